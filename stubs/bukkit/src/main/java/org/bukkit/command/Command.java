// Stand-in for Bukkit's Command: a command declared in a plugin.yml, with its usage and aliases.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	private final String name, usage;
	private final List<String> aliases;
	private final JavaPlugin owner;

	public Command(String name, String usage, List<String> aliases, JavaPlugin owner) {
		this.name = name;
		this.usage = usage;
		this.aliases = aliases;
		this.owner = owner;
	}

	public String getName() { return name; }
	public String getUsage() { return usage; }
	public JavaPlugin getPlugin() { return owner; }

	public boolean matches(String label) {
		return name.equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase);
	}
}
