/*
 * Builds zone objects from the "zones" section of the manager's configuration and registers each
 * with the manager. loadZones reads the settings every zone shares (name, status, duration,
 * diameter, border and inner particles, visibility) and passes them to createZoneInstance. That
 * method looks the same section up again by its key, reads "type", and chooses the zone class
 * along with its type-specific options. Bad particle, item or mob names are logged and replaced or
 * dropped rather than stopping the load. An unknown type or a missing section yields null, which
 * loadZones logs and skips.
 */
package jalroBex.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;

import jalroBex.Zone;
import jalroBex.ZoneManager;
import jalroBex.zones.BurnZone;
import jalroBex.zones.CommandZone;
import jalroBex.zones.CurrencyAddZone;
import jalroBex.zones.DamageZone;
import jalroBex.zones.ExperienceZone;
import jalroBex.zones.ExplosionZone;
import jalroBex.zones.HealZone;
import jalroBex.zones.InstantKillZone;
import jalroBex.zones.ItemDropZone;
import jalroBex.zones.ItemGiveZone;
import jalroBex.zones.ItemRemoveZone;
import jalroBex.zones.LaunchZone;
import jalroBex.zones.LightningStrikeZone;
import jalroBex.zones.MobSpawnZone;
import jalroBex.zones.PotionEffectZone;
import jalroBex.zones.SlipperyZone;
import jalroBex.zones.TeleportZone;

public class ConfigUtil {

