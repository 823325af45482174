/*
 * Restores a fixed amount of health to a player once on entry, capped at their maximum. Leaving
 * only sends a message.
 */
package jalroBex.zones;

import org.bukkit.Particle;
import org.bukkit.entity.Player;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class HealZone extends Zone {

    private final int healAmount;

    public HealZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                    Particle particle, int healAmount,
                    Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.healAmount = healAmount;
    }

    @Override
    public void onPlayerEnter(Player player) {
        // The cap keeps the value within what setHealth accepts. For example, health 15 with
        // healAmount 10 and max 20 gives min(25, 20) = 20.
        double newHealth = Math.min(player.getHealth() + healAmount, player.getMaxHealth());
        player.setHealth(newHealth);
        player.sendMessage("§aYou have entered a " + zoneName + " and been healed!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        player.sendMessage("§cYou have left the " + zoneName + "!");
    }
}
