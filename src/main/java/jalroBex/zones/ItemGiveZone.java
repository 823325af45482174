/*
 * Puts a set number of randomly chosen single items into a player's inventory on entry. Leaving
 * only sends a message.
 */
package jalroBex.zones;

import java.util.List;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class ItemGiveZone extends Zone {

    /**
     * Candidates picked with replacement, so one material can come up more than once; must be
     * non-empty when amount is positive, because nextInt(0) throws.
     */
    private final List<Material> items;
    /**
     * Number of picks per entry; each pick adds one item, so amount 3 can give three of one
     * material or one each of three.
     */
    private final int amount;
    private final Random random = new Random();

    public ItemGiveZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                        Particle particle, List<Material> items, int amount,
                        Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.items = items;
        this.amount = amount;
    }

    @Override
    public void onPlayerEnter(Player player) {
        for (int i = 0; i < amount; i++) {
            Material item = items.get(random.nextInt(items.size()));
            // addItem merges the single item into a matching stack or places it in a free slot.
            player.getInventory().addItem(new ItemStack(item));
        }
        player.sendMessage("§aYou have entered a " + zoneName + " and received items!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        player.sendMessage("§cYou have left the " + zoneName + "!");
    }
}
