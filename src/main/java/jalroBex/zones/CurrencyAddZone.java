/*
 * On entry, grants a fixed amount through giveExp and tells the player how much they gained.
 * Leaving only sends a message.
 */
package jalroBex.zones;

import org.bukkit.Particle;
import org.bukkit.entity.Player;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class CurrencyAddZone extends Zone {

    /**
     * Amount handed to giveExp on each entry, so it is counted in experience points; the message
     * reports the same number.
     */
    private final int currencyAmount;

    public CurrencyAddZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                           Particle particle, int currencyAmount,
                           Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.currencyAmount = currencyAmount;
    }

    @Override
    public void onPlayerEnter(Player player) {
        // Same call as ExperienceZone, so both zone types change the player's experience in the
        // same way.
        player.giveExp(currencyAmount);
        player.sendMessage("§aYou have entered a " + zoneName + " and gained " + currencyAmount + " currency!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        player.sendMessage("§cYou have left the " + zoneName + "!");
    }
}
