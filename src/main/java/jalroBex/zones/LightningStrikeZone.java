/*
 * Strikes lightning at an entering player's position and then deals a fixed amount of extra
 * damage. Leaving only sends a message. The strike needs the inherited center and its world.
 */
package jalroBex.zones;

import org.bukkit.Particle;
import org.bukkit.entity.Player;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class LightningStrikeZone extends Zone {

    /**
     * Damage added on top of the bolt; zero leaves only the bolt's own effect.
     */
    private final int damageAmount;

    public LightningStrikeZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                               Particle particle, int damageAmount,
                               Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.damageAmount = damageAmount;
    }

    @Override
    public void onPlayerEnter(Player player) {
        // Returns early, with no strike, damage or message, when the center or its world is
        // missing.
        if (center == null || center.getWorld() == null) return;
        // strikeLightning creates a real bolt, which can itself hurt or ignite what is near the
        // player.
        center.getWorld().strikeLightning(player.getLocation());
        // Applied right after the strike, so the player takes both.
        player.damage(damageAmount);
        player.sendMessage("§cYou have entered a " + zoneName + " and been struck by lightning!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        player.sendMessage("§aYou have left the " + zoneName + " and are safe from lightning!");
    }
}
