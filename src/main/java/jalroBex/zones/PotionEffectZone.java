/*
 * Gives a player a named potion effect on entry and removes that effect type when they leave. The
 * name is resolved to a PotionEffectType on each call, so an unknown name logs a warning on every
 * entry instead of failing at construction.
 */
package jalroBex.zones;

import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class PotionEffectZone extends Zone {

    /**
     * Effect name as configured; it is upper-cased before lookup, so "speed" and "SPEED" resolve
     * the same.
     */
    private final String effect;
    /**
     * Length in ticks; 200 lasts ten seconds.
     */
    private final int effectDuration;

    public PotionEffectZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                            Particle particle, String effect, int effectDuration,
                            Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.effect = effect;
        this.effectDuration = effectDuration;
    }

    @Override
    public void onPlayerEnter(Player player) {
        PotionEffectType effectType = PotionEffectType.getByName(effect.toUpperCase());
        // An unknown name stops here with only a log line, so the player gets no effect and no
        // message.
        if (effectType == null) {
            manager.getPlugin().getLogger().warning("Invalid potion effect: " + effect + " for zone " + zoneName);
            return;
        }
        // Amplifier 1 is level II, since amplifiers start at 0.
        player.addPotionEffect(new PotionEffect(effectType, effectDuration, 1));
        player.sendMessage("§aYou have entered a " + zoneName + " and gained " + effect + "!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        PotionEffectType effectType = PotionEffectType.getByName(effect.toUpperCase());
        // Removal is skipped for an unknown name, but the leave message is still sent.
        if (effectType != null) {
            // Removes that effect type whatever applied it, not only this zone's.
            player.removePotionEffect(effectType);
        }
        player.sendMessage("§cYou have left the " + zoneName + " and lost " + effect + "!");
    }
}
