// Stand-in for the Bukkit API's player: the state the plugin reads and sets; what the player gets is printed (see README).
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements CommandSender {

	private final Server server;
	private final String name;
	private final Inventory inventory = new Inventory(36, "Inventar");
	private boolean op;
	private double health = 20;
	private int foodLevel = 20;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight;
	private boolean flying;
	private InventoryView view;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	/** Prints what this player gets, while online. */
	private void show(String what) {
		if (isOnline()) {
			System.out.println("[" + name + "] " + what);
		}
	}

	public String getName() {
		return name;
	}

	public Player getPlayer() {
		return this;
	}

	public Server getServer() {
		return server;
	}

	public boolean isOnline() {
		return server.getPlayer(name) == this;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	/** An op has every permission, other players have none. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean performCommand(String commandLine) {
		return server.dispatchCommand(this, commandLine);
	}

	public void sendMessage(String message) {
		show(message);
	}

	public void kickPlayer(String reason) {
		show("kicked: " + reason);
		server.quit(this);
	}

	public World getWorld() {
		return server.getWorlds().get(0);
	}

	public Location getLocation() {
		return new Location(getWorld());
	}

	/**
	 * Location, volume and pitch are ignored here, whereas Bukkit plays the sound at that location
	 * with that volume and pitch.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		show("sound " + sound);
	}

	/** No player is ever hidden on the stand-in server, so there is nothing to show. */
	public void showPlayer(Player player) {
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Any value is kept here, whereas Bukkit throws IllegalArgumentException for health below zero
	 * or above the player's maximum.
	 */
	public void setHealth(double value) {
		health = value;
		if (health <= 0) {
			show("dies");
		}
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int value) {
		foodLevel = value;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public boolean getAllowFlight() {
		return allowFlight;
	}

	public void setAllowFlight(boolean value) {
		allowFlight = value;
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean value) {
		if (value && !allowFlight) {
			throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		}
		flying = value;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	public void openInventory(Inventory top) {
		view = new InventoryView(this, top);
		show("opens view " + top.getName() + " (" + top.getSize() + " slots)");
	}

	public void openWorkbench(Location location, boolean force) {
		openInventory(new Inventory(10, "Crafting"));
	}

	public void openEnchanting(Location location, boolean force) {
		openInventory(new Inventory(2, "Enchanting"));
	}

	public void closeInventory() {
		if (view != null) {
			show("closes view " + view.getTopInventory().getName());
			view = null;
		}
	}
}
