/*
 * Moves an entering player to a random spot within a square around the zone's center, placed on
 * the surface of that column. Leaving only sends a message. The move needs the inherited center
 * and its world.
 */
package jalroBex.zones;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class TeleportZone extends Zone {

    /**
     * Half the side of the target square in blocks; 0 keeps x and z at the center.
     */
    private final int teleportRadius;
    private final Random random = new Random();

    public TeleportZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                        Particle particle, int teleportRadius,
                        Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.teleportRadius = teleportRadius;
    }

    @Override
    public void onPlayerEnter(Player player) {
        // Without a center or world there is no target, so nothing happens and no message is sent.
        if (center == null || center.getWorld() == null) return;

        // nextDouble() * 2r - r lies in [-r, r); with r 50 and a draw of 0.25 that is 25 - 50 =
        // -25, so x ends up 25 blocks below the center's x. z is picked the same way.
        double x = center.getX() + (random.nextDouble() * teleportRadius * 2 - teleportRadius);
        double z = center.getZ() + (random.nextDouble() * teleportRadius * 2 - teleportRadius);
        // The player is placed one block above the highest block of the column the target lies in.
        Location teleportLocation = new Location(center.getWorld(), x, center.getWorld().getHighestBlockYAt((int) Math.floor(x), (int) Math.floor(z)) + 1, z);

        player.teleport(teleportLocation);
        player.sendMessage("§aYou have entered a " + zoneName + " and been teleported!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        player.sendMessage("§cYou have left the " + zoneName + "!");
    }
}
