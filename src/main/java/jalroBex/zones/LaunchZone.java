/*
 * Throws a player straight up on entry by replacing their velocity with an upward vector. Leaving
 * only sends a message.
 */
package jalroBex.zones;

import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class LaunchZone extends Zone {

    /**
     * Vertical speed given to setVelocity; larger values throw the player higher, and negative
     * values push them down.
     */
    private final double launchPower;

    public LaunchZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                      Particle particle, double launchPower,
                      Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.launchPower = launchPower;
    }

    @Override
    public void onPlayerEnter(Player player) {
        // setVelocity replaces the velocity rather than adding to it, so horizontal motion is
        // zeroed and the launch does not depend on how the player was moving.
        player.setVelocity(new Vector(0.0, launchPower, 0.0));
        player.sendMessage("§aYou have entered a " + zoneName + " and been launched into the air!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        player.sendMessage("§cYou have left the " + zoneName + "!");
    }
}
