package jalroBex;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Particle;
import org.bukkit.configuration.file.FileConfiguration;

import jalroBex.utils.ConfigUtil;

/**
 * Keeps zone types from the config, keyed by zone id, separately from placed instances, keyed by
 * instance id.
 */
public class ZoneManager {
    private final MysteryZones plugin;
    private final Map<String, Zone> activeZoneInstances; // Активные экземпляры зон (instanceId -> Zone)
    private final Map<String, Zone> zoneTypes;          // Типы зон из конфигурации (zoneId -> Zone)

    public ZoneManager(MysteryZones plugin) {
        this.plugin = plugin;
        this.activeZoneInstances = new HashMap<>();
        this.zoneTypes = new HashMap<>();
        // Zone types are loaded in the constructor, so the manager is populated before any command
        // can use it.
        ConfigUtil.loadZones(this);
    }

    private Particle resolveParticle(String particleName) {
        Particle particle;
        try {
            particle = Particle.valueOf(particleName);
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid particle type " + particleName + ". Defaulting to FLAME.");
            particle = getFallbackParticle();
        }
        return particle;
    }

    private Particle getFallbackParticle() {
        return Particle.FLAME;
    }

    public void removeZone(String instanceId) {
        Zone zone = activeZoneInstances.remove(instanceId);
        if (zone != null) {
            zone.disable();
        }
    }

    /**
     * Each task is cancelled before the map is cleared so no display task keeps running for an
     * instance that is gone.
     */
    public void disableAllZones() {
        activeZoneInstances.values().forEach(Zone::disable);
        activeZoneInstances.clear();
    }

    public void startZoneGeneration() {
    }

    /**
     * Returns the live map, so callers that add or remove entries change the manager's state
     * directly.
     */
    public Map<String, Zone> getActiveZoneInstances() {
        return activeZoneInstances;
    }

    public Map<String, Zone> getZoneTypes() {
        return zoneTypes;
    }

    public void registerZone(String zoneId, Zone zone) {
        zoneTypes.put(zoneId, zone);
    }

    public MysteryZones getPlugin() {
        return plugin;
    }

    public FileConfiguration getConfig() {
        return plugin.getConfig();
    }
}
