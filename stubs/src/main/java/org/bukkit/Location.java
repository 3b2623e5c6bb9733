// Stand-in for the Bukkit API's location: every player stands at the one world's spawn (see README).
package org.bukkit;

public class Location {

	private final World world;

	public Location(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}
}
