// Stand-in for the server API: the particles this project and its shipped config.yml name.
package org.bukkit;

public enum Particle {
    FLAME, POOF, HEART, END_ROD, PORTAL, CLOUD
}