    /**
     * Loads all zones from the configuration file and registers them with the ZoneManager.
     *
     * @param manager The ZoneManager instance.
     */
    public static void loadZones(ZoneManager manager) {
        // A missing "zones" key gives null here, so the load ends with one warning and nothing is
        // registered.
        ConfigurationSection zonesSection = manager.getConfig().getConfigurationSection("zones");
        if (zonesSection == null) {
            manager.getPlugin().getLogger().warning("No zones found in configuration!");
            return;
        }

        // getKeys(false) returns only the direct children, so each key is one zone id, for example
        // "arena1" under "zones".
        for (String zoneId : zonesSection.getKeys(false)) {
            ConfigurationSection zoneSection = zonesSection.getConfigurationSection(zoneId);
            // Skips keys whose value is not a nested section, such as a plain scalar placed
            // directly under "zones".
            if (zoneSection == null) continue;

            String name = zoneSection.getString("name", "Unnamed Zone");
            boolean status = zoneSection.getBoolean("status", true);
            // Duration and diameter are passed on as read, with no range check here, so zero or
            // negative values reach the zone constructor unchanged.
            int duration = zoneSection.getInt("duration", 60);
            double diameter = zoneSection.getDouble("diameter", 10.0);
            String particleName = zoneSection.getString("particles", "FLAME");
            Particle particle;
            // Enum lookup is exact and case-sensitive, so "flame" throws and falls back to FLAME
            // with a warning.
            try {
                particle = Particle.valueOf(particleName);
            } catch (IllegalArgumentException e) {
                particle = Particle.FLAME; // Default particle
                manager.getPlugin().getLogger().warning("Invalid particle type " + particleName + " for zone " + zoneId + ". Defaulting to FLAME.");
            }

            // Load inner particle effect, if any
            String effectInCircleName = zoneSection.getString("effect_in_circle");
            // Stays null when the key is absent or names no Particle constant, and that null is
            // passed on to the zone constructor.
            Particle effectInCircle = null;
            if (effectInCircleName != null) {
                try {
                    effectInCircle = Particle.valueOf(effectInCircleName);
                } catch (IllegalArgumentException e) {
                    manager.getPlugin().getLogger().warning("Invalid effect_in_circle type " + effectInCircleName + " for zone " + zoneId + ". Skipping inner effect.");
                }
            }

            // Load visibleToAll flag
            boolean visibleToAll = zoneSection.getBoolean("visible_to_all", true);

            // The config key is passed as both the instance id and the zone id, and
            // createZoneInstance uses it to find the section again.
            Zone zone = createZoneInstance(zoneId, zoneId, name, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
            if (zone != null) {
                // The zone is registered under the same config key it was loaded from.
                manager.registerZone(zoneId, zone);
                manager.getPlugin().getLogger().info("Loaded zone: " + zoneId + " (" + name + ")");
            } else {
                manager.getPlugin().getLogger().warning("Failed to create zone: " + zoneId);
            }
        }
    }

    /**
     * Creates a new zone instance based on its type and parameters.
     *
     * @param instanceId    Unique identifier for the zone instance.
     * @param zoneId        Configuration key of the zone.
     * @param zoneName      Name of the zone.
     * @param status        Initial status of the zone.
     * @param duration      Duration of the zone.
     * @param diameter      Diameter of the zone.
     * @param particle      Particle effect for the zone border.
     * @param effectInCircle Optional particle effect within the circle.
     * @param manager       ZoneManager instance.
     * @param visibleToAll  Whether the zone is visible to all players.
     * @return A new Zone instance or null if creation fails.
     */
    public static Zone createZoneInstance(String instanceId, String zoneId, String zoneName, boolean status, int duration,
                                          double diameter, Particle particle, Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        // Re-reads the section by key, so a zoneId that has no entry under "zones" is logged and
        // gives null.
        ConfigurationSection zoneSection = manager.getConfig().getConfigurationSection("zones." + zoneId);
        if (zoneSection == null) {
            manager.getPlugin().getLogger().warning("No configuration section found for zone: " + zoneId);
            return null;
        }

        // A missing type becomes "UNKNOWN", which falls to the default branch and returns null.
        String type = zoneSection.getString("type", "UNKNOWN");

        Zone zone = null;
        // Upper-casing makes the match case-insensitive, so "heal", "Heal" and "HEAL" all select
        // HEAL.
        switch (type.toUpperCase()) {
            case "POTION_EFFECT":
                String effect = zoneSection.getString("effect", "speed");
                int effectDuration = zoneSection.getInt("effect_duration", 200);
                zone = new PotionEffectZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, effect, effectDuration, effectInCircle, manager, visibleToAll);
                break;

            case "ITEM_DROP":
                // getStringList gives an empty list when the key is missing. Names that are not
                // exact Material constants are logged and dropped, so the zone may receive fewer
                // items or none at all.
                List<String> dropItems = zoneSection.getStringList("items");
                List<Material> items = new ArrayList<>();
                for (String itemName : dropItems) {
                    try {
                        items.add(Material.valueOf(itemName));
                    } catch (IllegalArgumentException e) {
                        manager.getPlugin().getLogger().warning("Invalid item " + itemName + " for zone " + zoneId);
                    }
                }
                // The "amount" key, with its default of 1, is shared with ITEM_GIVE and MOB_SPAWN.
                int dropAmount = zoneSection.getInt("amount", 1);
                zone = new ItemDropZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, items, dropAmount, effectInCircle, manager, visibleToAll);
                break;

            case "HEAL":
                int healAmount = zoneSection.getInt("heal_amount", 10);
                zone = new HealZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, healAmount, effectInCircle, manager, visibleToAll);
                break;

