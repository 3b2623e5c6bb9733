// Stand-in for the Bukkit API's quit event (see README).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {

	public PlayerQuitEvent(Player player, String quitMessage) {
		super(player, quitMessage);
	}

	public void setQuitMessage(String quitMessage) {
		message = quitMessage;
	}
}
