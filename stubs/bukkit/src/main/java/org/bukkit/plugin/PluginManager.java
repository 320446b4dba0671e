// Stand-in for Bukkit's PluginManager: it loads plug-ins by their plugin.yml through one class
// loader, enables and disables them, calls @EventHandler methods in priority order and runs
// the commands that the plugin.yml files declare.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private static class Handler {
		final JavaPlugin plugin;
		final Listener listener;
		final Method method;
		final int priority;

		Handler(JavaPlugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			priority = method.getAnnotation(EventHandler.class).priority().ordinal();
		}
	}

	private final Server server;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();
	private final List<Command> commands = new ArrayList<>();

	public PluginManager(Server server) { this.server = server; }

	/** Loads each plug-in jar or classes folder, all through one class loader, then enables them. */
	@SuppressWarnings("unchecked")
	public List<JavaPlugin> load(File... files) throws IOException, ReflectiveOperationException {
		URL[] urls = new URL[files.length];
		for (int i = 0; i < files.length; i++) urls[i] = files[i].toURI().toURL();
		// One loader serves every plug-in here, while Bukkit gives each plug-in its own class
		// loader.
		ClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader());
		List<JavaPlugin> loaded = new ArrayList<>();
		// Plug-ins load in the order given, with depend and softdepend ignored, while Bukkit
		// orders plug-ins by them.
		for (File file : files) {
			PluginDescriptionFile description;
			try (InputStream yml = JavaPlugin.resource(file, "plugin.yml")) {
				description = new PluginDescriptionFile(new Yaml().load(yml));
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getConstructor().newInstance();
			plugin.init(server, description, file);
			description.getCommands().forEach((name, c) -> commands.add(new Command(name,
					(String) c.getOrDefault("usage", "/" + name), (List<String>) c.getOrDefault("aliases", List.of()), plugin)));
			loaded.add(plugin);
		}
		plugins.addAll(loaded);
		loaded.forEach(this::enablePlugin);
		return loaded;
	}

	public boolean isPluginEnabled(String name) {
		return plugins.stream().anyMatch(p -> p.getName().equals(name) && p.isEnabled());
	}

	public void enablePlugin(JavaPlugin plugin) {
		// There is no check for an already enabled plug-in, so a second call runs onEnable again,
		// which Bukkit does not do.
		plugin.setEnabled(true);
		plugin.onEnable();
	}

	/** Cancels the plug-in's tasks, drops its listeners, then calls its onDisable. */
	public void disablePlugin(JavaPlugin plugin) {
		if (!plugin.isEnabled()) return;
		plugin.setEnabled(false);
		server.getScheduler().cancelTasks(plugin);
		handlers.removeIf(h -> h.plugin == plugin);
		plugin.onDisable();
	}

	/**
	 * Disables plug-ins in load order, while Bukkit goes in reverse.
	 */
	public void disableAll() { plugins.forEach(this::disablePlugin); }

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getDeclaredMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
				m.setAccessible(true);
				// ignoreCancelled is not read here.
				handlers.add(new Handler(plugin, listener, m));
			}
		}
		handlers.sort(Comparator.comparingInt(h -> h.priority));
	}

	/** Calls every handler that takes this event, LOWEST first; a failing one is logged. */
	public void callEvent(Object event) {
		for (Handler h : new ArrayList<>(handlers)) {
			if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				h.method.invoke(Modifier.isStatic(h.method.getModifiers()) ? null : h.listener, event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				Throwable cause = e.getCause() != null ? e.getCause() : e;
				Server.LOG.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + h.plugin.getName(), cause);
			}
		}
	}

	/** Runs "label args..." for a player or the console: false from onCommand sends the usage. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		String label = words[0];
		// No permission from plugin.yml is checked here, unlike Bukkit.
		Command command = commands.stream().filter(c -> c.matches(label) && c.getPlugin().isEnabled()).findFirst().orElse(null);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		try {
			if (!command.getPlugin().onCommand(sender, command, label, args)) {
				for (String usage : command.getUsage().replace("<command>", label).split("\n")) sender.sendMessage(usage);
			}
		} catch (RuntimeException e) {
			Server.LOG.log(Level.SEVERE, "Unhandled exception executing command '" + label + "'", e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}
}
