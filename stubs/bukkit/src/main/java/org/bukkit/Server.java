// Stand-in for the Minecraft server behind Bukkit's Server: it keeps the world, the players,
// the plug-ins and the scheduler, and carries out what players do (join, chat, commands,
// clicks, arrow hits, deaths, respawns) the way the game would, firing Bukkit's events.
// Every line a player or the console receives is printed and kept in the transcript.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
	public static final Logger LOG = Logger.getLogger("Server");
	public final List<String> transcript = new ArrayList<>();
	public final World world = new World(this, "world");
	final ScoreboardManager scoreboards = new ScoreboardManager();
	final Map<String, Player> online = new LinkedHashMap<>(), known = new LinkedHashMap<>();
	private final File root;
	private final PrintStream out;
	private final PluginManager plugins = new PluginManager(this);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);

	/** A server whose plugins/ folder lies in root, printing to out. */
	public Server(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		Bukkit.server = this;
	}

	public File getPluginsFolder() { return new File(root, "plugins"); }
	public PluginManager getPluginManager() { return plugins; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public ConsoleCommandSender getConsoleSender() { return console; }
	public Collection<Player> getOnlinePlayers() { return new ArrayList<>(online.values()); }
	/** The player limit: the game's default, as the stand-in reads no server.properties. */
	public int getMaxPlayers() { return 20; }

	public void print(String line) {
		transcript.add(line);
		out.println(line);
	}

	/** Sends a message to every player online and to the console. */
	public void broadcast(String message) {
		for (Player p : getOnlinePlayers()) p.sendMessage(message);
		print(message);
	}

	public Player player(String name) {
		Player p = online.get(name);
		if (p == null) throw new IllegalArgumentException("no player " + name + " is online");
		return p;
	}

	/** A new player starts at the spawn; one who comes back is where they left. */
	public Player join(String name, String... permissions) {
		Player p = known.computeIfAbsent(name, n -> new Player(this, n));
		p.join(permissions);
		online.put(name, p);
		plugins.callEvent(new PlayerJoinEvent(p));
		return p;
	}

	public void quit(Player p) {
		online.remove(p.getName());
		p.quit();
	}

	/** A line a player types: a command when it starts with a slash, else chat. */
	public void chat(Player p, String text) {
		if (text.startsWith("/")) {
			// Unlike Bukkit, no PlayerCommandPreprocessEvent is fired before the command runs.
			plugins.dispatch(p, text.substring(1));
			return;
		}
		// This fires on the calling thread, while Bukkit usually fires chat events off the main
		// thread.
		AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, text);
		plugins.callEvent(e);
		broadcast(String.format(e.getFormat(), p.getName(), e.getMessage()));
	}

	/** A right click on a block of this material where the player stands. */
	public void click(Player p, Material type) {
		plugins.callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, new Block(type, p.getLocation())));
	}

	/** An arrow from shooter hits target: the event comes before the health is lost. */
	public void shoot(Player shooter, Player target, double damage) {
		// No handler can cancel or change this hit, unlike Bukkit, where the event is cancellable.
		plugins.callEvent(new EntityDamageByEntityEvent(new Arrow(shooter), target, damage));
		target.setHealth(Math.max(0, target.getHealth() - damage));
		if (target.isDead()) kill(target, shooter);
	}

	public void kill(Player victim, Player killer) {
		victim.die(killer);
		PlayerDeathEvent e = new PlayerDeathEvent(victim, victim.getName() + (killer == null ? " died" : " was slain by " + killer.getName()));
		plugins.callEvent(e);
		if (e.getDeathMessage() != null) broadcast(e.getDeathMessage());
	}

	public void respawn(Player p) {
		p.setHealth(20);
		// The teleport comes before the event, which offers no setRespawnLocation as Bukkit's
		// does.
		p.teleport(world.getSpawnLocation());
		plugins.callEvent(new PlayerRespawnEvent(p));
	}

	/** Stops the server: every plug-in is disabled. */
	public void stop() {
		for (Player p : getOnlinePlayers()) quit(p);
		plugins.disableAll();
	}
}
