/*
 * Gives a fixed number of experience points to each player who enters, and sends a message on
 * entry and on leaving.
 */
package jalroBex.zones;

import org.bukkit.Particle;
import org.bukkit.entity.Player;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class ExperienceZone extends Zone {

    /**
     * Raw experience points, not levels; giveExp adds them to current progress, and they roll over
     * into new levels as needed.
     */
    private final int experienceAmount;

    public ExperienceZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                          Particle particle, int experienceAmount,
                          Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.experienceAmount = experienceAmount;
    }

    @Override
    public void onPlayerEnter(Player player) {
        // The message prints the same experienceAmount, so it always matches what was granted.
        player.giveExp(experienceAmount);
        player.sendMessage("§aYou have entered a " + zoneName + " and gained " + experienceAmount + " XP!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        player.sendMessage("§cYou have left the " + zoneName + "!");
    }
}
