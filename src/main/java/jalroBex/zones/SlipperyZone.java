/*
 * Applies Speed on entry with a configured amplifier and duration, and removes Speed on leaving.
 * Both steps send a message.
 */
package jalroBex.zones;

import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class SlipperyZone extends Zone {

    private final int speedMultiplier;
    /**
     * Effect length in ticks; since it is set only on entry, the effect can run out while the
     * player is still inside.
     */
    private final int effectDuration;

    public SlipperyZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                        Particle particle, int speedMultiplier, int effectDuration,
                        Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.speedMultiplier = speedMultiplier;
        this.effectDuration = effectDuration;
    }

    @Override
    public void onPlayerEnter(Player player) {
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, effectDuration, speedMultiplier));
        player.sendMessage("§aYou have entered a " + zoneName + " and feel slippery!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        // Clears any Speed effect the player has, including one from a potion or another zone.
        player.removePotionEffect(PotionEffectType.SPEED);
        player.sendMessage("§cYou have left the " + zoneName + " and are no longer slippery!");
    }
}
