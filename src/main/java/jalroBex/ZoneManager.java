/*
 * Owns the zone types keyed by zoneId and the live zone instances keyed by instanceId. The
 * command, the generation task and ZoneListener all read or change these through this object.
 * Instances enter activeZoneInstances from CreateZoneCommand or the generation task. They leave
 * through removeZone or disableAllZones, both of which cancel the instance's drawing task. The
 * plugin object supplies the logger, scheduler and configuration.
 */
package jalroBex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import org.bukkit.Particle;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import jalroBex.utils.ConfigUtil;

public class ZoneManager {
    public static final long GENERATION_PERIOD_TICKS = 1200L; // 60 seconds
    private final MysteryZones plugin;
    private final Random random = new Random();
    private final Map<String, Zone> activeZoneInstances; // Активные экземпляры зон (instanceId -> Zone)
    private final Map<String, Zone> zoneTypes;          // Типы зон из конфигурации (zoneId -> Zone)

    public ZoneManager(MysteryZones plugin) {
        this.plugin = plugin;
        // Both maps must exist before ConfigUtil.loadZones runs, since it receives this manager
        // while the constructor is still running.
        this.activeZoneInstances = new HashMap<>();
        this.zoneTypes = new HashMap<>();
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
        // An unknown instanceId is a no-op. Disabling stops the particle task, which would
        // otherwise keep drawing after the zone has left the map.
        Zone zone = activeZoneInstances.remove(instanceId);
        if (zone != null) {
            zone.disable();
        }
    }

    public void disableAllZones() {
        // Disables every instance before clearing, so no task outlives its entry.
        activeZoneInstances.values().forEach(Zone::disable);
        activeZoneInstances.clear();
    }

    /**
     * Every minute, while Generating is on and a player is online, places an instance of a random
     * enabled zone type at a random online player, as /ymzcreate does, and removes it after the
     * type's duration in seconds.
     */
    public void startZoneGeneration() {
        plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
            List<Player> players = new ArrayList<>(plugin.getServer().getOnlinePlayers());
            List<Zone> types = zoneTypes.values().stream().filter(Zone::isEnabled).collect(Collectors.toList());
            // The Generating flag is read from the loaded configuration on each run rather than
            // once at start.
            if (!getConfig().getBoolean("Generating", false) || players.isEmpty() || types.isEmpty()) return;
            Zone type = types.get(random.nextInt(types.size()));
            // The millisecond suffix keeps the ids of successive runs distinct, since runs are 60
            // seconds apart.
            String instanceId = type.getZoneId() + "_" + System.currentTimeMillis();
            Zone instance = ConfigUtil.createZoneInstance(instanceId, type.getZoneId(), type.getZoneName(), type.isEnabled(), type.getDuration(), type.getDiameter(), type.particle, type.effectInCircle, this, type.visibleToAll);
            if (instance == null) return;
            // setCenter starts drawing at the chosen player's position when the instance is
            // enabled.
            instance.setCenter(players.get(random.nextInt(players.size())).getLocation());
            activeZoneInstances.put(instanceId, instance);
            plugin.getLogger().info("Generated zone " + type.getZoneName() + " at " + instance.getCenter());
            // Duration in seconds times 20 ticks: a 60-second type is removed 1200 ticks later.
            plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, () -> removeZone(instanceId), type.getDuration() * 20L);
        }, GENERATION_PERIOD_TICKS, GENERATION_PERIOD_TICKS);
    }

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
