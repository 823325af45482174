// Stand-in for the server API: one flat world whose highest block is at Y 64 except in the columns the host
// sets. It counts the particles spawned by type and records dropped items, spawned entities, lightning
// strikes and explosions.
package org.bukkit;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class World {
    public static final int GROUND_Y = 64;

    private final String name;
    private final Map<Particle, Integer> particleCounts = new EnumMap<>(Particle.class);
    private final List<String> records = new ArrayList<>();
    private final Map<String, Integer> columnHeights = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getHighestBlockYAt(int x, int z) {
        return columnHeights.getOrDefault(x + "," + z, GROUND_Y);
    }

    /** Host side: the highest block of the column at block x, z stands at y. */
    public void setHighestBlockYAt(int x, int z, int y) {
        columnHeights.put(x + "," + z, y);
    }

    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra, T data) {
        // Only the count is kept; position, spread, speed and data are ignored.
        particleCounts.merge(particle, count, Integer::sum);
    }

    public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double extra, T data, boolean force) {
        spawnParticle(particle, x, y, z, count, offsetX, offsetY, offsetZ, extra, data);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        spawnParticle(particle, location.getX(), location.getY(), location.getZ(), count, offsetX, offsetY, offsetZ, extra, null);
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        records.add("dropped " + item.getType() + " at " + location);
    }

    public void spawnEntity(Location location, EntityType type) {
        records.add("spawned " + type + " at " + location);
    }

    public void strikeLightning(Location location) {
        records.add("lightning at " + location);
    }

    public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
        records.add("explosion power " + power + " fire " + setFire + " break " + breakBlocks + " at " + location);
        // Always true, and no block breaks or burns.
        return true;
    }

    /** Host side: particles spawned so far, by type. */
    public Map<Particle, Integer> getParticleCounts() {
        return particleCounts;
    }

    /** Host side: what happened in the world, in order. */
    public List<String> getRecords() {
        return records;
    }
}
