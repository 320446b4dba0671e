// Stand-in for Bukkit's World: its name, its spawn point and the sounds played in it.
package org.bukkit;

public class World {
	private final Server server;
	private final String name;
	private Location spawn;

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
		spawn = new Location(this, 0, 64, 0);
	}

	public String getName() { return name; }
	public Location getSpawnLocation() { return spawn; }

	public boolean setSpawnLocation(int x, int y, int z) {
		spawn = new Location(this, x, y, z);
		return true;
	}

	/**
	 * Only printed; Bukkit plays it to nearby players.
	 */
	public void playSound(Location at, Sound sound, float volume, float pitch) {
		server.print("sound " + sound + " at " + at + " (volume " + volume + ", pitch " + pitch + ")");
	}
}
