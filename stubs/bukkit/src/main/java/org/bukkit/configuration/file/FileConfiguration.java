// Stand-in for Bukkit's FileConfiguration: YAML values (read and written by SnakeYAML) under
// dotted paths, with a second configuration as defaults for the paths it lacks.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private Map<String, Object> values = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private boolean copyDefaults;

	public void load(InputStream in) throws IOException {
		try (InputStream stream = in) {
			Map<String, Object> read = new Yaml().load(stream);
			values = read == null ? new LinkedHashMap<>() : read;
		}
	}

	public void load(File file) throws IOException { load(new FileInputStream(file)); }

	public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

	/** Bukkit hands out an options object; here the configuration is its own. */
	public FileConfiguration options() { return this; }

	/** Whether save writes the defaults' values along with the set ones. */
	public FileConfiguration copyDefaults(boolean copy) {
		copyDefaults = copy;
		return this;
	}

	@SuppressWarnings("unchecked")
	public Object get(String path) {
		Object at = values;
		for (String key : path.split("\\.")) at = at instanceof Map ? ((Map<String, Object>) at).get(key) : null;
		return at == null && defaults != null ? defaults.get(path) : at;
	}

	public String getString(String path) {
		Object v = get(path);
		return v == null ? null : v.toString();
	}

	public boolean getBoolean(String path) { return get(path) instanceof Boolean b && b; }
	public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values) for (Object o : values) list.add(String.valueOf(o));
		return list;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> at = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			// A non-map value along the path throws ClassCastException here; Bukkit replaces it
			// with a new section.
			at = (Map<String, Object>) at.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
		}
		// A null value stays stored under its key here, whereas Bukkit removes the key.
		at.put(keys[keys.length - 1], value);
	}

	public void save(File file) throws IOException {
		if (copyDefaults && defaults != null) merge(values, defaults.values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(options).dump(values), StandardCharsets.UTF_8);
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		from.forEach((key, value) -> {
			Object own = into.putIfAbsent(key, value);
			if (own instanceof Map && value instanceof Map) merge((Map<String, Object>) own, (Map<String, Object>) value);
		});
	}
}
