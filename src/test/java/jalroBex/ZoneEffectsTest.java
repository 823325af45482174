package jalroBex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each zone type placed with /ymzcreate at 0.5 65 0.5, then walked out of, into and out of again. */
class ZoneEffectsTest extends PluginTestSupport {

    /**
     * Every test starts from the shipped config unchanged.
     */
    @BeforeEach
    void load() throws Exception {
        start(config -> { });
    }

    private void enter(String zoneId) {
        type("/ymzcreate " + zoneId);
        // Stepping out first makes the next move a crossing into the zone, which is what fires the
        // entry effects.
        leave();
        server.move(player, 0.5, 65, 0.5);
    }

    private void leave() {
        // Twenty blocks along X from the centre, which the tests treat as outside each zone used
        // here.
        server.move(player, 20.5, 65, 0.5);
    }

    private String said() {
        return lastMessage(player.getMessages());
    }

    private PotionEffect onlyEffect() {
        // Fails unless exactly one effect is active, so an extra or leftover effect is caught.
        assertEquals(1, player.getActivePotionEffects().size());
        return player.getActivePotionEffects().iterator().next();
    }

    /** The world's records of one kind, checked to lie within the zone's diameter around its centre. */
    private List<String> recordsAroundCentre(String kind) {
        List<String> found = new ArrayList<>();
        // Group 1 is the item or mob name, and groups 2 and 3 are X and Z in the location's
        // printed form. The number pattern allows minus signs and the E exponents Java uses when
        // printing doubles.
        Pattern at = Pattern.compile("^" + kind + " (\\w+) at .*x=([-\\d.E]+),y=[-\\d.E]+,z=([-\\d.E]+)");
        for (String record : server.getWorld().getRecords()) {
            Matcher matcher = at.matcher(record);
            if (matcher.find()) {
                // Each record must lie within 5 blocks of 0.5 on both X and Z.
                assertTrue(Math.abs(Double.parseDouble(matcher.group(2)) - 0.5) <= 5, record);
                assertTrue(Math.abs(Double.parseDouble(matcher.group(3)) - 0.5) <= 5, record);
                found.add(matcher.group(1));
            }
        }
        return found;
    }

    @Test
    void potionEffectIsGivenInsideAndRemovedOnLeave() {
        enter("potion_zone");
        assertEquals("You have entered a Potion Zone and gained REGENERATION!", said());
        assertEquals("REGENERATION for 200 ticks at amplifier 1", onlyEffect().toString());
        leave();
        assertEquals("You have left the Potion Zone and lost REGENERATION!", said());
        assertTrue(player.getActivePotionEffects().isEmpty());
    }

    @Test
    void unknownPotionEffectOnlyLogsAWarning() {
        // Changed in memory before the zone is placed, so the zone reads the bad effect name.
        plugin.getConfig().set("zones.potion_zone.effect", "NO_SUCH_EFFECT");
        enter("potion_zone");
        assertTrue(player.getActivePotionEffects().isEmpty());
        assertTrue(printed.contains("[WARNING] [MysteryZones] Invalid potion effect: NO_SUCH_EFFECT for zone Potion Zone"));
        // The last message is still the creation notice, so no entry message was sent for the bad
        // effect.
        assertEquals("Created zone Potion Zone at your location!", said());
    }

    @Test
    void itemDropDropsTheAmountAroundTheCentre() {
        enter("item_drop_zone");
        List<String> dropped = recordsAroundCentre("dropped");
        assertEquals(3, dropped.size());
        // Three drops, each either DIAMOND or GOLD_INGOT.
        assertTrue(Set.of("DIAMOND", "GOLD_INGOT").containsAll(dropped));
        assertEquals("You have entered a Item Drop Zone and items have dropped around you!", said());
    }

    @Test
    void healRaisesHealthUpToTheMaximum() {
        // Starting at 5, entering heals 10, to 15. Re-entering would reach 25, but health stops at
        // 20.
        player.setHealth(5);
        enter("heal_zone");
        assertEquals(15.0, player.getHealth());
        assertEquals("You have entered a Heal Zone and been healed!", said());
        leave();
        assertEquals("You have left the Heal Zone!", said());
        server.move(player, 0.5, 65, 0.5);
        assertEquals(20.0, player.getHealth());
    }

    @Test
    void damageLowersHealth() {
        enter("damage_zone");
        // From the starting 20 down to 15, a loss of 5.
        assertEquals(15.0, player.getHealth());
        assertEquals("You have entered a Damage Zone and taken damage!", said());
    }

    @Test
    void itemRemoveClearsTheFirstNonEmptySlots() {
        // Items sit in slots 1, 4 and 9. The zone takes two, so the first two non-empty slots are
        // emptied and BREAD in slot 9 is kept.
        ItemStack[] contents = new ItemStack[36];
        contents[1] = new ItemStack(Material.DIAMOND);
        contents[4] = new ItemStack(Material.APPLE);
        contents[9] = new ItemStack(Material.BREAD);
        player.getInventory().setContents(contents);
        enter("item_remove_zone");
        ItemStack[] left = player.getInventory().getContents();
        assertNull(left[1]);
        assertNull(left[4]);
        assertEquals(Material.BREAD, left[9].getType());
        assertEquals("You have entered a Item Remove Zone and lost 2 items!", said());
    }

