// Stand-in for the server API: a player's 36 slots.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory extends Inventory {
    private static final int MAX_STACK = 64;

    /** Host side. */
    public PlayerInventory() {
        super(36, "Inventory");
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public void setContents(ItemStack[] contents) {
        for (int i = 0; i < items.length; i++) {
            items[i] = i < contents.length ? contents[i] : null;
        }
    }

    /**
     * Each item stacks onto a slot of the same material below 64, else goes to the first empty slot;
     * what finds no room is returned by its argument index.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... added) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < added.length; i++) {
            int remaining = added[i].getAmount();
            for (int slot = 0; slot < items.length && remaining > 0; slot++) {
                ItemStack stack = items[slot];
                // Stacks by material alone, up to 64; Bukkit needs matching meta and keeps to each
                // material's own limit.
                if (stack != null && stack.getType() == added[i].getType() && stack.getAmount() < MAX_STACK) {
                    int moved = Math.min(remaining, MAX_STACK - stack.getAmount());
                    stack.setAmount(stack.getAmount() + moved);
                    remaining -= moved;
                }
            }
            for (int slot = 0; slot < items.length && remaining > 0; slot++) {
                if (items[slot] == null) {
                    items[slot] = new ItemStack(added[i].getType());
                    items[slot].setAmount(Math.min(remaining, MAX_STACK));
                    remaining -= items[slot].getAmount();
                }
            }
            if (remaining > 0) {
                ItemStack rest = new ItemStack(added[i].getType());
                rest.setAmount(remaining);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }
}
