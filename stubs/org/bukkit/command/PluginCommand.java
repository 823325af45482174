// Stand-in for the server API: a command that plugin.yml lists, run through its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    /** Host side: made by the stand-in server for each command of plugin.yml. */
    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Host side. */
    public CommandExecutor getExecutor() {
        return executor;
    }

    /** Host side. */
    public String getUsage() {
        return usage;
    }
}
