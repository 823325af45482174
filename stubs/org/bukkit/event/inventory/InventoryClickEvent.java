// Stand-in for the server API: fired when a player clicks a slot of the inventory view they have open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final Player whoClicked;
    private final InventoryView view;
    private final int slot;
    private final boolean rightClick;
    private final boolean shiftClick;
    private boolean cancelled;

    /** Host side: a left or right click, with or without shift. */
    public InventoryClickEvent(Player whoClicked, InventoryView view, int slot, boolean rightClick, boolean shiftClick) {
        this.whoClicked = whoClicked;
        this.view = view;
        this.slot = slot;
        this.rightClick = rightClick;
        this.shiftClick = shiftClick;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public InventoryView getView() {
        return view;
    }

    public ItemStack getCurrentItem() {
        return view.getTopInventory().getItem(slot);
    }

    public int getSlot() {
        return slot;
    }

    public boolean isLeftClick() {
        return !rightClick;
    }

    public boolean isRightClick() {
        return rightClick;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /** Host side. */
    public boolean isCancelled() {
        return cancelled;
    }
}
