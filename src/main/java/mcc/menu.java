/*
 * Turns clicks in a chest menu, recognised by its title, into commands run as the clicking player.
 * The click is cancelled first so menu items stay put, then the clicked item's material chooses
 * one command and the view is closed. One material only sends a message instead.
 */
package mcc;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class menu implements Listener {

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// The clicker is the sender for every command below, so each command runs with that
		// player's own permissions.
		Player p = (Player) event.getWhoClicked();
		// The menu is recognised by its title alone, compared ignoring case, colour codes
		// included, so any inventory with the same title gets the same handling.
		if (event.getInventory().getName().equalsIgnoreCase("§4M§8ystic §2C§8ommand §5M§8enu")) {
			// Cancelling before any other check means no click moves items while this menu is
			// open, even a click that hits no button or lands in the player's own inventory.
			event.setCancelled(true);
			// Clicks outside the inventory window carry no item
			// and clicks in the player's own inventory below the menu are no button
			if (event.getCurrentItem() == null || event.getRawSlot() >= event.getInventory().getSize()) {
				return;
			}
			// Each branch tests a different material, so at most one runs per click; an item with
			// no matching branch leaves the menu open.
			if (event.getCurrentItem().getType() == Material.BOOK) { 
				p.performCommand("mchelp");
				event.getView().close();
			}
			if (event.getCurrentItem().getType() == Material.PAPER) { 
				p.performCommand("mcbc");
				event.getView().close();
			}
			if (event.getCurrentItem().getType() == Material.RECORD_3) { 
				event.getView().close();
				p.performCommand("mcforum");
			}
			if (event.getCurrentItem().getType() == Material.RECORD_4) { 
				event.getView().close();
				p.performCommand("mcweb");
			}
			if (event.getCurrentItem().getType() == Material.RECORD_5) { 
				event.getView().close();
				p.performCommand("mcts");
			}
			if (event.getCurrentItem().getType() == Material.RECORD_6) { 
				event.getView().close();
				p.performCommand("mcyt");
			}
			if (event.getCurrentItem().getType() == Material.RECORD_7) { 
				p.performCommand("mcskype");
				event.getView().close();
			}
			if (event.getCurrentItem().getType() == Material.RECORD_8) {
				event.getView().close();
				p.performCommand("mccheckjoin");
			}
			if (event.getCurrentItem().getType() == Material.RECORD_9) { 
				p.performCommand("mccheckleave");
				event.getView().close();
			}
			if (event.getCurrentItem().getType() == Material.DOUBLE_PLANT) { 
				p.performCommand("mcday");
				event.getView().close();
			}
			if (event.getCurrentItem().getType() == Material.OBSIDIAN) { 
				p.performCommand("mcnight");
				event.getView().close();
			}
			if (event.getCurrentItem().getType() == Material.APPLE) { 
				p.performCommand("mcheal");
				event.getView().close();
			}
			if (event.getCurrentItem().getType() == Material.DIAMOND_SWORD) { 
				p.performCommand("mckill");
				event.getView().close();
			}
			if (event.getCurrentItem().getType() == Material.ARROW) { 
				p.performCommand("mckick");
				event.getView().close();
			}
			if (event.getCurrentItem().getType() == Material.WORKBENCH) { 
				event.getView().close();
				p.performCommand("mcct");
			}
			if (event.getCurrentItem().getType() == Material.ENCHANTMENT_TABLE) { 
				event.getView().close();
				p.performCommand("mcet");
			}
			if (event.getCurrentItem().getType() == Material.FEATHER) { 
				p.performCommand("mcfly");
				event.getView().close();
			}
			if (event.getCurrentItem().getType() == Material.WOOD_AXE) { 
				p.performCommand("mcitem");
				event.getView().close();
			}
			// This material is a placeholder button that only reports it has no function before
			// closing.
			if (event.getCurrentItem().getType() == Material.STATIONARY_LAVA) { 
				p.sendMessage("§4[§2MC§4] §8Dieser Button hat keine Funktion");
				event.getView().close();
			}
		}
	}
}
