/*
 * With Generating switched on in the live config, zones are generated at the player every 1200
 * ticks. A generated zone is removed when its duration is up, even after Generating is switched
 * off again.
 */
package jalroBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ZoneGenerationTest extends PluginTestSupport {

    @Test
    void generatesAZoneAtThePlayerEveryMinuteWhileSwitchedOnAndRemovesItAfterItsDuration() throws Exception {
        start(config -> { });
        Map<String, Zone> active = plugin.getZoneManager().getActiveZoneInstances();
        server.move(player, 40.5, 65, -9.5);
        // 1200 ticks is one minute at 20 ticks a second.
        server.tick(1200);
        assertTrue(active.isEmpty(), "Generating is off in the shipped config");

        plugin.getConfig().set("Generating", true);
        // The count starts over from the switch, so one tick short of 1200 still has no zone.
        server.tick(1199);
        assertTrue(active.isEmpty());
        server.tick(1);
        assertEquals(1, active.size());
        Zone zone = active.values().iterator().next();
        assertTrue(zone.getId().startsWith(zone.getZoneId() + "_"));
        // Centred on the player's X and Z, with Y 74, ten above the ground.
        assertEquals("Location{world=world,x=40.5,y=74.0,z=-9.5}", zone.getCenter().toString());

        plugin.getConfig().set("Generating", false);
        // getDuration() times 20 gives ticks, so the duration is in seconds. The zone still stands
        // one tick before its end.
        server.tick(zone.getDuration() * 20 - 1);
        assertEquals(1, active.size());
        server.tick(1);
        assertTrue(active.isEmpty());
    }
}
