/*
 * Clears inventory slots from an entering player, scanning them in order, and reports how many
 * were cleared. Leaving only sends a message.
 */
package jalroBex.zones;

import java.util.Random;

import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class ItemRemoveZone extends Zone {

    /**
     * Upper limit on slots cleared per entry; zero or less clears none.
     */
    private final int amountToRemove;
    private final Random random = new Random();

    public ItemRemoveZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                          Particle particle, int amountToRemove,
                          Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.amountToRemove = amountToRemove;
    }

    @Override
    public void onPlayerEnter(Player player) {
        ItemStack[] inventory = player.getInventory().getContents();
        int itemsRemoved = 0;

        // Stops at the end of the contents or at the limit, whichever comes first, and each
        // cleared slot loses its whole stack. With limit 2 and slots [empty, 64 stone, empty,
        // sword, apple], the stone and sword slots are cleared and the apple stays.
        for (int i = 0; i < inventory.length && itemsRemoved < amountToRemove; i++) {
            // Empty slots are skipped and do not count toward the limit.
            if (inventory[i] != null) {
                inventory[i] = null;
                itemsRemoved++;
            }
        }

        // The edits were made to the array from getContents, so they take effect through
        // setContents.
        player.getInventory().setContents(inventory);
        // itemsRemoved counts slots, so the number shown is stacks cleared, not single items.
        player.sendMessage("§cYou have entered a " + zoneName + " and lost " + itemsRemoved + " items!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        player.sendMessage("§aYou have left the " + zoneName + "!");
    }
}
