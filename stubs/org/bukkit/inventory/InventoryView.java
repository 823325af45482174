// Stand-in for the server API: the inventory a player has open, with its title.
package org.bukkit.inventory;

public class InventoryView {
    private final Inventory top;

    /** Host side. */
    public InventoryView(Inventory top) {
        this.top = top;
    }

    public String getTitle() {
        return top.getTitle();
    }

    /** Host side. */
    public Inventory getTopInventory() {
        return top;
    }
}
