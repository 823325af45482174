/*
 * Plugin entry point that wires the zone system together on enable and shuts it down on disable.
 * onEnable writes the default config if needed, creates the ZoneManager and starts zone
 * generation. It then builds the GUIManager, binds the ymzreload, ymzcreate and ymzgui commands,
 * and registers the zone and command-logging listeners. The inner command classes share the outer
 * zoneManager and guiManager fields, so they depend on onEnable having set them.
 */
package jalroBex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import jalroBex.commands.CreateZoneCommand;
import jalroBex.listeners.CommandPreprocessListener;
import jalroBex.utils.ConfigUtil;

public class MysteryZones extends JavaPlugin {
    private ZoneManager zoneManager;
    private GUIManager guiManager;

    @Override
    public void onEnable() {
        // Writes the bundled config only when none exists yet; this runs first so the managers
        // created next read a config file.
        saveDefaultConfig();
        zoneManager = new ZoneManager(this);
        zoneManager.startZoneGeneration();
        guiManager = new GUIManager(this, zoneManager);

        // Register commands
        if (getCommand("ymzreload") == null) {
            // getCommand returns null for a command missing from plugin.yml. Each command is
            // checked separately, so one missing entry is logged without stopping the others from
            // being bound.
            getLogger().severe("Command 'ymzreload' not found in plugin.yml! Check your plugin.yml file.");
        } else {
            getCommand("ymzreload").setExecutor(new ReloadCommand());
        }
        if (getCommand("ymzcreate") == null) {
            getLogger().severe("Command 'ymzcreate' not found in plugin.yml! Check your plugin.yml file.");
        } else {
            getCommand("ymzcreate").setExecutor(new CreateZoneCommand(this, zoneManager));
        }
        if (getCommand("ymzgui") == null) {
            getLogger().severe("Command 'ymzgui' not found in plugin.yml! Check your plugin.yml file.");
        } else {
            getCommand("ymzgui").setExecutor(new GUICommand());
        }

        getServer().getPluginManager().registerEvents(new ZoneListener(zoneManager), this);
        // A new GroupManager is built here and loads its groups from the config once; a reload
        // command does not rebuild it.
        getServer().getPluginManager().registerEvents(new CommandPreprocessListener(this, new GroupManager(this)), this);

        // Print startup messages
        logStartupMessage("&a");

        getLogger().info("MysteryZones has been enabled!");
    }

    @Override
    public void onDisable() {
        if (zoneManager != null) {
            // The null check covers a disable that happens before onEnable has created the
            // manager.
            zoneManager.disableAllZones();
        }
        getLogger().info("MysteryZones has been disabled!");
    }

    public ZoneManager getZoneManager() {
        return zoneManager;
    }

    private void logStartupMessage(String prefix) {

	    String border = ChatColor.GOLD + "\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac\u25ac";

	    Bukkit.getConsoleSender().sendMessage(border);

	    // translateAlternateColorCodes turns the '&' codes in the text into real colour codes for
	    // the console.
	    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
		        "&aMysteryZones Loading..."));
	    Bukkit.getConsoleSender().sendMessage("");
	    Bukkit.getConsoleSender().sendMessage(border);
	    Bukkit.getConsoleSender().sendMessage("");

	    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
	    			"&aThanks For Using MysteryZones"));

	    Bukkit.getConsoleSender().sendMessage("");

	    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
	    			"&aJoin Our Discord For Any Problem"));

	    Bukkit.getConsoleSender().sendMessage("");
	    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
	    			"&ahttps://chat.example/invite"));

	    Bukkit.getConsoleSender().sendMessage("");
	    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
	    			"&aPlugin Made by example.author"));

	    Bukkit.getConsoleSender().sendMessage("");

	    // The prefix passed in from onEnable ("&a") is prepended to the authors line and
	    // translated together with it.
	    Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',
	    			prefix + "Authors: example.author"));

	    Bukkit.getConsoleSender().sendMessage(border);
	}

    /**
     * Order matters: the config is reloaded first, then running zones are stopped, then the zone
     * types are cleared and loaded again from the fresh config.
     */
    private class ReloadCommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            // Config is reloaded before the zone types are loaded again so that they read fresh
            // values.
            reloadConfig();
            zoneManager.disableAllZones(); // Clear all active zones
            // Clears the map that getZoneTypes returns, so loadZones starts from an empty set of
            // zone types.
            zoneManager.getZoneTypes().clear();
            ConfigUtil.loadZones(zoneManager); // Reload zone types
            sender.sendMessage(ChatColor.GREEN + "MysteryZones configuration reloaded!");
            return true;
        }
    }

    /**
     * Opens the main menu for players only; console senders get an error message. It returns true
     * in both cases, so no usage text is shown.
     */
    private class GUICommand implements CommandExecutor {
        @Override
        public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "This command can only be used by players!");
                return true;
            }
            guiManager.openMainGUI((Player) sender);
            return true;
        }
    }
}
