package com.gmail.damsn9.CuteLobby;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Anonymous usage reporting. Its settings are kept in plugins/PluginMetrics/config.yml: opt-out,
 * a random guid for this server and report-url, the address the reports are posted to. Unless
 * opted out, the plug-in's name and version, the guid and the number of players online are
 * posted there now and then every 15 minutes.
 */
public class Metrics {
	
	/**
	 * In ticks: 15 minutes × 60 seconds × 20 ticks = 18000.
	 */
	private static final long PERIOD = 15 * 60 * 20;
	private final JavaPlugin plugin;
	private final YamlConfiguration config;
	
	public Metrics(JavaPlugin plugin) throws IOException {
		this.plugin = plugin;
		// The data folder's parent is the plugins folder, so this is
		// plugins/PluginMetrics/config.yml for any plug-in.
		File file = new File(new File(plugin.getDataFolder().getParentFile(), "PluginMetrics"), "config.yml");
		config = YamlConfiguration.loadConfiguration(file);
		// Only missing keys get a default, so a saved guid stays the same across restarts.
		if (config.getString("opt-out") == null) config.set("opt-out", false);
		if (config.getString("guid") == null) config.set("guid", UUID.randomUUID().toString());
		if (config.getString("report-url") == null) config.set("report-url", "http://localhost:8765/report");
		// A failed save throws, and the constructor passes that IOException on to the caller.
		config.save(file);
	}
	
	/**
	 * Starts the reports; false when the server owner has opted out.
	 */
	public boolean start(){
		if (config.getBoolean("opt-out")) return false;
		// Delay 0 sends the first report on the next tick. It runs on the server thread, each
		// connect and read capped at 5000 ms.
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, this::report, 0, PERIOD);
		return true;
	}
	
	private void report(){
		String data = "plugin=" + encode(plugin.getDescription().getName()) + "&version=" + encode(plugin.getDescription().getVersion())
				+ "&guid=" + encode(config.getString("guid")) + "&players=" + Bukkit.getOnlinePlayers().size();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(config.getString("report-url")).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(data.getBytes(StandardCharsets.UTF_8));
			}
			// Reading the response code completes the request; the body is never read.
			connection.getResponseCode();
			connection.disconnect();
		} catch (IOException e) {
			// A report that fails is dropped; the next one is tried as usual.
		}
	}
	
	private static String encode(String value){
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
