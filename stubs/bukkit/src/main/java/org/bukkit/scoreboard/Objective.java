// Stand-in for Bukkit's Objective: a display name and a score for each entry (a player name
// or any text), shown in a display slot.
package org.bukkit.scoreboard;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
	private String displayName;
	DisplaySlot slot;
	private final Map<String, Score> scores = new LinkedHashMap<>();

	Objective(String name) { displayName = name; }

	public void setDisplayName(String name) { displayName = name; }
	/**
	 * Other objectives keep this slot here; Bukkit's clears it from them.
	 */
	public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
	public Score getScore(OfflinePlayer entry) { return scores.computeIfAbsent(entry.getName(), Score::new); }

	/** The display name, then the entries, highest score first. */
	@Override
	public String toString() {
		StringBuilder s = new StringBuilder(displayName);
		scores.values().stream().sorted(Comparator.comparingInt((Score e) -> e.score).reversed())
				.forEach(e -> s.append("\n  ").append(e.entry).append(" (").append(e.score).append(')'));
		return s.toString();
	}
}
