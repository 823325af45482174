// Stand-in for the server API: a plugin, as the server's registries know it.
package org.bukkit.plugin;

public interface Plugin {
}
