// Stand-in for the server API: a chest-menu inventory of a given size and title.
package org.bukkit.inventory;

public class Inventory {
    protected final ItemStack[] items;
    private final String title;

    /** Host side: made through Bukkit.createInventory. */
    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    /** Host side: the item in a slot, or null. */
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : null;
    }

    /** Host side. */
    public int getSize() {
        return items.length;
    }

    /** Host side. */
    public String getTitle() {
        return title;
    }
}
