// Stand-in for the server API and for the server itself: loads the plugin as a server does (plugin.yml,
// its data folder, config.yml), holds one flat world and the joined players, fires events, runs commands
// and advances time. The members marked host side are the stand-in server's own.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File folder;
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private JavaPlugin plugin;

    /** Host side: a server whose plugins keep their data under folder/plugins. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * Runs a plugin command through its executor (its usage is sent back when that returns false), or
     * the built-in say, which broadcasts its text; anything else is an unknown command.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        String label = parts[0].toLowerCase();
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        PluginCommand command = commands.get(label);
        if (command != null) {
            // A command without an executor only gets its usage sent back here; on Bukkit it goes
            // to the plugin's own onCommand.
            if (command.getExecutor() == null || !command.getExecutor().onCommand(sender, command, label, args)) {
                sender.sendMessage(command.getUsage().replace("<command>", label));
            }
            return true;
        }
        if (label.equals("say")) {
            String message = "[" + (sender instanceof Player ? ((Player) sender).getName() : "Server") + "] " + String.join(" ", args);
            console.sendMessage(message);
            players.values().forEach(player -> player.sendMessage(message));
            return true;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }

    /** Host side: loads the plugin that plugin.yml on the classpath names, then enables it. */
    public JavaPlugin loadPlugin() throws ReflectiveOperationException, java.io.IOException {
        FileConfiguration description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = FileConfiguration.load(in);
        }
        String name = description.getString("name");
        ConfigurationSection listed = description.getConfigurationSection("commands");
        for (String command : listed == null ? List.<String>of() : listed.getKeys(false)) {
            commands.put(command.toLowerCase(), new PluginCommand(command, listed.getString(command + ".usage", "/" + command)));
        }
        plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name), commands);
        plugin.onEnable();
        return plugin;
    }

    /** Host side. */
    public void disablePlugin() {
        plugin.onDisable();
    }

    /** Host side: joins a player at 0.5, 65, 0.5 in the world, or returns the one of that name. */
    public Player join(String name, boolean op) {
        return players.computeIfAbsent(name, key -> new Player(key, op, new Location(world, 0.5, 65, 0.5)));
    }

    /** Host side: the player leaves the server; joining again under the name makes a new player. */
    public void quit(Player player) {
        // The player leaves the list before PlayerQuitEvent fires; on Bukkit the event comes while
        // they are still online.
        players.remove(player.getName());
        pluginManager.callEvent(new PlayerQuitEvent(player));
    }

    /** Host side. */
    public World getWorld() {
        return world;
    }

    /** Host side: a player types "/command args"; it runs unless a listener cancels it. */
    public PlayerCommandPreprocessEvent playerCommand(Player player, String line) {
        PlayerCommandPreprocessEvent event = pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, line));
        if (!event.isCancelled()) {
            dispatchCommand(player, line.substring(1));
        }
        return event;
    }

    /** Host side: the completions that the command's executor offers for the typed arguments. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] parts = line.split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null || !(command.getExecutor() instanceof TabCompleter)) {
            return new ArrayList<>();
        }
        return ((TabCompleter) command.getExecutor()).onTabComplete(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    /** Host side: sets the player's new location, then fires PlayerMoveEvent. */
    public void move(Player player, double x, double y, double z) {
        // Fired after the move and not cancellable; on Bukkit the event comes before the move, and
        // cancelling it stops the move.
        player.teleport(new Location(world, x, y, z));
        pluginManager.callEvent(new PlayerMoveEvent(player));
    }

    /** Host side: a click on a slot of the inventory view the player has open. */
    public InventoryClickEvent click(Player player, int slot, boolean rightClick, boolean shiftClick) {
        return pluginManager.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), slot, rightClick, shiftClick));
    }

    /** Host side: advances time tick by tick. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }
}
