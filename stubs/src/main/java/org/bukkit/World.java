// Stand-in for the Bukkit API's world: the stand-in server's one world, its time and its players (see README).
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public class World {

	private final Server server;
	private long time;

	World(Server server) {
		this.server = server;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public List<Player> getPlayers() {
		return server.getOnlinePlayers();
	}
}
