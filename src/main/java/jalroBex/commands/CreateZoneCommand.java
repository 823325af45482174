/*
 * Handles /ymzcreate <zoneId>. It reads the zone's section from the plugin configuration on each
 * call, resolves its particles with fallbacks, builds an instance through
 * ConfigUtil.createZoneInstance, centers it at the player and puts it into ZoneManager's active
 * instances, where ZoneListener picks it up. Unlike generated zones, nothing here schedules
 * removal after the duration. Tab completion offers the configured zone ids.
 */
package jalroBex.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import jalroBex.MysteryZones;
import jalroBex.Zone;
import jalroBex.ZoneManager;
import jalroBex.utils.ConfigUtil;

public class CreateZoneCommand implements CommandExecutor, TabCompleter {
    private final MysteryZones plugin;
    private final ZoneManager zoneManager;

    public CreateZoneCommand(MysteryZones plugin, ZoneManager zoneManager) {
        this.plugin = plugin;
        this.zoneManager = zoneManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A console sender has no location to center the zone on, so only players may use the
        // command. Every branch returns true, so Bukkit never prints the command's usage text.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "This command can only be used by players!");
            return true;
        }

        if (args.length != 1) {
            sender.sendMessage(ChatColor.YELLOW + "Usage: /ymzcreate <zoneId>");
            return true;
        }

        Player player = (Player) sender;
        String zoneId = args[0];

        // Zone ids are keys under zones in the configuration, such as zones.<id>; an id without a
        // section is rejected.
        ConfigurationSection zoneSection = plugin.getConfig().getConfigurationSection("zones." + zoneId);
        if (zoneSection == null) {
            player.sendMessage(ChatColor.RED + "Zone ID " + zoneId + " not found in config!");
            return true;
        }

        // Missing keys fall back to these defaults: status true, duration 60 seconds, diameter 10,
        // particles FLAME.
        String zoneName = zoneSection.getString("name", "Unnamed Zone");
        boolean status = zoneSection.getBoolean("status", true);
        int duration = zoneSection.getInt("duration", 60);
        double diameter = zoneSection.getDouble("diameter", 10.0);
        String particleName = zoneSection.getString("particles", "FLAME");
        Particle particle;
        try {
            // Particle.valueOf needs the exact constant name, so a lower-case or unknown name
            // falls back to FLAME.
            particle = Particle.valueOf(particleName);
        } catch (IllegalArgumentException e) {
            plugin.getLogger().warning("Invalid particle type " + particleName + " for zone " + zoneId + ". Defaulting to FLAME.");
            particle = Particle.FLAME;
        }

        String effectInCircleName = zoneSection.getString("effect_in_circle");
        Particle effectInCircle = null;
        // A missing or invalid effect_in_circle leaves null, which Zone's constructor replaces
        // with POOF.
        if (effectInCircleName != null) {
            try {
                effectInCircle = Particle.valueOf(effectInCircleName);
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid effect_in_circle type " + effectInCircleName + " for zone " + zoneId + ". Skipping inner effect.");
            }
        }

        boolean visibleToAll = zoneSection.getBoolean("visible_to_all", true);

        // Two creations of the same zone id within one millisecond produce the same key, and the
        // second put replaces the first entry.
        String instanceId = zoneId + "_" + System.currentTimeMillis(); // Уникальный ID для экземпляра
        Zone instance = ConfigUtil.createZoneInstance(instanceId, zoneId, zoneName, status, duration, diameter, particle, effectInCircle, zoneManager, visibleToAll);
        if (instance != null) {
            // The center is set before registration, so ZoneListener does not see the instance
            // before its center and groundY exist.
            instance.setCenter(player.getLocation()); // Устанавливаем центр в точке игрока
            zoneManager.getActiveZoneInstances().put(instance.getId(), instance); // Используем getId() для instanceId
            sender.sendMessage(ChatColor.GREEN + "Created zone " + zoneName + " at your location!");
        } else {
            sender.sendMessage(ChatColor.RED + "Failed to create zone " + zoneId + "!");
        }

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            ConfigurationSection zonesSection = plugin.getConfig().getConfigurationSection("zones");
            if (zonesSection != null) {
                List<String> zoneIds = new ArrayList<>(zonesSection.getKeys(false));
                // Case-insensitive prefix match: typing sp offers Spawn and spider, and an empty
                // argument offers every id.
                return zoneIds.stream()
                        .filter(id -> id.toLowerCase().startsWith(args[0].toLowerCase()))
                        .collect(Collectors.toList());
            }
        }
        // Any other argument position gets an empty suggestion list.
        return new ArrayList<>();
    }
}
