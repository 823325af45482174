/*
 * Logs each command a player sends, with the player's name and the full message text, through the
 * plugin's logger as the server preprocesses it. The event itself is left unchanged and nothing is
 * blocked.
 */
package jalroBex;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandPreprocessListener implements Listener {
    private final MysteryZones plugin;
    private final GroupManager groupManager;

    public CommandPreprocessListener(MysteryZones plugin, GroupManager groupManager) {
        this.plugin = plugin;
        this.groupManager = groupManager;
    }

    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent event) {
        String command = event.getMessage();
        plugin.getLogger().info("Player " + event.getPlayer().getName() + " executed command: " + command);
    }
}
