/*
 * Covers how placed zones are drawn and measured. Heart counts after set numbers of ticks check
 * the size and timing of one frame. A status of false draws nothing, and disabling the plugin ends
 * all drawing. isPlayerInZone is probed just inside and just outside the radius and the height
 * limit. ParticleUtil's cylinder count is checked with custom step and density settings.
 */
package jalroBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.junit.jupiter.api.Test;

import jalroBex.utils.ParticleUtil;

class ZoneDisplayTest extends PluginTestSupport {

    @Test
    void enabledZonesDrawEveryTenTicksUntilThePluginIsDisabled() throws Exception {
        // Only damage_zone is switched off, so any FLAME particles would have to come from it.
        start(config -> config.set("zones.damage_zone.status", false));
        type("/ymzcreate heal_zone");
        type("/ymzcreate damage_zone");
        Map<Particle, Integer> counts = server.getWorld().getParticleCounts();

        server.tick(10);
        int oneFrame = counts.get(Particle.HEART);
        // 20 ring points on 41 layers of 5, and 41 central scatters of 10.
        assertEquals(20 * 41 * 5 + 41 * 10, oneFrame);
        server.tick(1);
        // One more tick adds a second frame of exactly the same size.
        assertEquals(2 * oneFrame, counts.get(Particle.HEART));
        assertNull(counts.get(Particle.FLAME), "a zone whose status is false draws nothing");

        server.disablePlugin();
        // Copied at disable. The counts stay equal over 30 more ticks, so disabling cancelled the
        // drawing.
        Map<Particle, Integer> atDisable = new HashMap<>(counts);
        server.tick(30);
        assertEquals(atDisable, counts);
    }

    @Test
    void playerIsInsideUpToTheRadiusAndTwentyBlocksAboveGround() throws Exception {
        start(config -> { });
        type("/ymzcreate heal_zone");
        Zone zone = plugin.getZoneManager().getActiveZoneInstances().values().iterator().next();

        // The zone is centred at 0.5, 0.5 with radius 5 and ground 64. X 5.5 is exactly 5 from the
        // centre and Y 84 is exactly ground plus 20, so both limits count as inside.
        server.move(player, 5.5, 84, 0.5);
        assertTrue(zone.isPlayerInZone(player));
        // X 5.6 is 5.1 from the centre, just past the radius.
        server.move(player, 5.6, 65, 0.5);
        assertFalse(zone.isPlayerInZone(player));
        // Y 84.1 is 0.1 above ground plus 20.
        server.move(player, 0.5, 84.1, 0.5);
        assertFalse(zone.isPlayerInZone(player));
    }

    @Test
    void particleCylinderSpawnsRingsAtTheConfiguredSteps() throws Exception {
        start(config -> {
            config.set("HORIZONTAL_PARTICLE_STEP", 1.0);
            config.set("VERTICAL_PARTICLE_STEP", 2.0);
            config.set("PARTICLE_DENSITY", 2);
        });
        // Radius 4 about Y 70 with the custom steps just set. Each point spawns PARTICLE_DENSITY,
        // here 2, particles.
        new ParticleUtil(plugin).displayParticleCylinder(new Location(server.getWorld(), 0, 70, 0), 4, Particle.PORTAL);
        // Rings at Y 66, 68, 70, 72, 74; angle steps of 1/4 rad give 26 points a ring.
        assertEquals(5 * 26 * 2, server.getWorld().getParticleCounts().get(Particle.PORTAL));
    }
}
