// Stand-in for the Bukkit API's inventory click: a slot of the view a player has open (see README).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {

	private final InventoryView view;
	private final int slot;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int slot) {
		this.view = view;
		this.slot = slot;
	}

	public Player getWhoClicked() {
		return view.getPlayer();
	}

	public InventoryView getView() {
		return view;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	/** The clicked slot of the view: the top inventory's slots first, then those of the player's own inventory. */
	public int getRawSlot() {
		return slot;
	}

	/** The item in the clicked slot; a slot outside the window carries none. */
	public ItemStack getCurrentItem() {
		int size = getInventory().getSize();
		Inventory clicked = slot < size ? getInventory() : getWhoClicked().getInventory();
		int index = slot < size ? slot : slot - size;
		return index >= 0 && index < clicked.getSize() ? clicked.getItem(index) : null;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean value) {
		cancelled = value;
	}
}
