package jalroBex;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary folder and loads the plugin as the console does; a test
 * may change the shipped config.yml, written into the data folder before the plugin loads. What the
 * stand-in prints (the plugin's log among it) is kept in printed.
 */
abstract class PluginTestSupport {
    @TempDir
    Path folder;
    Server server;
    MysteryZones plugin;
    Player player;
    final List<String> printed = new ArrayList<>();
    private final PrintStream stdout = System.out;

    /**
     * Call this first in each test. The order matters: the config is written, stdout is captured,
     * then the server starts.
     */
    void start(Consumer<FileConfiguration> configChange) throws Exception {
        FileConfiguration config;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            config = FileConfiguration.load(in);
        }
        configChange.accept(config);
        // The file is written before loadPlugin, so the plugin reads the changed config at load.
        config.save(configFile());
        // Only println(String) is captured. Output printed any other way is not kept in printed.
        System.setOut(new PrintStream(stdout, true) {
            @Override
            public void println(String line) {
                printed.add(line);
                super.println(line);
            }
        });
        server = new Server(folder.toFile());
        plugin = (MysteryZones) server.loadPlugin();
        player = server.join("Steve", true);
    }

    @AfterEach
    void restoreStdout() {
        // Restoring stdout stops the next test from wrapping this test's capturing stream.
        System.setOut(stdout);
    }

    File configFile() {
        return folder.resolve("plugins/MysteryZones/config.yml").toFile();
    }

    /** The config.yml as it now stands on disk. */
    FileConfiguration savedConfig() throws Exception {
        try (InputStream in = new java.io.FileInputStream(configFile())) {
            return FileConfiguration.load(in);
        }
    }

    void type(String line) {
        server.playerCommand(player, line);
    }

    static String lastMessage(List<String> messages) {
        // Gives null when nothing was said, and strips colours for plain comparison.
        return messages.isEmpty() ? null : ChatColor.stripColor(messages.get(messages.size() - 1));
    }
}
