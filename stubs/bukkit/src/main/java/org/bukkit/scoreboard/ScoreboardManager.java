// Stand-in for Bukkit's ScoreboardManager: it makes new, empty scoreboards.
package org.bukkit.scoreboard;

public class ScoreboardManager {
	public Scoreboard getNewScoreboard() { return new Scoreboard(); }
}
