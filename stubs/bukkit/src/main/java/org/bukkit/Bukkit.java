// Stand-in for Bukkit's static entry point: it hands out the one running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	/**
	 * Each new Server overwrites it, whereas Bukkit refuses to redefine its server.
	 */
	static Server server;

	public static Server getServer() { return server; }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static ScoreboardManager getScoreboardManager() { return server.scoreboards; }

	public static int getMaxPlayers() { return server.getMaxPlayers(); }

	public static OfflinePlayer getOfflinePlayer(String name) {
		Player known = server.known.get(name);
		return known != null ? known : () -> name;
	}
}
