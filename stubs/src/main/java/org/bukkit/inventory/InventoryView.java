// Stand-in for the Bukkit API's inventory view: the window a player has open (see README).
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {

	private final Player player;
	private final Inventory top;

	public InventoryView(Player player, Inventory top) {
		this.player = player;
		this.top = top;
	}

	public Player getPlayer() {
		return player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	/** Closes the view the player has open. */
	public void close() {
		player.closeInventory();
	}
}
