// Stand-in for the server API: what owns an inventory (this project always passes null).
package org.bukkit.inventory;

public interface InventoryHolder {
}
