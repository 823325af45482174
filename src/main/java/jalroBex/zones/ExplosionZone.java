/*
 * Sets off an explosion at the entering player's position, with power, fire and block breaking
 * fixed at construction. Leaving only sends a message. The world comes from the inherited center,
 * so nothing happens until that center and its world are set.
 */
package jalroBex.zones;

import org.bukkit.Particle;
import org.bukkit.entity.Player;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class ExplosionZone extends Zone {

    /**
     * Explosion strength, widened to float when passed to createExplosion.
     */
    private final int explosionPower;
    /**
     * Forwarded to createExplosion to decide whether the blast starts fires.
     */
    private final boolean setFire;
    /**
     * Forwarded to createExplosion to decide whether the blast destroys blocks.
     */
    private final boolean breakBlocks;

    public ExplosionZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                         Particle particle, int explosionPower, boolean setFire, boolean breakBlocks,
                         Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.explosionPower = explosionPower;
        this.setFire = setFire;
        this.breakBlocks = breakBlocks;
    }

    @Override
    public void onPlayerEnter(Player player) {
        // Without a center or world there is nowhere to explode, so the method returns before
        // sending any message.
        if (center == null || center.getWorld() == null) return;
        // Placed at the player rather than the zone center, so where they step in decides the
        // blast point.
        center.getWorld().createExplosion(player.getLocation(), explosionPower, setFire, breakBlocks);
        player.sendMessage("§cYou have entered a " + zoneName + " and triggered an explosion!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        player.sendMessage("§aYou have left the " + zoneName + " and are safe from explosions!");
    }
}
