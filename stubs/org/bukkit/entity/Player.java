// Stand-in for the server API: a player joined to the stand-in server. What is sent to them is
// printed with their name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * A class here, where Bukkit's Player is an interface; getMaxHealth is fixed at 20 rather than
 * following the health attribute.
 */
public class Player implements CommandSender {
    private final String name;
    private final UUID uniqueId;
    private final boolean op;
    private Location location;
    private double health = 20.0;
    private int fireTicks;
    private int totalExperience;
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private Vector velocity = new Vector(0, 0, 0);
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView openView;
    private final List<String> messages = new ArrayList<>();

    /** Host side: a player joining at the given location, with the offline-mode UUID of the name. */
    public Player(String name, boolean op, Location location) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.op = op;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * Every permission follows op alone here, unlike a server, where each permission has its own
     * default and can be granted separately.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("-> " + name + ": " + ChatColor.stripColor(message));
    }

    public boolean teleport(Location destination) {
        location = destination.clone();
        return true;
    }

    public InventoryView openInventory(Inventory opened) {
        openView = new InventoryView(opened);
        return openView;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    public void giveExp(int amount) {
        totalExperience += amount;
    }

    /**
     * Subtracts directly, skipping armor and the damage event; setHealth below likewise skips the
     * server's range check.
     */
    public void damage(double amount) {
        health = Math.max(0.0, health - amount);
    }

    public double getHealth() {
        return health;
    }

    public double getMaxHealth() {
        return 20.0;
    }

    public void setHealth(double health) {
        this.health = health;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    /** Host side. */
    public boolean isOp() {
        return op;
    }

    /** Host side. */
    public int getFireTicks() {
        return fireTicks;
    }

    /** Host side. */
    public int getTotalExperience() {
        return totalExperience;
    }

    /** Host side. */
    public Collection<PotionEffect> getActivePotionEffects() {
        return effects.values();
    }

    /** Host side. */
    public Vector getVelocity() {
        return velocity;
    }

    /** Host side: the open inventory view, or null. */
    public InventoryView getOpenInventory() {
        return openView;
    }

    /** Host side: every message sent to the player, in order. */
    public List<String> getMessages() {
        return messages;
    }
}