    @Test
    void itemGiveAddsTheAmountToTheInventory() {
        enter("item_give_zone");
        int given = 0;
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null) {
                assertTrue(item.getType() == Material.APPLE || item.getType() == Material.BREAD);
                given += item.getAmount();
            }
        }
        // Counts the total amount, not stacks, so two items in one stack or in two stacks both
        // pass.
        assertEquals(2, given);
        assertEquals("You have entered a Item Give Zone and received items!", said());
    }

    @Test
    void currencyAddGivesExperience() {
        enter("currency_zone");
        // The 50 currency shows up as 50 experience points.
        assertEquals(50, player.getTotalExperience());
        assertEquals("You have entered a Currency Zone and gained 50 currency!", said());
    }

    @Test
    void experienceGivesExperience() {
        enter("experience_zone");
        assertEquals(100, player.getTotalExperience());
        assertEquals("You have entered a Experience Zone and gained 100 XP!", said());
    }

    @Test
    void mobSpawnSpawnsTheAmountAroundTheCentre() {
        enter("mob_spawn_zone");
        List<String> spawned = recordsAroundCentre("spawned");
        // Two mobs, each a ZOMBIE or a SKELETON.
        assertEquals(2, spawned.size());
        assertTrue(Set.of("ZOMBIE", "SKELETON").containsAll(spawned));
        assertEquals("You have entered a Mob Spawn Zone and mobs have spawned!", said());
    }

    @Test
    void instantKillSetsHealthToZero() {
        enter("instant_kill_zone");
        // Health is set straight to zero.
        assertEquals(0.0, player.getHealth());
        assertEquals("You have entered a Instant Kill Zone and died instantly!", said());
    }

    @Test
    void burnSetsFireTicksAndLeavingPutsThemOut() {
        enter("burn_zone");
        assertEquals(100, player.getFireTicks());
        assertEquals("You have entered a Burn Zone and are now burning!", said());
        leave();
        // Leaving sets the fire ticks from 100 to zero.
        assertEquals(0, player.getFireTicks());
        assertEquals("You have left the Burn Zone and are no longer burning!", said());
    }

    @Test
    void teleportMovesThePlayerNearTheCentreAboveTheGround() {
        enter("teleport_zone");
        assertTrue(Math.abs(player.getLocation().getX() - 0.5) <= 50);
        assertTrue(Math.abs(player.getLocation().getZ() - 0.5) <= 50);
        // Y 65 is one above the ground of 64 used elsewhere. The next test checks the same rule
        // with 70 giving 71.
        assertEquals(65.0, player.getLocation().getY());
        assertEquals("You have entered a Teleport Zone and been teleported!", said());
    }

    @Test
    void teleportStandsOnTheColumnItLandsInAtNegativeCoordinates() {
        // Radius 0 fixes the target at the centre, -0.5, -0.5. Flooring puts that centre in block
        // column -1, -1, where plain truncation would give 0, 0.
        plugin.getConfig().set("zones.teleport_zone.teleport_radius", 0);
        server.move(player, -0.5, 65, -0.5);
        type("/ymzcreate teleport_zone");
        leave();
        // Only column -1, -1 is raised to 70, so the landing Y of 71 shows the code read that
        // column. Column 0, 0 would have given 65.
        server.getWorld().setHighestBlockYAt(-1, -1, 70);
        server.move(player, -0.5, 65, -0.5);
        assertEquals(71.0, player.getLocation().getY());
    }

    @Test
    void quittingInsideAZoneLeavesIt() {
        enter("potion_zone");
        // Quitting counts as leaving: the leave message is sent and the effect is removed.
        server.quit(player);
        assertEquals("You have left the Potion Zone and lost REGENERATION!", said());
        assertTrue(player.getActivePotionEffects().isEmpty());
    }

    @Test
    void slipperyGivesSpeedAndLeavingRemovesIt() {
        enter("slippery_zone");
        // Speed at amplifier 2 for 200 ticks.
        assertEquals("SPEED for 200 ticks at amplifier 2", onlyEffect().toString());
        assertEquals("You have entered a Slippery Zone and feel slippery!", said());
        leave();
        assertTrue(player.getActivePotionEffects().isEmpty());
        assertEquals("You have left the Slippery Zone and are no longer slippery!", said());
    }

    @Test
    void lightningStrikesThePlayerAndDamages() {
        enter("lightning_zone");
        assertEquals(List.of("lightning at " + player.getLocation()), server.getWorld().getRecords());
        // One lightning strike is recorded at the player's spot, and health drops from 20 to 16.
        assertEquals(16.0, player.getHealth());
        assertEquals("You have entered a Lightning Zone and been struck by lightning!", said());
    }

    @Test
    void launchSetsAnUpwardVelocity() {
        enter("launch_zone");
        // Velocity points straight up at 1.5, with X and Z at zero.
        assertEquals("(0.0, 1.5, 0.0)", player.getVelocity().toString());
        assertEquals("You have entered a Launch Zone and been launched into the air!", said());
    }

    @Test
    void explosionGoesOffAtThePlayer() {
        enter("explosion_zone");
        // A power 4.0 explosion without fire that breaks blocks, recorded at the player's
        // location.
        assertEquals(List.of("explosion power 4.0 fire false break true at " + player.getLocation()), server.getWorld().getRecords());
        assertEquals("You have entered a Explosion Zone and triggered an explosion!", said());
    }

    @Test
    void commandRunsAtTheConsoleWithThePlayersName() {
        enter("command_zone");
        // The command runs as the console. The console's last line carries the player's name,
        // Steve.
        assertEquals("[Server] Steve entered the command zone!", lastMessage(server.getConsoleSender().getMessages()));
        assertEquals("You have entered a Command Zone and a command was executed!", said());
        leave();
        assertEquals("You have left the Command Zone!", said());
    }
}
