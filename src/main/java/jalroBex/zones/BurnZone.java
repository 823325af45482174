/*
 * Sets a player on fire when they enter the zone and puts the fire out when they leave, with a
 * chat message each time. The burn length is fixed at construction.
 */
package jalroBex.zones;

import org.bukkit.Particle;
import org.bukkit.entity.Player;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class BurnZone extends Zone {

    /**
     * Fire length in server ticks, passed straight to setFireTicks; at 20 ticks a second, 100
     * means five seconds.
     */
    private final int burnDuration;

    public BurnZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                    Particle particle, int burnDuration,
                    Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.burnDuration = burnDuration;
    }

    @Override
    public void onPlayerEnter(Player player) {
        player.setFireTicks(burnDuration);
        player.sendMessage("§cYou have entered a " + zoneName + " and are now burning!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        // Zero ends any burning at once, whatever started it.
        player.setFireTicks(0);
        player.sendMessage("§aYou have left the " + zoneName + " and are no longer burning!");
    }
}
