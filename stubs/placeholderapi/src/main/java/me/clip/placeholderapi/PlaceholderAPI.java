// Stand-in for the PlaceholderAPI plug-in, which no registry here serves: the plug-in itself and
// the one call CuteLobby makes. It knows one placeholder, %player_name%.
package me.clip.placeholderapi;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPI extends JavaPlugin {
	/** Each line with %player_name% filled in with the player's name; other text stays as written. */
	public static List<String> setPlaceholders(Player player, List<String> lines) {
		List<String> filled = new ArrayList<>();
		for (String line : lines) filled.add(line.replace("%player_name%", player.getName()));
		return filled;
	}
}
