// Stand-in for the Bukkit API's inventory: a titled row of slots (see README).
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class Inventory {

	private final ItemStack[] items;
	private final String name;

	public Inventory(int size, String name) {
		this.items = new ItemStack[size];
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/** Puts each item in the first empty slot; an item that finds none is not placed. */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			for (int slot = 0; slot < items.length; slot++) {
				if (items[slot] == null) {
					items[slot] = item;
					break;
				}
			}
		}
	}

	/** The title and the non-empty slots, for the server's status line. */
	@Override
	public String toString() {
		List<String> filled = new ArrayList<>();
		for (int slot = 0; slot < items.length; slot++) {
			if (items[slot] != null) {
				filled.add(slot + " " + items[slot]);
			}
		}
		return name + " " + filled;
	}
}