            case "DAMAGE":
                int damageAmount = zoneSection.getInt("damage_amount", 5);
                zone = new DamageZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, damageAmount, effectInCircle, manager, visibleToAll);
                break;

            case "ITEM_REMOVE":
                // Defaults to removing 1 when "amount_to_remove" is absent.
                int amountToRemove = zoneSection.getInt("amount_to_remove", 1);
                zone = new ItemRemoveZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, amountToRemove, effectInCircle, manager, visibleToAll);
                break;

            case "ITEM_GIVE":
                // Parses items the same way as ITEM_DROP, into a list of its own.
                List<String> giveItems = zoneSection.getStringList("items");
                List<Material> giveMaterials = new ArrayList<>();
                for (String itemName : giveItems) {
                    try {
                        giveMaterials.add(Material.valueOf(itemName));
                    } catch (IllegalArgumentException e) {
                        manager.getPlugin().getLogger().warning("Invalid item " + itemName + " for zone " + zoneId);
                    }
                }
                int giveAmount = zoneSection.getInt("amount", 1);
                zone = new ItemGiveZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, giveMaterials, giveAmount, effectInCircle, manager, visibleToAll);
                break;

            case "CURRENCY_ADD":
                // A missing "currency_amount" gives 50, the same default that EXPERIENCE uses for
                // its amount.
                int currencyAmount = zoneSection.getInt("currency_amount", 50);
                zone = new CurrencyAddZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, currencyAmount, effectInCircle, manager, visibleToAll);
                break;

            case "MOB_SPAWN":
                List<String> mobNames = zoneSection.getStringList("mobs");
                List<EntityType> mobs = new ArrayList<>();
                // Invalid names are dropped: ["ZOMBIE", "zombie"] yields a single ZOMBIE, because
                // the lookup is case-sensitive.
                for (String mobName : mobNames) {
                    try {
                        mobs.add(EntityType.valueOf(mobName));
                    } catch (IllegalArgumentException e) {
                        manager.getPlugin().getLogger().warning("Invalid mob " + mobName + " for zone " + zoneId);
                    }
                }
                int mobAmount = zoneSection.getInt("amount", 1);
                zone = new MobSpawnZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, mobs, mobAmount, effectInCircle, manager, visibleToAll);
                break;

            case "INSTANT_KILL":
                // Uses only the shared settings and reads no type-specific option.
                zone = new InstantKillZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
                break;

            case "BURN":
                int burnDuration = zoneSection.getInt("burn_duration", 200);
                zone = new BurnZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, burnDuration, effectInCircle, manager, visibleToAll);
                break;

            case "TELEPORT":
                // A missing "teleport_radius" gives 50; the value is passed to the zone unchanged.
                int teleportRadius = zoneSection.getInt("teleport_radius", 50);
                zone = new TeleportZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, teleportRadius, effectInCircle, manager, visibleToAll);
                break;

            case "SLIPPERY":
                int speedMultiplier = zoneSection.getInt("speed_multiplier", 2);
                // Reads the same "effect_duration" key as POTION_EFFECT, with the same default of
                // 200.
                int slipperyEffectDuration = zoneSection.getInt("effect_duration", 200);
                zone = new SlipperyZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, speedMultiplier, slipperyEffectDuration, effectInCircle, manager, visibleToAll);
                break;

            case "EXPERIENCE":
                int experienceAmount = zoneSection.getInt("experience_amount", 50);
                zone = new ExperienceZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, experienceAmount, effectInCircle, manager, visibleToAll);
                break;

            case "LIGHTNING_STRIKE":
                // Reads the same "damage_amount" key as DAMAGE, with the same default of 5.
                int lightningDamage = zoneSection.getInt("damage_amount", 5);
                zone = new LightningStrikeZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, lightningDamage, effectInCircle, manager, visibleToAll);
                break;

            case "LAUNCH":
                // Read as a double, unlike the integer options of most other types, so a fraction
                // such as 1.5 is kept.
                double launchPower = zoneSection.getDouble("launch_power", 1.0);
                zone = new LaunchZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, launchPower, effectInCircle, manager, visibleToAll);
                break;

            case "EXPLOSION":
                int explosionPower = zoneSection.getInt("explosion_power", 4);
                // Unless configured, an explosion has power 4, sets no fire and breaks blocks.
                boolean setFire = zoneSection.getBoolean("set_fire", false);
                boolean breakBlocks = zoneSection.getBoolean("break_blocks", true);
                zone = new ExplosionZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, explosionPower, setFire, breakBlocks, effectInCircle, manager, visibleToAll);
                break;

            case "COMMAND":
                // The default command text is passed to the zone exactly as written, %PLAYER%
                // included.
                String command = zoneSection.getString("command", "say %PLAYER% entered a command zone!");
                zone = new CommandZone(instanceId, zoneId, zoneName, status, duration, diameter, particle, command, effectInCircle, manager, visibleToAll);
                break;

            default:
                manager.getPlugin().getLogger().warning("Unknown zone type " + type + " for zone " + zoneId);
                // Logs and returns null directly; every other branch assigns a new zone and breaks
                // to the final return.
                return null;
        }

        // Non-null for each recognised type, since every case assigns a newly constructed zone
        // before breaking.
        return zone;
    }
}
