/*
 * Builds three inventory menus and handles clicks on them: a main menu, a list of running zone
 * instances and a paged list of zone types, all read from ZoneManager. The click handler tells the
 * menus apart only by their coloured titles, so the titles built in the open methods must stay
 * identical to the strings tested in onInventoryClick. The loaded-zones page number and page count
 * travel inside the title and are parsed back out on each click. Clicks either change config
 * values (save, reload zones through ConfigUtil, redraw the menu) or act on a zone found by its
 * display name.
 */
package jalroBex;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import jalroBex.commands.CreateZoneCommand;
import jalroBex.utils.ConfigUtil;

public class GUIManager implements Listener {
    private final MysteryZones plugin;
    private final ZoneManager zoneManager;

    public GUIManager(MysteryZones plugin, ZoneManager zoneManager) {
        this.plugin = plugin;
        this.zoneManager = zoneManager;
        // The manager registers itself as a listener here, so every constructed instance receives
        // inventory click events without any further setup.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public void openMainGUI(Player player) {
        // Three rows of 27 slots. This exact title is what the handler compares with equals to
        // recognise the main menu.
        Inventory gui = Bukkit.createInventory(null, 27, ChatColor.DARK_PURPLE + "MysteryZones Manager");

        // Active Zones Item
        ItemStack activeZones = createItem(Material.EMERALD_BLOCK, ChatColor.GREEN + "Active Zones", 
                "Active: " + zoneManager.getActiveZoneInstances().size());

        // Loaded Zones Item
        ItemStack loadedZones = createItem(Material.BOOKSHELF, ChatColor.YELLOW + "Loaded Zones", 
                "Amount: " + zoneManager.getZoneTypes().size());

        // Toggle Generation Item
        boolean generating = plugin.getConfig().getBoolean("Generating", false);
        // The TRUE/FALSE suffix changes with the setting, which is why the handler matches this
        // item with contains("Generating Status") rather than equals.
        ItemStack toggleGeneration = createItem(Material.REDSTONE_TORCH, ChatColor.AQUA + "Generating Status " + (generating ? "TRUE" : "FALSE"),
                "LEFT: SWITCH");

        // Slots 11, 13 and 15 sit in the middle row of the 27-slot menu, one empty slot apart.
        gui.setItem(11, activeZones);
        gui.setItem(13, loadedZones);
        gui.setItem(15, toggleGeneration);

        player.openInventory(gui);
    }

    public void openActiveZonesGUI(Player player) {
        // The title is matched exactly by the handler's Active Zones branch.
        Inventory gui = Bukkit.createInventory(null, 54, ChatColor.GREEN + "Active Zones");
        Map<String, Zone> activeZones = zoneManager.getActiveZoneInstances();
        int slot = 0;

        for (Zone zone : activeZones.values()) {
            // Only the first 54 active zones get a slot; this menu has no paging, so any further
            // zones are not shown.
            if (slot >= 54) break;
            // A ground Y of exactly 0 is treated as unset and shown as Unknown.
            ItemStack zoneItem = createItem(Material.GOLDEN_APPLE, ChatColor.YELLOW + zone.getZoneName(),
                    "Diameter: " + zone.getDiameter(),
                    "Location: " + (zone.getCenter() != null ? formatLocation(zone.getCenter()) : "Unknown"),
                    "Ground Y: " + (zone.getGroundY() != 0 ? String.format("%.1f", zone.getGroundY()) : "Unknown"),
                    "Height: " + zone.getHeight() + " blocks",
                    "Particles: " + (zone.isEnabled() ? "ON" : "OFF"));
            // Click hints are added only for zones with a center. The handler's teleport and
            // particle actions also need a center, but stopping a zone with right-click does not.
            if (zone.getCenter() != null) {
                ItemMeta meta = zoneItem.getItemMeta();
                if (meta != null) {
                    // addLore keeps the lines createItem already set and appends the hints in
                    // gray.
                    meta.setLore(addLore(meta.getLore(), "LEFT: TELEPORT", "RIGHT: STOP", "SHIFT+RIGHT: TOGGLE PARTICLES"));
                    zoneItem.setItemMeta(meta);
                }
            }
            gui.setItem(slot++, zoneItem);
        }

        player.openInventory(gui);
    }

