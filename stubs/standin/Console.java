// Stand-in server's console (the start): starts the stand-in server in target/server, loads the plugin,
// joins one op player and reads lines from standard input until end of input or "stop".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class Console {
    private static final String HELP = "Commands: /<command> [args] | console <command> [args] | move <x> <y> <z>"
            + " | click <slot> [left|right|shift_left|shift_right] | tab <command> [args] | tick <n>"
            + " | player <name> [op] | quit | status | stop";

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("target/server"));
        server.loadPlugin();
        Player player = server.join("Steve", true);
        System.out.println("Joined as " + player.getName() + " (op). " + HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            String[] words = line.trim().split(" +");
            String rest = line.trim().substring(words[0].length()).trim();
            System.out.println("> " + line.trim());
            try {
                if (words[0].startsWith("/")) {
                    server.playerCommand(player, line.trim());
                } else if (words[0].equals("console")) {
                    server.dispatchCommand(server.getConsoleSender(), rest);
                } else if (words[0].equals("move")) {
                    server.move(player, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                } else if (words[0].equals("click")) {
                    String kind = words.length > 2 ? words[2] : "left";
                    server.click(player, Integer.parseInt(words[1]), kind.endsWith("right"), kind.startsWith("shift"));
                } else if (words[0].equals("tab")) {
                    System.out.println(server.tabComplete(player, line.stripLeading().substring(4)));
                } else if (words[0].equals("tick")) {
                    server.tick(Integer.parseInt(words[1]));
                } else if (words[0].equals("player")) {
                    player = server.join(words[1], words.length > 2 && words[2].equals("op"));
                    System.out.println("Playing as " + player.getName() + (player.isOp() ? " (op)" : ""));
                } else if (words[0].equals("quit")) {
                    server.quit(player);
                    System.out.println(player.getName() + " left the server; player <name> [op] joins");
                } else if (words[0].equals("status")) {
                    printStatus(server, player);
                } else if (!words[0].isEmpty()) {
                    System.out.println(HELP);
                }
            } catch (IndexOutOfBoundsException | NumberFormatException e) {
                System.out.println(HELP);
            }
        }
        server.disablePlugin();
    }

    private static void printStatus(Server server, Player player) {
        System.out.println(player.getName() + " at " + player.getLocation());
        System.out.println("  health " + player.getHealth() + "/" + player.getMaxHealth() + ", experience "
                + player.getTotalExperience() + ", fire ticks " + player.getFireTicks() + ", velocity " + player.getVelocity());
        System.out.println("  effects " + player.getActivePotionEffects());
        System.out.print("  inventory");
        ItemStack[] contents = player.getInventory().getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            if (contents[slot] != null) {
                System.out.print(" [" + slot + "] " + contents[slot].getType() + " x" + contents[slot].getAmount());
            }
        }
        System.out.println();
        System.out.println("World " + server.getWorld().getName() + ": particles " + server.getWorld().getParticleCounts());
        server.getWorld().getRecords().forEach(record -> System.out.println("  " + record));
        if (player.getOpenInventory() != null) {
            Inventory open = player.getOpenInventory().getTopInventory();
            System.out.println("Open inventory: " + ChatColor.stripColor(open.getTitle()));
            for (int slot = 0; slot < open.getSize(); slot++) {
                ItemStack item = open.getItem(slot);
                if (item != null) {
                    ItemMeta meta = item.getItemMeta();
                    System.out.println("  [" + slot + "] " + item.getType() + " " + ChatColor.stripColor(meta.getDisplayName()));
                    if (meta.getLore() != null) {
                        meta.getLore().forEach(lore -> System.out.println("      " + ChatColor.stripColor(lore)));
                    }
                }
            }
        }
    }
}
