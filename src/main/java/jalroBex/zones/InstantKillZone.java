/*
 * Kills any player who enters by setting their health to zero and sending a message. Leaving does
 * nothing.
 */
package jalroBex.zones;

import org.bukkit.Particle;
import org.bukkit.entity.Player;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class InstantKillZone extends Zone {

    /**
     * Unlike the other zone types, it has no amount or duration of its own; all ten arguments go
     * to the Zone constructor unchanged.
     */
    public InstantKillZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                           Particle particle,
                           Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
    }

    @Override
    public void onPlayerEnter(Player player) {
        player.setHealth(0.0); // Set health to 0 for instant death
        player.sendMessage("§cYou have entered a " + zoneName + " and died instantly!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        // No specific action needed when leaving
    }
}
