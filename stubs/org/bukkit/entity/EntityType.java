// Stand-in for the server API: the mobs that the shipped config.yml names.
package org.bukkit.entity;

public enum EntityType {
    ZOMBIE, SKELETON, SPIDER
}
