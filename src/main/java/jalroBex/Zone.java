/*
 * Models a vertical cylinder with a fixed height of 20 blocks, whose base sits on the highest
 * block under a chosen center. It draws the cylinder with particles from a repeating sync
 * scheduler task every 10 ticks and tests whether a player stands inside it. setCenter computes
 * groundY and the center, and only after that can enable schedule drawing. enable, disable and
 * setEnabled share taskId, so at most one drawing task runs per zone. Subclasses decide what
 * happens when a player enters or leaves.
 */
package jalroBex;

import java.util.Random;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public abstract class Zone {
    protected final String instanceId;
    protected final String zoneId;
    protected final String zoneName;
    /**
     * Config status flag: enable() refuses to schedule drawing while it is false, and setEnabled
     * starts or cancels the task when it changes.
     */
    protected boolean enabled;
    /**
     * Lifetime in seconds. The zone itself only stores it; ZoneManager multiplies it by 20 to get
     * ticks and schedule removal.
     */
    protected final int duration;
    /**
     * Halved into the radius used both for drawing and for the containment test; a diameter of 10
     * gives a radius of 5.
     */
    protected final double diameter;
    protected final Particle particle;
    protected final Particle effectInCircle;
    /**
     * Set only through setCenter, which stores a copy whose Y is lifted to the middle of the
     * cylinder; drawing and the containment test both bail out while it is null.
     */
    protected Location center;
    protected final ZoneManager manager;
    /**
     * Id of the drawing task, or -1 when none is scheduled; Bukkit's scheduler also returns -1
     * when scheduling fails.
     */
    private int taskId = -1;
    private final Random random = new Random();
    /**
     * Selects the spawnParticle overload with force set to true, which sends the particles to
     * players over an extended range.
     */
    protected final boolean visibleToAll;
    /**
     * Also serves as a not-yet-placed marker: isPlayerInZone treats 0 as unset.
     */
    protected double groundY; // Хранит Y-координату земли
    protected final double height = 20.0; // Фиксированная высота цилиндра

    public Zone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter, Particle particle, Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        this.instanceId = instanceId;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
        this.enabled = status;
        this.duration = duration;
        this.diameter = diameter;
        // A null boundary particle becomes FLAME and a null inner effect becomes POOF, so drawing
        // is always given a particle type.
        this.particle = particle != null ? particle : Particle.FLAME;
        this.effectInCircle = effectInCircle != null ? effectInCircle : Particle.POOF;
        this.manager = manager;
        this.visibleToAll = visibleToAll;

        // Checks the argument rather than the field, so this log appears only when FLAME was
        // passed explicitly, not when it was substituted.
        if (particle != null && particle == Particle.FLAME) {
            manager.getPlugin().getLogger().info("Using FLAME for boundary particles in zone " + zoneName);
        }

        // Also reads the raw argument: with null it logs that there is no inner effect, even
        // though POOF was stored above.
        if (effectInCircle != null) {
            manager.getPlugin().getLogger().info("Using " + effectInCircle.name() + " for inner effect in zone " + zoneName);
        } else {
            manager.getPlugin().getLogger().info("No inner effect specified for zone " + zoneName);
        }

        // Автоматически включаем зону, если она enabled и центр установлен
        if (enabled && center != null) {
            enable();
        }
    }

    /**
     * Requires the enabled flag and a center; otherwise it logs and does nothing. A zone created
     * without a center therefore starts drawing only once setCenter runs.
     */
    public void enable() {
        if (!enabled) {
            manager.getPlugin().getLogger().warning("Cannot enable zone " + zoneName + ": not enabled in config");
            return;
        }
        if (center == null) {
            manager.getPlugin().getLogger().warning("Cannot enable zone " + zoneName + ": center is null");
            return;
        }
        // Cancels the running task first, so repeated calls, such as setCenter moving an enabled
        // zone, leave one task instead of stacking them.
        if (taskId != -1) {
            disable();
        }
        // Runs immediately and then every 10 ticks, about twice a second at 20 ticks per second,
        // redrawing the whole cylinder on every run.
        taskId = manager.getPlugin().getServer().getScheduler().scheduleSyncRepeatingTask(manager.getPlugin(), () -> {
            // Any exception from one drawing pass is logged with the zone name, and the task keeps
            // its schedule for the next pass.
            try {
                displayRandomColorCircle();
                manager.getPlugin().getLogger().info("Successfully displayed particles for zone " + zoneName);
            } catch (Exception e) {
                manager.getPlugin().getLogger().severe("Error displaying particles for zone " + zoneName + ": " + e.getMessage());
                e.printStackTrace();
            }
        }, 0L, 10L); // Обновление каждые 10 тиков

        if (taskId == -1) {
            manager.getPlugin().getLogger().severe("Failed to schedule task for zone " + zoneName);
        } else {
            manager.getPlugin().getLogger().info("Enabled zone " + zoneName + " with taskId " + taskId);
        }
    }

    public void disable() {
        // Does nothing when no task is scheduled; resetting taskId to -1 lets enable schedule
        // again later.
        if (taskId != -1) {
            manager.getPlugin().getServer().getScheduler().cancelTask(taskId);
            taskId = -1;
            manager.getPlugin().getLogger().info("Disabled zone " + zoneName);
        }
    }

    /**
     * Draws four layers each pass: a boundary ring, an inner ring at 70% of the radius, and two
     * clouds spread around the vertical center line. All are stacked from groundY to groundY plus
     * height.
     */
    private void displayRandomColorCircle() {
        if (center == null) {
            manager.getPlugin().getLogger().warning("No center set for zone " + zoneName + ", skipping particle display");
            return;
        }
        if (center.getWorld() == null) {
            manager.getPlugin().getLogger().warning("World is null for zone " + zoneName + ", skipping particle display");
            return;
        }

        double radius = diameter / 2.0;
        // 20 points per ring, 18 degrees apart.
        int points = 20;

        // Границы цилиндра (высота от groundY до groundY + height)
        for (int i = 0; i < points; i++) {
            double angle = 2 * Math.PI * i / points;
            double x = center.getX() + radius * Math.cos(angle);
            double z = center.getZ() + radius * Math.sin(angle);

            // groundY comes from a block height and 0.5 adds exactly in binary, so y reaches
            // groundY + 20 exactly and each column has 41 layers. The boundary ring alone makes 20
            // × 41 = 820 spawn calls per pass.
            for (double y = groundY; y <= groundY + height; y += 0.5) {
                if (visibleToAll) {
                    center.getWorld().spawnParticle(particle, x, y, z, 5, 0.1, 0.1, 0.1, 0.1, null, true);
                } else {
                    center.getWorld().spawnParticle(particle, x, y, z, 5, 0.1, 0.1, 0.1, 0.1, null);
                }
            }
        }

        // Эффект внутри круга
        double innerRadius = radius * 0.7; // Уменьшаем радиус для внутреннего эффекта
        // With diameter 10, the boundary ring sits 5 blocks from the center and this ring sits 3.5
        // blocks from it.
        for (int i = 0; i < points; i++) {
            double angle = 2 * Math.PI * i / points;
            double x = center.getX() + innerRadius * Math.cos(angle);
            double z = center.getZ() + innerRadius * Math.sin(angle);

            for (double y = groundY; y <= groundY + height; y += 0.5) {
                // Null is passed as particle data, so a particle type that needs data makes
                // spawnParticle throw IllegalArgumentException. Here it is logged per spawn and
                // drawing continues; the same failure in the boundary loop ends the pass at the
                // catch in enable.
                try {
                    if (visibleToAll) {
                        center.getWorld().spawnParticle(effectInCircle, x, y, z, 3, 0.1, 0.1, 0.1, 0.0, null, true);
                    } else {
                        center.getWorld().spawnParticle(effectInCircle, x, y, z, 3, 0.1, 0.1, 0.1, 0.0, null);
                    }
                } catch (IllegalArgumentException e) {
                    manager.getPlugin().getLogger().warning("Failed to spawn inner particle " + effectInCircle.name() + " for zone " + zoneName + ": " + e.getMessage());
                }
            }
        }

        // Дополнительные частицы в центре
        for (double yOffset = 0; yOffset <= height; yOffset += 0.5) {
            // At each of the 41 heights, 10 particles are scattered around the center with
            // horizontal offsets of half the radius (2.5 blocks for diameter 10) and no vertical
            // offset.
            double y = groundY + yOffset;
            if (visibleToAll) {
                center.getWorld().spawnParticle(particle, center.getX(), y, center.getZ(), 10, radius / 2, 0, radius / 2, 0.1, null, true);
            } else {
                center.getWorld().spawnParticle(particle, center.getX(), y, center.getZ(), 10, radius / 2, 0, radius / 2, 0.1, null);
            }
        }

        // Дополнительные частицы для effect_in_circle
        for (double yOffset = 0; yOffset <= height; yOffset += 0.5) {
            // Same scatter for the inner effect, with offsets of 0.35 times the radius, which is
            // 1.75 blocks for diameter 10.
            double y = groundY + yOffset;
            try {
                if (visibleToAll) {
                    center.getWorld().spawnParticle(effectInCircle, center.getX(), y, center.getZ(), 5, radius * 0.7 / 2, 0, radius * 0.7 / 2, 0.1, null, true);
                } else {
                    center.getWorld().spawnParticle(effectInCircle, center.getX(), y, center.getZ(), 5, radius * 0.7 / 2, 0, radius * 0.7 / 2, 0.1, null);
                }
            } catch (IllegalArgumentException e) {
                manager.getPlugin().getLogger().warning("Failed to spawn central inner particle " + effectInCircle.name() + " for zone " + zoneName + ": " + e.getMessage());
            }
        }
    }

    private Object getParticleData(Particle particle) {
        return null;
    }

    private Color getRandomColor() {
        int choice = random.nextInt(4);
        switch (choice) {
            case 0: return Color.fromRGB(255, 0, 0); // Красный
            case 1: return Color.fromRGB(0, 255, 0); // Зеленый
            case 2: return Color.fromRGB(255, 255, 0); // Желтый
            case 3: return Color.fromRGB(255, 255, 255); // Белый
            default: return Color.fromRGB(255, 255, 255); // По умолчанию белый
        }
    }

    /**
     * Returns false until setCenter has set both the center and a nonzero groundY, and for players
     * in another world.
     */
    public boolean isPlayerInZone(Player player) {
        if (center == null || player == null || groundY == 0) return false;
        Location playerLoc = player.getLocation();
        if (!playerLoc.getWorld().equals(center.getWorld())) return false;

        // Проверка горизонтальной дистанции (по X и Z)
        double dx = playerLoc.getX() - center.getX();
        double dz = playerLoc.getZ() - center.getZ();
        double radius = diameter / 2.0;
        // Compares squared distances to skip a square root. The edge counts as inside: with radius
        // 5, a player at dx 3, dz 4 gives 25 <= 25 and is inside.
        boolean withinRadius = (dx * dx + dz * dz) <= (radius * radius);

        // Проверка вертикальной дистанции (по Y, от groundY до groundY + height)
        double playerY = playerLoc.getY();
        // Inclusive on both ends: with groundY 64, the player's feet Y must lie between 64 and 84.
        boolean withinHeight = playerY >= groundY && playerY <= (groundY + height);

        // Логирование для отладки
        if (withinRadius && withinHeight) {
            // Logs on every call that finds the player inside, and ZoneListener makes such a call
            // on every move event.
            manager.getPlugin().getLogger().info("Player " + player.getName() + " is within zone " + zoneName + " at Y: " + playerY);
        }
        return withinRadius && withinHeight;
    }

    /**
     * Ignores null locations and locations without a world, logging a warning instead.
     */
    public void setCenter(Location center) {
        if (center != null && center.getWorld() != null) {
            // Works on a clone so that the setY below does not move the caller's Location.
            this.center = center.clone();
            // The base is the highest block in the center's column, not the given Y. With a
            // highest block of 64, groundY is 64, the center's Y becomes 74, and the cylinder
            // spans 64 to 84.
            this.groundY = center.getWorld().getHighestBlockYAt(center.getBlockX(), center.getBlockZ());
            this.center.setY(groundY + height / 2); // Центр по вертикали — в середине цилиндра
            // For an enabled zone this starts drawing, or restarts it at the new position since
            // enable cancels the old task; the log line is written only in this branch.
            if (enabled) {
                enable(); // Автоматически включаем зону после установки центра
                manager.getPlugin().getLogger().info("Set center for zone " + zoneName + " to " + this.center.toString() + ", groundY: " + groundY);
            }
        } else {
            manager.getPlugin().getLogger().warning("Invalid center location for zone " + zoneName);
        }
    }

    public String getId() {
        return instanceId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * No-op when the value is unchanged. Turning it on with a center schedules drawing. Every
     * other change calls disable, including turning it on without a center; in that case drawing
     * begins at the next setCenter.
     */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled && center != null) {
            enable();
        } else {
            disable();
        }
        manager.getPlugin().getLogger().info("Zone " + zoneName + " enabled status set to " + enabled);
    }

    public int getDuration() {
        return duration;
    }

    public double getDiameter() {
        return diameter;
    }

    /**
     * Returns the stored Location itself, so changes a caller makes to it move the zone's drawing
     * and containment center.
     */
    public Location getCenter() {
        return center;
    }

    public double getGroundY() {
        return groundY;
    }

    public double getHeight() {
        return height;
    }

    /**
     * ZoneListener calls onPlayerEnter and onPlayerLeave when the zone a player stands in changes,
     * and calls onPlayerLeave also when the player quits while inside.
     */
    public abstract void onPlayerEnter(Player player);
    public abstract void onPlayerLeave(Player player);
}
