/*
 * Reads permission groups and player memberships from config once, at construction. Groups come
 * from the "groups" section, each with its allowed_commands and tab_completions lists, and are
 * stored under lower-cased names. Player UUIDs from the "players" section are mapped to a group
 * name only when that group was loaded. getPlayerGroup then resolves a player to their group,
 * falling back to the "default" group.
 */
package jalroBex;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class GroupManager {
    private final MysteryZones plugin;
    private final Map<String, Group> groups;
    private final Map<UUID, String> playerGroups;

    public GroupManager(MysteryZones plugin) {
        this.plugin = plugin;
        this.groups = new HashMap<>();
        this.playerGroups = new HashMap<>();
        loadGroups();
    }

    private void loadGroups() {
        ConfigurationSection groupsSection = plugin.getConfig().getConfigurationSection("groups");
        // With no groups section, the players section is not read either, so every lookup falls
        // through to "default".
        if (groupsSection == null) return;

        for (String groupName : groupsSection.getKeys(false)) {
            List<String> allowedCommands = groupsSection.getStringList(groupName + ".allowed_commands");
            List<String> tabCompletions = groupsSection.getStringList(groupName + ".tab_completions");
            groups.put(groupName.toLowerCase(), new Group(groupName, allowedCommands, tabCompletions));
        }

        ConfigurationSection playersSection = plugin.getConfig().getConfigurationSection("players");
        if (playersSection == null) return;

        // Keys that are not valid UUIDs are logged and skipped, and loading goes on with the
        // remaining entries.
        for (String uuid : playersSection.getKeys(false)) {
            try {
                UUID playerUUID = UUID.fromString(uuid);
                // The name is lower-cased to match the keys stored above, e.g. "VIP" finds the
                // group loaded as "vip".
                String groupName = playersSection.getString(uuid, "default").toLowerCase();
                // Players assigned to a group that was not defined are left out and so resolve to
                // "default" later.
                if (groups.containsKey(groupName)) {
                    playerGroups.put(playerUUID, groupName);
                }
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid UUID in players section: " + uuid);
            }
        }
    }

    public Group getPlayerGroup(Player player) {
        String groupName = playerGroups.getOrDefault(player.getUniqueId(), "default");
        // If neither the player's group nor a "default" group exists, this returns null.
        return groups.getOrDefault(groupName, groups.get("default"));
    }

    /**
     * Holds the group's name and its command and tab-completion lists exactly as read from config.
     */
    public static class Group {
        private final String name;
        private final List<String> allowedCommands;
        private final List<String> tabCompletions;

        public Group(String name, List<String> allowedCommands, List<String> tabCompletions) {
            this.name = name;
            this.allowedCommands = allowedCommands;
            this.tabCompletions = tabCompletions;
        }

        public List<String> getAllowedCommands() {
            return allowedCommands;
        }

        public List<String> getTabCompletions() {
            return tabCompletions;
        }
    }
}
