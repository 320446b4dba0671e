// Stand-in for Bukkit's Scoreboard: its objectives; the player sees the one in the sidebar.
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.List;

public class Scoreboard {
	private final List<Objective> objectives = new ArrayList<>();

	/**
	 * Duplicate names pass; Bukkit throws.
	 */
	public Objective registerNewObjective(String name, String criteria) {
		Objective o = new Objective(name);
		objectives.add(o);
		return o;
	}

	/** The sidebar as the player sees it, or "none". */
	@Override
	public String toString() {
		return objectives.stream().filter(o -> o.slot == DisplaySlot.SIDEBAR).map(Objective::toString).findFirst().orElse("none");
	}
}
