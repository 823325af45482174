/*
 * Spawns a set number of randomly chosen mobs over the zone's square footprint, ten blocks above
 * its center, each time a player enters. Leaving only sends a message. Spawning needs the
 * inherited center and its world, and every entry spawns a new batch.
 */
package jalroBex.zones;

import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class MobSpawnZone extends Zone {

    /**
     * Mob types picked with replacement; must be non-empty when amount is positive, since
     * nextInt(0) throws IllegalArgumentException.
     */
    private final List<EntityType> mobs;
    /**
     * Mobs spawned per entry; zero or less spawns none but still sends the message.
     */
    private final int amount;
    /**
     * One Random per zone, shared by the mob picks and the position offsets.
     */
    private final Random random = new Random();

    public MobSpawnZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                        Particle particle, List<EntityType> mobs, int amount,
                        Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.mobs = mobs;
        this.amount = amount;
    }

    @Override
    public void onPlayerEnter(Player player) {
        // Without a center or world, nothing spawns and no message is sent.
        if (center == null || center.getWorld() == null) return;

        for (int i = 0; i < amount; i++) {
            EntityType mob = mobs.get(random.nextInt(mobs.size()));
            // Offsets are nextDouble() * diameter - diameter / 2, in [-d/2, d/2) on x and z; with
            // diameter 10 and a draw of 0.1 that is 1 - 5 = -4. The fixed 10 puts each spawn above
            // the center height.
            Location spawnLocation = center.clone().add(
                    random.nextDouble() * diameter - diameter / 2,
                    10,
                    random.nextDouble() * diameter - diameter / 2
            );
            center.getWorld().spawnEntity(spawnLocation, mob);
        }

        player.sendMessage("§cYou have entered a " + zoneName + " and mobs have spawned!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        player.sendMessage("§aYou have left the " + zoneName + "!");
    }
}
