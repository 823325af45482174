/*
 * Runs a configured command from the console for each player who enters, with the player's name
 * filled in, and sends enter and leave messages. Leaving runs no command.
 */
package jalroBex.zones;

import org.bukkit.Particle;
import org.bukkit.entity.Player;

import jalroBex.Zone;
import jalroBex.ZoneManager;

public class CommandZone extends Zone {

    /**
     * Command template in which every %PLAYER% is replaced by the entering player's name.
     */
    private final String command;

    public CommandZone(String instanceId, String zoneId, String zoneName, boolean status, int duration, double diameter,
                       Particle particle, String command,
                       Particle effectInCircle, ZoneManager manager, boolean visibleToAll) {
        super(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, manager, visibleToAll);
        this.command = command;
    }

    @Override
    public void onPlayerEnter(Player player) {
        // String.replace swaps every occurrence, so "give %PLAYER% bread" becomes "give ", then
        // the name, then " bread".
        String formattedCommand = command.replace("%PLAYER%", player.getName());
        // The console sender runs it, so the command does not depend on the entering player's own
        // permissions.
        manager.getPlugin().getServer().dispatchCommand(manager.getPlugin().getServer().getConsoleSender(), formattedCommand);
        player.sendMessage("§aYou have entered a " + zoneName + " and a command was executed!");
    }

    @Override
    public void onPlayerLeave(Player player) {
        player.sendMessage("§cYou have left the " + zoneName + "!");
    }

}
