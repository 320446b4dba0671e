// Stand-in for Bukkit's JavaPlugin: a loaded plug-in, its data folder plugins/<name>/ and its
// config.yml there, read over the config.yml bundled in the plug-in's jar as defaults.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File source, dataFolder;
	private FileConfiguration config;
	private boolean enabled;

	/** Called by the server once it has made the plug-in from its jar or classes folder. */
	public final void init(Server server, PluginDescriptionFile description, File source) {
		this.server = server;
		this.description = description;
		this.source = source;
		dataFolder = new File(server.getPluginsFolder(), description.getName());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public final Server getServer() { return server; }
	public final PluginDescriptionFile getDescription() { return description; }
	public final String getName() { return description.getName(); }
	public final File getDataFolder() { return dataFolder; }
	/**
	 * A plain logger by the plug-in's name; Bukkit's PluginLogger prefixes each message with that
	 * name.
	 */
	public final Logger getLogger() { return Logger.getLogger(getName()); }
	public final boolean isEnabled() { return enabled; }
	/**
	 * Only sets the flag; Bukkit's setEnabled also calls onEnable or onDisable when the state
	 * changes.
	 */
	public final void setEnabled(boolean enabled) { this.enabled = enabled; }

	/** A file bundled in the plug-in's own jar or classes folder, or null. */
	public final InputStream getResource(String name) { return resource(source, name); }

	/** A file bundled in the plug-in jar or classes folder source, or null. */
	public static InputStream resource(File source, String name) {
		try {
			URL url = new URLClassLoader(new URL[] { source.toURI().toURL() }, null).findResource(name);
			return url == null ? null : url.openStream();
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/** Reads config.yml from the data folder again, over the bundled one as defaults. */
	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream bundled = getResource("config.yml");
		if (bundled != null) {
			YamlConfiguration defaults = new YamlConfiguration();
			try {
				defaults.load(bundled);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			config.setDefaults(defaults);
		}
	}

	/** Copies the bundled config.yml to the data folder, unless a file is there already. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) return;
		try (InputStream bundled = getResource("config.yml")) {
			dataFolder.mkdirs();
			Files.copy(bundled, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			getLogger().severe("Could not save config.yml: " + e);
		}
	}
}
