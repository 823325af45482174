package jalroBex.utils;

import org.bukkit.Location;
import org.bukkit.Particle;

import jalroBex.MysteryZones;

/**
 * Draws a zone border as stacked rings of particles, spaced according to the config.
 */
public class ParticleUtil {

    private final MysteryZones plugin;
    private final double horizontalStep;
    private final double verticalStep;
    private final int particleDensity;

    public ParticleUtil(MysteryZones plugin) {
        this.plugin = plugin;
        // The spacing values are read once at construction, so changing them requires a new
        // instance.
        this.horizontalStep = plugin.getConfig().getDouble("HORIZONTAL_PARTICLE_STEP", 0.5);
        this.verticalStep = plugin.getConfig().getDouble("VERTICAL_PARTICLE_STEP", 1.0);
        this.particleDensity = plugin.getConfig().getInt("PARTICLE_DENSITY", 3);
    }

    /**
     * Displays a particle cylinder at the specified location with the given radius.
     *
     * @param center   The center of the cylinder.
     * @param radius   The radius of the cylinder.
     * @param particle The particle type to use.
     */
    public void displayParticleCylinder(Location center, double radius, Particle particle) {
        // Ensure the world is not null
        if (center.getWorld() == null) return;

        // Iterate vertically around the cylinder
        for (double y = center.getY() - radius; y <= center.getY() + radius; y += verticalStep) {
            // Iterate around the circle's circumference
            for (double angle = 0; angle < 2 * Math.PI; angle += (horizontalStep / radius)) {
                // The angle step is horizontalStep / radius, so neighbouring points sit about
                // horizontalStep blocks apart along the arc. For radius 5 and step 0.5, that
                // gives 0.1 rad steps and about 63 points per ring.
                double x = center.getX() + radius * Math.cos(angle);
                double z = center.getZ() + radius * Math.sin(angle);
                Location particleLoc = new Location(center.getWorld(), x, y, z);

                // All particleDensity particles spawn on the same point, with zero offset and
                // zero speed. Rings run from center minus radius to center plus radius: radius 5
                // with a vertical step of 1 gives 11 rings.
                center.getWorld().spawnParticle(particle, particleLoc, particleDensity, 0, 0, 0, 0);
            }
        }
    }
}
