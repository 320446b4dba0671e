// Stand-in for Bukkit's Player: a connected player as the stand-in server keeps it. What the
// player receives (messages, titles, tab list) is printed with the player's name in front.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends Damageable implements CommandSender, OfflinePlayer {
	private final Server server;
	private final String name;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<Statistic, Integer> statistics = new EnumMap<>(Statistic.class);
	private final Set<String> permissions = new LinkedHashSet<>(), hidden = new LinkedHashSet<>();
	private Location location;
	/**
	 * Every player starts in ADVENTURE here, while Bukkit gives a joining player the server's
	 * default game mode.
	 */
	private GameMode gameMode = GameMode.ADVENTURE;
	private Scoreboard scoreboard = new Scoreboard();
	private Player killer;
	private boolean online;
	private String title = "", tab = "";

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
		location = server.world.getSpawnLocation();
	}

	public void join(String... granted) {
		permissions.clear();
		for (String permission : granted) permissions.add(permission.toLowerCase());
		online = true;
	}

	public void quit() { online = false; }

	public void die(Player killer) {
		setHealth(0);
		this.killer = killer;
		statistics.merge(Statistic.DEATHS, 1, Integer::sum);
		if (killer != null) killer.statistics.merge(Statistic.PLAYER_KILLS, 1, Integer::sum);
	}

	@Override
	public String getName() { return name; }
	@Override
	public Player getPlayer() { return this; }
	public boolean isOnline() { return online; }
	/**
	 * Only the names passed to join count; Bukkit also answers true for operators and for
	 * permissions whose default grants them.
	 */
	public boolean hasPermission(String permission) { return permissions.contains(permission.toLowerCase()); }
	public PlayerInventory getInventory() { return inventory; }
	public void setGameMode(GameMode mode) { gameMode = mode; }
	public Location getLocation() { return location; }
	public World getWorld() { return location.getWorld(); }
	public Player getKiller() { return killer; }
	public int getStatistic(Statistic statistic) { return statistics.getOrDefault(statistic, 0); }
	public void setScoreboard(Scoreboard board) { scoreboard = board; }
	public void showPlayer(Player other) { hidden.remove(other.getName()); }
	public void hidePlayer(Player other) { hidden.add(other.getName()); }

	public boolean teleport(Location to) {
		// Always succeeds, as no teleport event is fired, while Bukkit returns false when the move
		// is cancelled.
		location = to;
		return true;
	}

	@Override
	public void sendMessage(String message) { server.print(name + ": " + message); }

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		this.title = title + " | " + subtitle + " (" + fadeIn + "/" + stay + "/" + fadeOut + ")";
		server.print(name + " title: " + this.title);
	}

	public void setPlayerListHeaderFooter(String header, String footer) {
		tab = header + " | " + footer;
		server.print(name + " tab: " + tab);
	}

	/** All the console's show prints of this player. */
	public String show() {
		return name + " at " + location + ", health " + getHealth() + ", " + gameMode + "\n"
				+ inventory + "\nsidebar: " + scoreboard + "\ntitle: " + title + "\ntab: " + tab
				+ "\nhidden: " + String.join(", ", hidden);
	}
}
