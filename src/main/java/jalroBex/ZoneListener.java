/*
 * On every move event, tests the player against each active zone instance and compares the result
 * with the one stored from that player's previous move.
 */
package jalroBex;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Tracks the zone each player stood in last and fires leave and enter callbacks only when that
 * changes; a player who quits leaves their zone.
 */
public class ZoneListener implements Listener {
    private final ZoneManager zoneManager;
    /**
     * Holds null as well as zones, keyed by the Player object; entries remain until the player
     * quits.
     */
    private final Map<Player, Zone> lastZone = new HashMap<>();

    public ZoneListener(ZoneManager zoneManager) {
        this.zoneManager = zoneManager;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        Zone currentZone = null;

        // Only the first containing zone counts; with overlapping zones, which one wins depends on
        // HashMap iteration order.
        for (Zone zone : zoneManager.getActiveZoneInstances().values()) {
            if (zone.isPlayerInZone(player)) {
                currentZone = zone;
                break;
            }
        }

        Zone previousZone = lastZone.get(player);

        // Identity comparison: if a zone is removed from the active map while a player is inside,
        // its leave call comes on that player's next move.
        if (previousZone != currentZone) {
            if (previousZone != null) {
                previousZone.onPlayerLeave(player);
            }
            if (currentZone != null) {
                currentZone.onPlayerEnter(player);
            }
            lastZone.put(player, currentZone);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Zone previousZone = lastZone.remove(event.getPlayer());
        if (previousZone != null) {
            previousZone.onPlayerLeave(event.getPlayer());
        }
    }
}
