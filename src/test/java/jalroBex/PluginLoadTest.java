/*
 * Loads the plugin with the shipped config and checks the basics. It counts the loaded zone types
 * and checks that all three commands have executors. It also checks where /ymzcreate centres a
 * zone and how the command refuses a missing id, an unknown id and the console. The last test
 * covers prefix tab completion of zone ids.
 */
package jalroBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PluginLoadTest extends PluginTestSupport {

    @BeforeEach
    void load() throws Exception {
        // Every test here starts from the shipped config unchanged.
        start(config -> { });
    }

    @Test
    void enablesWithTheShippedConfig() {
        assertEquals(17, plugin.getZoneManager().getZoneTypes().size());
        for (String command : List.of("ymzreload", "ymzcreate", "ymzgui")) {
            assertNotNull(plugin.getCommand(command).getExecutor(), command);
        }
    }

    @Test
    void createPlacesAZoneCentredAtThePlayer() {
        server.move(player, 30.5, 70, -12.5);
        type("/ymzcreate heal_zone");

        assertEquals("Created zone Heal Zone at your location!", lastMessage(player.getMessages()));
        Zone zone = plugin.getZoneManager().getActiveZoneInstances().values().iterator().next();
        assertEquals("heal_zone", zone.getZoneId());
        // The instance id begins with the type id and an underscore, and the type id is kept
        // separately.
        assertTrue(zone.getId().startsWith("heal_zone_"));
        assertEquals(30.5, zone.getCenter().getX());
        assertEquals(-12.5, zone.getCenter().getZ());
        // The ground Y is 64 although the player stood at Y 70. The centre sits ten above it, at
        // 74.
        assertEquals(64.0, zone.getGroundY());
        assertEquals(74.0, zone.getCenter().getY());
    }

    @Test
    void createRefusesMissingOrUnknownIdsAndTheConsole() {
        type("/ymzcreate");
        assertEquals("Usage: /ymzcreate <zoneId>", lastMessage(player.getMessages()));
        type("/ymzcreate no_such_zone");
        assertEquals("Zone ID no_such_zone not found in config!", lastMessage(player.getMessages()));
        server.dispatchCommand(server.getConsoleSender(), "ymzcreate heal_zone");
        assertEquals("This command can only be used by players!", lastMessage(server.getConsoleSender().getMessages()));
        // None of the three refused attempts placed a zone.
        assertTrue(plugin.getZoneManager().getActiveZoneInstances().isEmpty());
    }

    @Test
    void tabCompletesZoneIdsByPrefix() {
        // Matching ignores case: the prefix HE finds heal_zone.
        assertEquals(List.of("heal_zone"), server.tabComplete(player, "ymzcreate HE"));
        assertEquals(17, server.tabComplete(player, "ymzcreate ").size());
        // A trailing space starts a second argument, which gets no suggestions.
        assertTrue(server.tabComplete(player, "ymzcreate heal_zone ").isEmpty());
    }
}
