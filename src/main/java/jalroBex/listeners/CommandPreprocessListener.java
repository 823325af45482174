/*
 * Filters player commands before they run. When a command is not permitted, it cancels the event
 * and sends the configured colour-coded message. Only the first word of the command is checked,
 * lowercased and with its slash removed. Words starting with "ymz" face only an admin-permission
 * gate on three of them. Any other word is checked against the player's group list and the
 * config-wide "allowed_commands" list.
 */
package jalroBex.listeners;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import jalroBex.GroupManager;
import jalroBex.MysteryZones;

public class CommandPreprocessListener implements Listener {

    private final MysteryZones plugin;
    private final GroupManager groupManager;
    private final List<String> allowedCommands;
    private final String blockedCommandMessage;

    public CommandPreprocessListener(MysteryZones plugin, GroupManager groupManager) {
        this.plugin = plugin;
        this.groupManager = groupManager;
        // The list and the message are read once, in the constructor, and held in final fields.
        this.allowedCommands = plugin.getConfig().getStringList("allowed_commands");
        this.blockedCommandMessage = plugin.getConfig()
                .getString("blocked_command_message", "&cYou are not allowed to use this command!");
    }

    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        // Only the first word is kept and only the first "/" is removed, so "/Spawn home" becomes
        // "spawn".
        String command = event.getMessage().split(" ")[0].toLowerCase().replaceFirst("/", "");
        GroupManager.Group group = groupManager.getPlayerGroup(event.getPlayer());

        // Check if the command starts with "ymz"
        if (command.startsWith("ymz")) {
            // Admin-only ymz commands are blocked for players without the admin permission
            if (!event.getPlayer().hasPermission("mysteryzones.admin")
                    && (command.equals("ymzreload") || command.equals("ymzcreate") || command.equals("ymzgui"))) {
                event.setCancelled(true);
                event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', blockedCommandMessage));
            }
        } else {
            // Check if the player's group has allowed commands
            List<String> groupAllowedCommands = group.getAllowedCommands();
            // An empty group list means no filtering at all, so the global allowed list is
            // consulted only when the group list is non-empty.
            if (!groupAllowedCommands.isEmpty()) {
                if (!groupAllowedCommands.contains(command) && !allowedCommands.contains(command)) {
                    event.setCancelled(true);
                    event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', blockedCommandMessage));
                }
            }
        }
    }
}
