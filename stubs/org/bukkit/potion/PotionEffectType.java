// Stand-in for the server API: the potion effect types this project and its shipped config.yml name.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
    public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
        BY_NAME.put(name, this);
    }

    /** The type of that name, or null when there is none. */
    public static PotionEffectType getByName(String name) {
        // Case-sensitive and only two types, unlike Bukkit.
        return BY_NAME.get(name);
    }

    /** Host side. */
    public String getName() {
        return name;
    }
}