    public void openLoadedZonesGUI(Player player, int page) {
        Map<String, Zone> zoneDefinitions = zoneManager.getZoneTypes();
        int totalZones = zoneDefinitions.size();
        int slotsPerPage = 45; // 54 total slots, bottom row (45-53) used for navigation
        // Rounds up, e.g. 46 zone types / 45 = 1.02, giving 2 pages; 0 zone types gives 0 pages.
        int totalPages = (int) Math.ceil((double) totalZones / slotsPerPage);
        // Clamps the page into 1..totalPages, treating zero pages as one page. For example, a
        // request for page 5 with 2 pages gives 2, and page 0 gives 1; with no zones the title
        // reads "Page 1 of 0".
        page = Math.max(1, Math.min(page, totalPages == 0 ? 1 : totalPages)); // Ensure page is valid

        // The "(Page N of M)" format is split back apart by onInventoryClick, so changing it
        // breaks navigation and zone clicks on this menu.
        Inventory gui = Bukkit.createInventory(null, 54, ChatColor.YELLOW + "Loaded Zones (Page " + page + " of " + totalPages + ")");
        // Page 2 starts at index 45, page 3 at 90.
        int startIndex = (page - 1) * slotsPerPage;
        int slot = 0;

        // Copied into a list for index access; positions follow the iteration order of the map
        // ZoneManager returns.
        List<Zone> zones = new ArrayList<>(zoneDefinitions.values());
        // Stops at whichever comes first: the end of the page, the last zone type, or slot 45, so
        // the bottom row stays free for arrows.
        for (int i = startIndex; i < startIndex + slotsPerPage && i < totalZones && slot < slotsPerPage; i++) {
            Zone zone = zones.get(i);
            // getZoneSpecificLore may return an empty string, which is not null and so still adds
            // a blank gray lore line. Its "\n" parts stay inside a single lore entry.
            ItemStack zoneItem = createItem(getMaterialForZoneType(zone),
                    ChatColor.YELLOW + zone.getZoneName(),
                    "Status: " + (zone.isEnabled() ? "ENABLED" : "DISABLED"),
                    getZoneSpecificLore(zone),
                    "Diameter: " + zone.getDiameter(),
                    "Height: " + zone.getHeight() + " blocks",
                    "LEFT: " + (zone.isEnabled() ? "DISABLE" : "ENABLE"),
                    "RIGHT: GENERATE HERE");
            gui.setItem(slot++, zoneItem);
        }

        // Add navigation items if not on first or last page
        if (page > 1) {
            // Slots 45 and 53 are the bottom-row corners, which zone items never reach because of
            // the slot < slotsPerPage bound.
            gui.setItem(45, createItem(Material.ARROW, ChatColor.RED + "Previous Page", "Go to Page " + (page - 1)));
        }
        // No arrow appears when this is the last page; with zero pages, page 1 is not below 0
        // either.
        if (page < totalPages) {
            gui.setItem(53, createItem(Material.ARROW, ChatColor.GREEN + "Next Page", "Go to Page " + (page + 1)));
        }

        player.openInventory(gui);
    }

