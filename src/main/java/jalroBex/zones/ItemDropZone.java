/*
 * On entry, drops a set number of single items, each picked at random from a list, over the zone's
 * square footprint ten blocks above its center. Leaving only sends a message. Drops need the
 * inherited center and its world.
 */
package jalroBex.zones;

import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class ItemDropZone extends Zone {

    /**
     * Pool to pick from; it must not be empty when amount is above zero, since nextInt(0) throws
     * IllegalArgumentException.
     */
    private final List<Material> items;
    /**
     * Number of drops per entry; zero or less drops nothing but still sends the message.
     */
    private final int amount;
    /**
     * One Random per zone, shared by the item picks and the position offsets.
     */
    private final Random random = new Random();

    public ItemDropZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                        Particle particle, List<Material> items, int amount,
                        Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.items = items;
        this.amount = amount;
    }

    @Override
    public void onPlayerEnter(Player player) {
        // Returns without any drop or message when there is no center or world.
        if (center == null || center.getWorld() == null) return;

        for (int i = 0; i < amount; i++) {
            Material item = items.get(random.nextInt(items.size()));
            // Each offset is nextDouble() * diameter - diameter / 2, which falls in [-d/2, d/2);
            // with diameter 8 and a draw of 0.75 it is 6 - 4 = 2 blocks along that axis. Height is
            // fixed at 10 above center, so items fall in.
            Location dropLocation = center.clone().add(
                    random.nextDouble() * diameter - diameter / 2,
                    10,
                    random.nextDouble() * diameter - diameter / 2
            );
            center.getWorld().dropItemNaturally(dropLocation, new ItemStack(item));
        }

        player.sendMessage("§aYou have entered a " + zoneName + " and items have dropped around you!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        player.sendMessage("§cYou have left the " + zoneName + "!");
    }
}
