// Stand-in for the server API: an effect of a type, for a duration in ticks, at an amplifier.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** Host side. */
    public PotionEffectType getType() {
        return type;
    }

    /** Host side. */
    public int getDuration() {
        return duration;
    }

    /** Host side. */
    public int getAmplifier() {
        return amplifier;
    }

    @Override
    public String toString() {
        return type.getName() + " for " + duration + " ticks at amplifier " + amplifier;
    }
}
