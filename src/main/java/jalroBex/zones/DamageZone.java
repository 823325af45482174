/*
 * Deals a fixed amount of damage once when a player enters, and only sends a message when they
 * leave.
 */
package jalroBex.zones;

import org.bukkit.Particle;
import org.bukkit.entity.Player;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class DamageZone extends Zone {
    /**
     * Damage in health points, where 2 is one heart, widened from int to double by damage(). It is
     * applied once per entry, not repeatedly while the player stays inside.
     */
    private final int damageAmount;

    public DamageZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                      Particle particle, int damageAmount, Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.damageAmount = damageAmount;
    }

    @Override
    public void onPlayerEnter(Player player) {
        player.damage(damageAmount);
        player.sendMessage("§cYou have entered a " + zoneName + " and taken damage!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        player.sendMessage("§aYou have left the " + zoneName + " and are safe!");
    }
}
