// Stand-in for the server API: runs sync tasks as the host advances time tick by tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Integer, long[]> timings = new LinkedHashMap<>(); // id -> {next run tick, period}
    private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
    private int nextId = 1;
    private long currentTick;

    /** Runs the task delay ticks from now (at the next tick for 0), then every period ticks. */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, Math.max(1, period));
    }

    /** Runs the task once, delay ticks from now (at the next tick for 0). */
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0);
    }

    private int schedule(Runnable task, long delay, long period) {
        int id = nextId++;
        timings.put(id, new long[] {currentTick + Math.max(1, delay), period});
        tasks.put(id, task);
        return id;
    }

    public void cancelTask(int taskId) {
        timings.remove(taskId);
        tasks.remove(taskId);
    }

    /** Host side: advances time by one tick and runs the tasks that are due. */
    public void tick() {
        currentTick++;
        for (Integer id : new ArrayList<>(tasks.keySet())) {
            long[] timing = timings.get(id);
            if (timing == null || timing[0] > currentTick) {
                continue;
            }
            Runnable task = tasks.get(id);
            if (timing[1] > 0) {
                timing[0] += timing[1];
            } else {
                cancelTask(id);
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                System.err.println("Task " + id + " threw an exception");
                e.printStackTrace();
            }
        }
    }
}
