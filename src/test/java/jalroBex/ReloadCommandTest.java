/*
 * Checks /ymzreload against both the placed zones and the zone types. A placed zone is stopped and
 * no longer draws particles. A type written to config.yml on disk after startup shows up in the
 * menu count and can be placed. A second reload also stops a zone placed after the first one.
 */
package jalroBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;

class ReloadCommandTest extends PluginTestSupport {

    @Test
    void reloadStopsPlacedZonesAndLoadsTheNewTypesForEveryone() throws Exception {
        start(config -> { });
        type("/ymzcreate heal_zone");
        // Written to the file on disk, not the plugin's in-memory config, so only the reload
        // brings new_zone in.
        FileConfiguration onDisk = savedConfig();
        onDisk.set("zones.new_zone.name", "New Zone");
        onDisk.set("zones.new_zone.type", "BURN");
        onDisk.save(configFile());

        type("/ymzreload");
        assertEquals("MysteryZones configuration reloaded!", lastMessage(player.getMessages()));
        assertTrue(plugin.getZoneManager().getActiveZoneInstances().isEmpty());
        // Copied so later ticks cannot change the snapshot. Equal counts after 30 ticks show the
        // stopped zone draws nothing more.
        Map<Particle, Integer> atReload = new HashMap<>(server.getWorld().getParticleCounts());
        server.tick(30);
        assertEquals(atReload, server.getWorld().getParticleCounts());

        type("/ymzgui");
        // 18 is the 17 shipped types plus new_zone. The raw lore still carries its gray colour
        // code.
        assertEquals(List.of(ChatColor.GRAY + "Amount: 18"), player.getOpenInventory().getTopInventory().getItem(13).getItemMeta().getLore());
        assertTrue(plugin.getZoneManager().getZoneTypes().containsKey("new_zone"));
        type("/ymzcreate new_zone");
        assertEquals("Created zone New Zone at your location!", lastMessage(player.getMessages()));

        // The second reload must also stop the zone placed after the first reload.
        type("/ymzreload");
        assertTrue(plugin.getZoneManager().getActiveZoneInstances().isEmpty());
        Map<Particle, Integer> atSecondReload = new HashMap<>(server.getWorld().getParticleCounts());
        server.tick(30);
        assertEquals(atSecondReload, server.getWorld().getParticleCounts());
    }
}
