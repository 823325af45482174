// Stand-in for the server API: runs sync tasks as the host advances time tick by tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    /** A task, the tick it runs next at, and its period (0 to run once). */
    private static final class Task {
        final Runnable runnable;
        long nextRun;
        final long period;

        Task(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }
    }

    private final Map<Integer, Task> tasks = new LinkedHashMap<>();
    private int nextId = 1;
    private long currentTick;

    /** Runs the task delay ticks from now (at the next tick for 0), then every period ticks. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // The plugin argument is ignored; Bukkit rejects a null or disabled plugin.
        return schedule(task, delay, Math.max(1, period));
    }

    /** Runs the task once, delay ticks from now (at the next tick for 0). */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0);
    }

    private int schedule(Runnable task, long delay, long period) {
        int id = nextId++;
        tasks.put(id, new Task(task, currentTick + Math.max(1, delay), period));
        return id;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /** Host side: advances time by one tick and runs the tasks that are due. */
    public void tick() {
        currentTick++;
        for (Integer id : new ArrayList<>(tasks.keySet())) {
            Task task = tasks.get(id);
            if (task == null || task.nextRun > currentTick) {
                continue;
            }
            if (task.period > 0) {
                task.nextRun += task.period;
            } else {
                cancelTask(id);
            }
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                System.err.println("Task " + id + " threw an exception");
                e.printStackTrace();
            }
        }
    }
}
