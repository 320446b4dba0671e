// Stand-in for Bukkit's BukkitScheduler: repeating tasks run on the server's ticks, which the
// stand-in server advances only when told to (tick).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	static class Task {
		final JavaPlugin plugin;
		final Runnable body;
		final long period;
		long next;
		boolean cancelled;

		Task(JavaPlugin plugin, Runnable body, long next, long period) {
			this.plugin = plugin;
			this.body = body;
			this.next = next;
			this.period = period;
		}
	}

	private final List<Task> tasks = new ArrayList<>();
	private long now;
	private int ids;

	/** Runs body after delay ticks (the next tick at the soonest), then every period ticks. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable body, long delay, long period) {
		add(plugin, body, delay, period);
		// A bare count tied to no task, where Bukkit returns the task's id or -1.
		return ++ids;
	}

	Task add(JavaPlugin plugin, Runnable body, long delay, long period) {
		Task t = new Task(plugin, body, now + Math.max(1, delay), Math.max(1, period));
		tasks.add(t);
		return t;
	}

	public void cancelTasks(JavaPlugin plugin) {
		for (Task t : tasks) if (t.plugin == plugin) t.cancelled = true;
	}

	/** Advances the clock by n ticks, running each task that falls due. */
	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			now++;
			for (Task t : new ArrayList<>(tasks)) {
				if (t.cancelled || t.next != now) continue;
				t.next += t.period;
				try {
					t.body.run();
				} catch (RuntimeException e) {
					Server.LOG.log(Level.SEVERE, "Task of " + t.plugin.getName() + " failed", e);
				}
			}
			tasks.removeIf(t -> t.cancelled);
		}
	}
}
