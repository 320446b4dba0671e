// Stand-in for Bukkit's YamlConfiguration: a configuration read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

public class YamlConfiguration extends FileConfiguration {
	/** The file's values, or none when it is missing or unreadable. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			// Bukkit logs a failed load; this does not.
			if (file.exists()) config.load(file);
		} catch (IOException e) {
			// Bukkit, too, goes on with an empty configuration
		}
		return config;
	}
}
