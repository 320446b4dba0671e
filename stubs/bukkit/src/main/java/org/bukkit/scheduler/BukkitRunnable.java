// Stand-in for Bukkit's BukkitRunnable: a task that can schedule and cancel itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitScheduler.Task task;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		task = Bukkit.getServer().getScheduler().add(plugin, this, delay, period);
	}

	/**
	 * NullPointerException if unscheduled; Bukkit throws IllegalStateException.
	 */
	public void cancel() { task.cancelled = true; }
}
