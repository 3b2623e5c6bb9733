package mcc;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Click handler for the menu inventory: each icon type runs one player command and closes the
 * view.
 */
public class menu implements Listener {

	@EventHandler
	public void Inventory(InventoryClickEvent Event) {
		Player p = (Player) Event.getWhoClicked();
		// The menu is recognised only by its exact colour-coded title, case ignored; changing the
		// title where the inventory is built breaks every button here.
		if (Event.getInventory().getName().equalsIgnoreCase("§4M§8ystic §2C§8ommand §5M§8enu")) {
			// Cancelling before any check keeps players from taking or moving icons, even on
			// clicks that match no button.
			Event.setCancelled(true);
			// Clicks outside the inventory window carry no item
			// and clicks in the player's own inventory below the menu are no button
			if (Event.getCurrentItem() == null || Event.getRawSlot() >= Event.getInventory().getSize()) {
				return;
			}
			if (Event.getCurrentItem().getType() == Material.BOOK) { 
				// performCommand runs with the clicking player's own permissions, so each button
				// can do no more than typing the command would.
				p.performCommand("mchelp");
				Event.getView().close();
			}
			if (Event.getCurrentItem().getType() == Material.PAPER) { 
				p.performCommand("mcbc");
				Event.getView().close();
			}
			if (Event.getCurrentItem().getType() == Material.RECORD_3) { 
				Event.getView().close();
				p.performCommand("mcforum");
			}
			if (Event.getCurrentItem().getType() == Material.RECORD_4) { 
				Event.getView().close();
				p.performCommand("mcweb");
			}
			if (Event.getCurrentItem().getType() == Material.RECORD_5) { 
				Event.getView().close();
				p.performCommand("mcts");
			}
			if (Event.getCurrentItem().getType() == Material.RECORD_6) { 
				Event.getView().close();
				p.performCommand("mcyt");
			}
			if (Event.getCurrentItem().getType() == Material.RECORD_7) { 
				p.performCommand("mcskype");
				Event.getView().close();
			}
			if (Event.getCurrentItem().getType() == Material.RECORD_8) {
				Event.getView().close();
				p.performCommand("mccheckjoin");
			}
			if (Event.getCurrentItem().getType() == Material.RECORD_9) { 
				p.performCommand("mccheckleave");
				Event.getView().close();
			}
			if (Event.getCurrentItem().getType() == Material.DOUBLE_PLANT) { 
				p.performCommand("mcday");
				Event.getView().close();
			}
			if (Event.getCurrentItem().getType() == Material.OBSIDIAN) { 
				p.performCommand("mcnight");
				Event.getView().close();
			}
			if (Event.getCurrentItem().getType() == Material.APPLE) { 
				p.performCommand("mcheal");
				Event.getView().close();
			}
			if (Event.getCurrentItem().getType() == Material.DIAMOND_SWORD) { 
				p.performCommand("mckill");
				Event.getView().close();
			}
			if (Event.getCurrentItem().getType() == Material.ARROW) { 
				p.performCommand("mckick");
				Event.getView().close();
			}
			if (Event.getCurrentItem().getType() == Material.WORKBENCH) { 
				Event.getView().close();
				p.performCommand("mcct");
			}
			if (Event.getCurrentItem().getType() == Material.ENCHANTMENT_TABLE) { 
				Event.getView().close();
				p.performCommand("mcet");
			}
			if (Event.getCurrentItem().getType() == Material.FEATHER) { 
				p.performCommand("mcfly");
				Event.getView().close();
			}
			if (Event.getCurrentItem().getType() == Material.WOOD_AXE) { 
				p.performCommand("mcitem");
				Event.getView().close();
			}
			// This icon only sends a message and closes the menu.
			if (Event.getCurrentItem().getType() == Material.STATIONARY_LAVA) { 
				p.sendMessage("§4[§2MC§4] §8Dieser Button hat keine Funktion");
				Event.getView().close();
			}
		}
	}
}
