/*
 * Drives the plugin's chest menus through /ymzgui and simulated clicks, and reads titles, item
 * names and lore with colour codes stripped. The private helpers read whatever top inventory the
 * player has open at the time of the call. After a click they therefore see the menu that replaced
 * the previous one. The tests cover the main menu's counts and generating switch, the active zones
 * list (teleport, particle toggle, stop) and the paged loaded zones list. Changes made from the
 * menus are checked against config.yml as saved on disk.
 */
package jalroBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class GUIManagerTest extends PluginTestSupport {

    /**
     * Read afresh on every call because a click may open a different inventory.
     */
    private Inventory menu() {
        return player.getOpenInventory().getTopInventory();
    }

    private String title() {
        return ChatColor.stripColor(menu().getTitle());
    }

    /**
     * An empty slot gives a NullPointerException here, so callers check for null first where a
     * slot may be empty.
     */
    private String name(int slot) {
        return ChatColor.stripColor(menu().getItem(slot).getItemMeta().getDisplayName());
    }

    private List<String> lore(int slot) {
        List<String> lore = new ArrayList<>();
        menu().getItem(slot).getItemMeta().getLore().forEach(line -> lore.add(ChatColor.stripColor(line)));
        return lore;
    }

    /**
     * Scans the slots in order and returns the first whose stripped display name matches. If none
     * matches, it fails the test and names the menu title.
     */
    private int slotOf(String name) {
        for (int slot = 0; slot < menu().getSize(); slot++) {
            if (menu().getItem(slot) != null && name(slot).equals(name)) {
                return slot;
            }
        }
        throw new AssertionError(name + " not in " + title());
    }

    /**
     * Every menu click must come back cancelled, which keeps the item from being moved out of the
     * menu.
     */
    private void click(int slot, boolean right, boolean shift) {
        assertTrue(server.click(player, slot, right, shift).isCancelled());
    }

    @Test
    void mainMenuShowsTheCountsAndOpensBothLists() throws Exception {
        start(config -> { });
        // The single placed zone is what gives the Active: 1 lore below.
        type("/ymzcreate heal_zone");
        type("/ymzgui");
        assertEquals("MysteryZones Manager", title());
        assertEquals(27, menu().getSize());
        assertEquals("Active Zones", name(11));
        assertEquals(List.of("Active: 1"), lore(11));
        assertEquals("Loaded Zones", name(13));
        // 17 is the number of zone types in the shipped config, the same count PluginLoadTest
        // checks.
        assertEquals(List.of("Amount: 17"), lore(13));
        assertEquals("Generating Status FALSE", name(15));

        click(11, false, false);
        assertEquals("Active Zones", title());
        // Typed again to get back to the main menu before clicking the loaded list.
        type("/ymzgui");
        click(13, false, false);
        assertEquals("Loaded Zones (Page 1 of 1)", title());
    }

    @Test
    void generatingSwitchIsSavedAndShown() throws Exception {
        start(config -> { });
        type("/ymzgui");
        // Each click flips Generating and writes it to disk. Each getBoolean default is the
        // opposite of the expected value, so a key that was never saved fails the check.
        click(15, false, false);
        assertTrue(savedConfig().getBoolean("Generating", false));
        assertEquals("Generating Status TRUE", name(15));
        click(15, false, false);
        assertFalse(savedConfig().getBoolean("Generating", true));
    }

    @Test
    void activeZonesTeleportToggleParticlesAndStop() throws Exception {
        start(config -> { });
        type("/ymzcreate heal_zone");
        // Moves away from the zone so the teleport click below is a real move.
        server.move(player, 40, 65, 40);
        type("/ymzgui");
        click(11, false, false);
        assertEquals(54, menu().getSize());
        assertEquals("Heal Zone", name(0));
        // The teleport below lands on the zone's centre, whose Y of 74 is ten above the Ground Y
        // of 64 listed here.
        assertTrue(lore(0).containsAll(List.of("Diameter: 10.0", "Ground Y: 64.0", "Particles: ON", "RIGHT: STOP")));

        click(0, false, false);
        assertEquals("Location{world=world,x=0.5,y=74.0,z=0.5}", player.getLocation().toString());

        // This map is live: later reads see the totals as they grow, without fetching it again.
        Map<Particle, Integer> counts = server.getWorld().getParticleCounts();
        // Shift plus right-click toggles particles, while a plain right-click further down stops
        // the zone.
        click(0, true, true);
        assertTrue(lore(0).contains("Particles: OFF"));
        server.tick(20);
        // With particles off, twenty ticks draw no hearts at all, so the key never appears.
        assertNull(counts.get(Particle.HEART));
        click(0, true, true);
        assertTrue(lore(0).contains("Particles: ON"));
        server.tick(1);
        // After particles are switched back on, a single tick has drawn hearts, so the key now
        // exists.
        int drawn = counts.get(Particle.HEART);

        click(0, true, false);
        assertEquals("Stopped zone: Heal Zone", lastMessage(player.getMessages()));
        assertTrue(plugin.getZoneManager().getActiveZoneInstances().isEmpty());
        // The stopped zone's item is gone, so the list was redrawn in place.
        assertNull(menu().getItem(0));
        server.tick(30);
        // The heart count has not moved after 30 ticks, so stopping the zone also ended its
        // drawing.
        assertEquals(drawn, counts.get(Particle.HEART));
    }

    @Test
    void loadedZonesArePagedByFortyFive() throws Exception {
        start(config -> {
            // 17 shipped types plus 33 extra gives 50. Page one holds 45, and page two gets the
            // other 5.
            for (int i = 1; i <= 33; i++) {
                config.set("zones.extra_" + i + ".name", "Extra Zone " + i);
                config.set("zones.extra_" + i + ".type", "HEAL");
            }
        });
        type("/ymzgui");
        click(13, false, false);
        assertEquals("Loaded Zones (Page 1 of 2)", title());
        assertEquals("Next Page", name(53));
        // Slot 45 holds Previous Page only when there is an earlier page, so it is empty on page
        // one.
        assertNull(menu().getItem(45));
        for (int slot = 0; slot < 45; slot++) {
            assertTrue(menu().getItem(slot) != null, "slot " + slot);
        }

        click(53, false, false);
        assertEquals("Loaded Zones (Page 2 of 2)", title());
        assertEquals("Previous Page", name(45));
        assertNull(menu().getItem(53));
        assertTrue(menu().getItem(4) != null);
        // Page two holds 50 - 45 = 5 zones, in slots 0 to 4.
        assertNull(menu().getItem(5));

        click(45, false, false);
        assertEquals("Loaded Zones (Page 1 of 2)", title());
    }

    @Test
    void loadedZoneStatusIsSavedAndAZoneIsGeneratedHere() throws Exception {
        start(config -> { });
        type("/ymzgui");
        click(13, false, false);
        // Found by name because the slot depends on the order in which the loaded types are
        // listed.
        int heal = slotOf("Heal Zone");
        ItemStack item = menu().getItem(heal);
        assertEquals(Material.GOLDEN_APPLE, item.getType());
        assertTrue(lore(heal).containsAll(List.of("Status: ENABLED", "Amount: 10", "LEFT: DISABLE")));

        // Left-click flips the type's status and saves it to disk.
        click(heal, false, false);
        assertFalse(savedConfig().getBoolean("zones.heal_zone.status", true));
        assertEquals("Toggled status for Heal Zone to DISABLED", lastMessage(player.getMessages()));
        // Looked up again because the menu is redrawn after the toggle.
        assertTrue(lore(slotOf("Heal Zone")).containsAll(List.of("Status: DISABLED", "LEFT: ENABLE")));

        server.move(player, 12.5, 65, 7.5);
        // Right-click places the type at the player's position even though the type was just
        // disabled.
        click(slotOf("Heal Zone"), true, false);
        List<String> messages = player.getMessages();
        // Two messages are sent: the creation notice second to last, then the height notice.
        assertEquals("Created zone Heal Zone at your location!", ChatColor.stripColor(messages.get(messages.size() - 2)));
        assertEquals("Zone Heal Zone created, extending 20 blocks high!", lastMessage(messages));
        Zone placed = plugin.getZoneManager().getActiveZoneInstances().values().iterator().next();
        assertEquals(12.5, placed.getCenter().getX());
        assertEquals(7.5, placed.getCenter().getZ());
    }

    @Test
    void consoleCannotOpenTheMenu() throws Exception {
        start(config -> { });
        server.dispatchCommand(server.getConsoleSender(), "ymzgui");
        // The console gets the players-only message instead of a menu.
        assertEquals("This command can only be used by players!", lastMessage(server.getConsoleSender().getMessages()));
    }
}
