// Stand-in for Bukkit's OfflinePlayer: a name the server knows, and the player when online.
package org.bukkit;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
	String getName();

	default Player getPlayer() { return null; }
}
