// Stand-in for the server API: a stack of one material with its display meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount = 1;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    /** A copy: changes reach the stack only through setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? new ItemMeta() : itemMeta.copy();
        return true;
    }

    /** Host side. */
    public Material getType() {
        return type;
    }

    /** Host side. */
    public int getAmount() {
        return amount;
    }

    /** Host side. */
    public void setAmount(int amount) {
        this.amount = amount;
    }
}
