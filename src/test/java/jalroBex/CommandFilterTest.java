package jalroBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandFilterTest extends PluginTestSupport {
    /**
     * Compared with the last chat line after lastMessage strips its colour codes.
     */
    private static final String BLOCKED = "You are not allowed to use this command!";

    @Test
    void onlyAdminsMayUseTheZoneCommands() throws Exception {
        start(config -> { });
        Player bob = server.join("Bob", false);
        assertTrue(server.playerCommand(bob, "/ymzcreate heal_zone").isCancelled());
        assertEquals(BLOCKED, lastMessage(bob.getMessages()));
        // The cancelled command must not have placed a zone either.
        assertTrue(plugin.getZoneManager().getActiveZoneInstances().isEmpty());

        assertFalse(server.playerCommand(player, "/ymzcreate heal_zone").isCancelled());
        assertEquals(1, plugin.getZoneManager().getActiveZoneInstances().size());
    }

    @Test
    void aGroupsOwnListAndTheGlobalListAreAllowed() throws Exception {
        // Built the way offline-mode servers derive a UUID from a name, so this players entry
        // lines up with the Bob who joins below.
        UUID bobId = UUID.nameUUIDFromBytes("OfflinePlayer:Bob".getBytes(StandardCharsets.UTF_8));
        start(config -> {
            config.set("groups.vip.allowed_commands", List.of("spawn"));
            // A key that is not a UUID is expected to be skipped with a warning, and loading goes
            // on.
            config.set("players.not-a-uuid", "vip");
            config.set("players." + bobId, "vip");
        });
        assertTrue(printed.contains("[WARNING] [MysteryZones] Invalid UUID in players section: not-a-uuid"));
        Player bob = server.join("Bob", false);
        assertTrue(server.playerCommand(bob, "/kill Amy").isCancelled());
        assertEquals(BLOCKED, lastMessage(bob.getMessages()));
        // Capital S against the group's lowercase entry: the match ignores case.
        assertFalse(server.playerCommand(bob, "/Spawn").isCancelled());
        assertFalse(server.playerCommand(bob, "/help").isCancelled());

        Player amy = server.join("Amy", false);
        // Amy has no players entry, so she falls into the default group.
        assertFalse(server.playerCommand(amy, "/kill Bob").isCancelled(), "the default group's empty list restricts nothing");
    }
}