    /**
     * A null material falls back to STONE. Null lore lines are skipped, and each remaining line is
     * prefixed gray. An empty result sets lore to null instead of an empty list.
     */
    private ItemStack createItem(Material material, String name, String... lore) {
        ItemStack item = new ItemStack(material != null ? material : Material.STONE);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            List<String> loreList = new ArrayList<>();
            for (String line : lore) {
                if (line != null) {
                    loreList.add(ChatColor.GRAY + line);
                }
            }
            meta.setLore(loreList.isEmpty() ? null : loreList);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Builds a new list from the existing lore (or from nothing when it is null), appends the
     * non-null new lines in gray, and returns null when the result is empty, matching createItem.
     */
    private List<String> addLore(List<String> existingLore, String... newLore) {
        List<String> lore = new ArrayList<>(existingLore != null ? existingLore : new ArrayList<>());
        for (String line : newLore) {
            if (line != null) {
                lore.add(ChatColor.GRAY + line);
            }
        }
        return lore.isEmpty() ? null : lore;
    }

    private String formatLocation(Location location) {
        // Coordinates are printed to one decimal place, e.g. "X: 12.5".
        return location != null ? String.format("World: %s, X: %.1f, Y: %.1f, Z: %.1f", location.getWorld().getName(), location.getX(), location.getY(), location.getZ()) : "Unknown";
    }

    /**
     * Maps the type string at zones.<zoneId>.type, upper-cased, to an icon. DAMAGE and EXPLOSION
     * both use TNT, and a missing or unlisted type gets STONE.
     */
    private Material getMaterialForZoneType(Zone zone) {
        // The "UNKNOWN" default keeps toUpperCase from running on null when the type key is
        // absent.
        String type = plugin.getConfig().getString("zones." + zone.getZoneId() + ".type", "UNKNOWN").toUpperCase();
        switch (type) {
            case "POTION_EFFECT": return Material.POTION;
            case "ITEM_DROP": return Material.CHEST;
            case "HEAL": return Material.GOLDEN_APPLE;
            case "DAMAGE": return Material.TNT;
            case "ITEM_REMOVE": return Material.BARRIER;
            case "ITEM_GIVE": return Material.DIAMOND;
            case "CURRENCY_ADD": return Material.EMERALD;
            case "MOB_SPAWN": return Material.SPAWNER;
            case "INSTANT_KILL": return Material.SKELETON_SKULL;
            case "BURN": return Material.BLAZE_POWDER;
            case "TELEPORT": return Material.ENDER_PEARL;
            case "SLIPPERY": return Material.ICE;
            case "EXPERIENCE": return Material.EXPERIENCE_BOTTLE;
            case "LIGHTNING_STRIKE": return Material.TRIDENT;
            case "LAUNCH": return Material.FIREWORK_ROCKET;
            case "EXPLOSION": return Material.TNT;
            case "COMMAND": return Material.COMMAND_BLOCK;
            default: return Material.STONE;
        }
    }

    /**
     * Returns one extra lore string with type-specific values read from the zone's config section.
     * It returns "" when the section is missing or the type has no extra details.
     */
    private String getZoneSpecificLore(Zone zone) {
        String type = plugin.getConfig().getString("zones." + zone.getZoneId() + ".type", "UNKNOWN").toUpperCase();
        ConfigurationSection zoneSection = plugin.getConfig().getConfigurationSection("zones." + zone.getZoneId());
        if (zoneSection == null) return "";
        switch (type) {
            case "POTION_EFFECT":
                return "Effect: " + zoneSection.getString("effect", "UNKNOWN") + 
                       "\nEffect Duration: " + zoneSection.getInt("effect_duration", 0) + " ticks";
            case "ITEM_DROP":
            case "ITEM_GIVE":
                return "Items: " + zoneSection.getStringList("items").toString() + 
                       "\nAmount: " + zoneSection.getInt("amount", 1);
            case "HEAL":
            case "DAMAGE":
                // HEAL and DAMAGE share one case; the key is picked by type, so HEAL reads
                // heal_amount and DAMAGE reads damage_amount, defaulting to 0.
                return "Amount: " + zoneSection.getInt(type.equals("HEAL") ? "heal_amount" : "damage_amount", 0);
            case "EXPERIENCE":
                return "Experience Amount: " + zoneSection.getInt("experience_amount", 0) + " XP";
            default: return "";
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Only players can be sent to other menus or teleported, so clicks from other entities are
        // ignored.
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();
        String title = event.getView().getTitle();

        // Items without meta, such as empty slots, return here before any title check, so these
        // clicks are not cancelled.
        if (event.getCurrentItem() == null || event.getCurrentItem().getItemMeta() == null) return;

        ItemStack clickedItem = event.getCurrentItem();
        ItemMeta itemMeta = clickedItem.getItemMeta();
        // Colour codes are stripped so names compare as plain text against "Previous Page", zone
        // names and the like.
        String itemName = ChatColor.stripColor(itemMeta.getDisplayName());

        // This logs every click with meta in any inventory, not only in these menus.
        plugin.getLogger().info("Clicked item: " + itemName + " at slot " + event.getSlot());

        // The colour prefix is part of the match, so an inventory whose plain title merely starts
        // with the same words is not caught.
        if (title.startsWith(ChatColor.YELLOW + "Loaded Zones (Page ")) {
            event.setCancelled(true); // Prevent item removal
            // Extract page information from title
            String pageInfo = title.replace(ChatColor.YELLOW + "Loaded Zones (Page ", "").replace(")", "");
            String[] pageParts = pageInfo.split(" of ");
            if (pageParts.length != 2) {
                player.sendMessage(ChatColor.RED + "Error parsing page information!");
                return;
            }
            int currentPage;
            int totalPages;
            try {
                currentPage = Integer.parseInt(pageParts[0].trim());
                totalPages = Integer.parseInt(pageParts[1].trim());
            } catch (NumberFormatException e) {
                player.sendMessage(ChatColor.RED + "Error parsing page numbers: " + e.getMessage());
                return;
            }

            if (itemName.equals("Previous Page")) {
                if (currentPage > 1) {
                    openLoadedZonesGUI(player, currentPage - 1);
                }
                return;
            } else if (itemName.equals("Next Page")) {
                plugin.getLogger().info("Next Page clicked, currentPage: " + currentPage + ", totalPages: " + totalPages); // Debug log
                // The bounds are rechecked against the parsed title, so a stale or edited title
                // cannot open a page past the end.
                if (currentPage < totalPages) {
                    openLoadedZonesGUI(player, currentPage + 1);
                }
                return;
            }

            String zoneName = ChatColor.stripColor(itemMeta.getDisplayName());
            // Zone types are matched by display name; with duplicate names, the first one in map
            // order wins.
            Zone zoneTemplate = zoneManager.getZoneTypes().values().stream().filter(z -> z.getZoneName().equals(zoneName)).findFirst().orElse(null);
            if (zoneTemplate == null) {
                player.sendMessage(ChatColor.RED + "Zone template not found!");
                return;
            }

            // A left click flips the type's enabled flag in config, a right click spawns an
            // instance at the player, and any other click type does nothing.
            if (event.isLeftClick()) {
                boolean newStatus = !zoneTemplate.isEnabled();
                // The status is written and saved before the reload that follows, so the reload
                // sees the new value and the redrawn page shows it.
                plugin.getConfig().set("zones." + zoneTemplate.getZoneId() + ".status", newStatus);
                plugin.saveConfig();
                ConfigUtil.loadZones(zoneManager); // Reload zones with updated status
                player.sendMessage(ChatColor.YELLOW + "Toggled status for " + zoneName + " to " + (newStatus ? "ENABLED" : "DISABLED"));
                openLoadedZonesGUI(player, currentPage); // Refresh current page
            } else if (event.isRightClick()) {
                // Use zone configuration to create a new instance
                ConfigurationSection zoneSection = plugin.getConfig().getConfigurationSection("zones." + zoneTemplate.getZoneId());
                if (zoneSection == null) {
                    player.sendMessage(ChatColor.RED + "Configuration for zone " + zoneName + " not found!");
                    return;
                }
                CreateZoneCommand cmd = new CreateZoneCommand(plugin, zoneManager);
                // Runs the creation command as if the player had typed it: a null Command object,
                // the label "ymzcreate" and the zone id as the only argument. The message and
                // redraw happen only when it returns true.
                if (cmd.onCommand(player, null, "ymzcreate", new String[]{zoneTemplate.getZoneId()})) {
                    player.sendMessage(ChatColor.GREEN + "Zone " + zoneName + " created, extending 20 blocks high!");
                    openLoadedZonesGUI(player, currentPage); // Refresh GUI to show new state
                }
            }
        } else if (title.equals(ChatColor.DARK_PURPLE + "MysteryZones Manager")) {
            // Every click in the main menu is cancelled, so its items cannot be taken out.
            event.setCancelled(true);
            if (itemName.equals("Active Zones")) {
                openActiveZonesGUI(player);
            } else if (itemName.equals("Loaded Zones")) {
                openLoadedZonesGUI(player, 1); // Open first page by default
            } else if (itemName.contains("Generating Status")) {
                boolean generating = plugin.getConfig().getBoolean("Generating", false);
                // Flips the Generating flag, saves it and reloads zones, then reopens the main
                // menu so the torch shows the new value.
                plugin.getConfig().set("Generating", !generating);
                plugin.saveConfig();
                ConfigUtil.loadZones(zoneManager); // Reload zones if status changes
                openMainGUI(player);
            }
        } else if (title.equals(ChatColor.GREEN + "Active Zones")) {
            event.setCancelled(true);
            String zoneName = ChatColor.stripColor(itemMeta.getDisplayName());
            // Active instances are also found by display name, taking the first match in map
            // order.
            Zone zone = zoneManager.getActiveZoneInstances().values().stream().filter(z -> z.getZoneName().equals(zoneName)).findFirst().orElse(null);
            if (zone == null) {
                player.sendMessage(ChatColor.RED + "Zone not found!");
                return;
            }
            // Branch order decides the action. Left click teleports (only when a center exists),
            // plain right click stops the zone, and shift plus right click toggles particles (only
            // with a center). Left clicks on a zone without a center do nothing.
            if (event.isLeftClick() && zone.getCenter() != null) {
                player.teleport(zone.getCenter());
                player.sendMessage(ChatColor.GREEN + "Teleported to " + zoneName + "!");
            } else if (event.isRightClick() && !event.isShiftClick()) {
                // Stopping uses the instance's getId(), not the template's getZoneId() used in the
                // loaded-zones branch.
                zoneManager.removeZone(zone.getId());
                player.sendMessage(ChatColor.RED + "Stopped zone: " + zoneName);
                openActiveZonesGUI(player);
            } else if (event.isShiftClick() && event.isRightClick() && zone.getCenter() != null) {
                // The flag is changed only on this in-memory instance; nothing is written to
                // config.
                zone.setEnabled(!zone.isEnabled());
                player.sendMessage(ChatColor.YELLOW + "Toggled particles for " + zoneName + " to " + (zone.isEnabled() ? "ON" : "OFF"));
                openActiveZonesGUI(player); // Refresh to show particle state
            }
        }
    }
}
