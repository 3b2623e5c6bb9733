/*
 * Runs a Bukkit server plugin that answers a set of chat commands starting with "mc" and replaces
 * the server's join and quit messages. onEnable writes the default config, registers this class
 * and a menu listener for events, and starts a metrics helper. After that the server drives
 * everything through onCommand and the two event handlers. Almost all player-facing text is read
 * from config keys through getConfig() at the moment of use rather than cached. Each command path
 * also plays a sound and shows a ParticleEffect at the affected player's location, and the menu
 * command keeps the inventory it builds in the single instance field.
 */
package mcc;

import api.ParticleEffect;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as both the plugin's main class and its own event listener, which is why onEnable
 * registers this same instance with itself as the owning plugin.
 */
public class command extends JavaPlugin implements Listener {

	/**
	 * Holds the menu inventory most recently built by mcmenu; it stays null until the first menu
	 * call and is replaced on every later one.
	 */
	private Inventory inv = null;

	/**
	 * Called by the server when the plugin is enabled. saveDefaultConfig comes first so config.yml
	 * exists on disk before any handler reads keys from it; it copies the bundled file only when
	 * no file is present, so an edited file is left alone.
	 */
	public void onEnable() {  
		saveDefaultConfig();
		System.out.println("[MysticCommands] ----------------------");
		System.out.println("[MysticCommands] | Plugin gestartet ! |");
		System.out.println("[MysticCommands] ----------------------");
		PluginManager pm = Bukkit.getPluginManager();
		// Registers onJoin and onLeave of this instance; the plugin is passed twice because it is
		// both the listener and its owner.
		pm.registerEvents(this, this);
		// A separate menu listener is registered next to this one; this class only builds and
		// opens the menu inventory and has no click handler of its own.
		getServer().getPluginManager().registerEvents(new menu(), this);
		// Building or starting Metrics may throw IOException; the empty catch lets enabling finish
		// with the commands and listeners already registered.
		try 
		{
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {}
	}

	/**
	 * Only logs a stop banner; nothing is saved or unregistered here.
	 */
	public void onDisable() {
		System.out.println("[MysticCommands] ---------------------");
		System.out.println("[MysticCommands] | Plugin gestoppt ! |");
		System.out.println("[MysticCommands] ---------------------");
	}

	/**
	 * Dispatches on the registered command name, compared case-insensitively, through a chain of
	 * independent if blocks; because the names all differ, at most one block does work. Every
	 * command needs a player sender, and a console sender gets false. A player who lacks a
	 * command's permission drops out of its block and reaches the final return true, so they see
	 * nothing. Argument counts that a block does not handle also end in true with no effect beyond
	 * any sound already played.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// Stays null for the console and for any other sender that is not a Player; each command
		// block tests this before touching it.
		Player p = null;
		if (sender instanceof Player) 
		{
			p = (Player) sender;
		}
		
		//Heal	
		if (cmd.getName().equalsIgnoreCase("mcheal")) 
		{
			if (p == null) 
			{
				// Returning false makes Bukkit reply with the command's usage text from plugin.yml
				// instead of running anything.
				return false;
			}
			if (p.hasPermission("mc.heal")) 
			{
				// The sound plays on every permitted call before the argument count is checked, so
				// two or more arguments still play it while changing nothing else.
				p.playSound(p.getLocation(), Sound.LEVEL_UP, 1F, 3);
				// No arguments means the sender heals itself: food and health are both set to 20
				// and a confirmation from the sheal key is sent.
				if (args.length == 0) 
				{
					String sheal = getConfig().getString("sheal");		
					// Every command reply starts with the same colored MC prefix, followed by text
					// taken from config.
					p.sendMessage("§4[§2MC§4] "+sheal);
					p.setFoodLevel(20);
					p.setHealth(20);
					ParticleEffect.HEART.display(p.getLocation(), 1, 1, 1, 1, 25);
				}
				else if(args.length == 1)
				{
					// getPlayer returns null when no online player matches args[0]; that null is
					// not tested here and surfaces instead as a NullPointerException on the first
					// p2.getName() call below.
					Player p2 = getServer().getPlayer(args[0]);
					// Because p2.getName() is evaluated while the first message is being built, a
					// missing target throws before any message is sent or any health changes, so
					// the catch starts from an untouched state. Example: /mcheal Nobody with no
					// such player online produces only the pheal, Nobody, oheal line for the
					// sender.
					try 
					{				
						String pheal = getConfig().getString("pheal");
						String phealed = getConfig().getString("phealed");			
						String p2heal = getConfig().getString("p2heal");
						String p2healed = getConfig().getString("p2healed");	
						// The sender's line puts the target's name between the pheal and phealed
						// texts; the target's line mirrors it with the sender's name between
						// p2heal and p2healed.
						p.sendMessage("§4[§2MC§4] " +pheal+" "+ChatColor.DARK_RED+p2.getName()+" "+phealed);
						p2.sendMessage("§4[§2MC§4] " +p2heal+" "+ChatColor.DARK_RED+p.getName()+" "+p2healed);
						p2.setHealth(20);
						p2.setFoodLevel(20);
						p2.playSound(p2.getLocation(), Sound.LEVEL_UP, 1F, 3);
						ParticleEffect.HEART.display(p2.getLocation(), 1, 1, 1, 1, 125);
					}
					catch (NullPointerException e) 
					{
						// Uses the raw typed argument rather than a resolved name, since no player
						// was found for it.
						String pheal = getConfig().getString("pheal");
						String oheal = getConfig().getString("oheal");
						p.sendMessage("§4[§2MC§4] " +pheal+" "+ChatColor.DARK_GREEN+args[0]+" "+oheal);
					}
				}
				// Returned for every permitted mcheal call, whatever the argument count.
				return true;
			}
		}
		
		//Kill
		if (cmd.getName().equalsIgnoreCase("mckill")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.kill")) 
			{
				// Same shape as heal: no arguments acts on the sender, one argument acts on a
				// named online player, and an unknown name is reported through the catch using the
				// okill text.
				if (args.length == 0) 
				{
					String skill = getConfig().getString("skill");		
					p.sendMessage("§4[§2MC§4] "+skill);
					// The skill message is sent before health drops to 0, so the confirmation is
					// issued while the sender is still alive.
					p.setHealth(0);
					p.playSound(p.getLocation(), Sound.ENDERMAN_STARE, 1F, 0);
					ParticleEffect.HEART.display(p.getLocation(), 1, 1, 1, 1, 25);
				}
				else if(args.length == 1)
				{
					// Target lookup; a null result flows into the catch exactly as in the heal
					// path, before either message is sent.
					Player p2 = getServer().getPlayer(args[0]);
					try 
					{
						String pkill = getConfig().getString("pkill");
						String pkilled = getConfig().getString("pkilled");			
						String p2kill = getConfig().getString("p2kill");
						String p2killed = getConfig().getString("p2killed");	
						p.sendMessage("§4[§2MC§4] " +pkill+" "+ChatColor.DARK_RED+p2.getName()+" "+pkilled);
						p2.sendMessage("§4[§2MC§4] " +p2kill+" "+ChatColor.DARK_RED+p.getName()+" "+p2killed);
						p2.setHealth(0);
						p2.playSound(p2.getLocation(), Sound.ENDERMAN_STARE, 1F, 0);
						ParticleEffect.HEART.display(p2.getLocation(), 1, 1, 1, 1, 125);					
					}
					catch (NullPointerException e) 
					{
						String pkill = getConfig().getString("pkill");
						String okill = getConfig().getString("okill");
						p.sendMessage("§4[§2MC§4] " +pkill+" "+ChatColor.DARK_GREEN+args[0]+" "+okill);
					}
				}					
				return true;
			}
		}
		
		//Kick
		if (cmd.getName().equalsIgnoreCase("mckick")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.kick")) 
			{
				// With no arguments the sender kicks itself, passing its own name as the kick
				// reason shown on disconnect.
				if (args.length == 0) 
				{
					String skick = getConfig().getString("skick");		
					p.sendMessage("§4[§2MC§4] "+skick);
					p.kickPlayer(p.getName());
					p.playSound(p.getLocation(), Sound.CAT_HISS, 1F, 0);
					ParticleEffect.DRIP_LAVA.display(p.getLocation(), 1, 1, 1, 1, 25);
				}
				else if(args.length == 1)
				{
					// A missing target follows the same NullPointerException path as heal and kill
					// and is answered with the okick text.
					Player p2 = getServer().getPlayer(args[0]);
					try 
					{
						String pkick = getConfig().getString("pkick");
						String pkicked = getConfig().getString("pkicked");			
						String p2kick = getConfig().getString("p2kick");
						String p2kicked = getConfig().getString("p2kicked");	
						p.sendMessage("§4[§2MC§4] " +pkick+" "+ChatColor.DARK_RED+p2.getName()+" "+pkicked);
						p2.sendMessage("§4[§2MC§4] " +p2kick+" "+ChatColor.DARK_RED+p.getName()+" "+p2kicked);
						// The target's own name is again used as the kick reason text.
						p2.kickPlayer(p2.getName());
						p2.playSound(p2.getLocation(), Sound.CAT_HISS, 1F, 0);
						ParticleEffect.DRIP_LAVA.display(p2.getLocation(), 1, 1, 1, 1, 125);						
					}
					catch (NullPointerException e) 
					{
						String pkick = getConfig().getString("pkick");
						String okick = getConfig().getString("okick");
						p.sendMessage("§4[§2MC§4] " +pkick+" "+ChatColor.DARK_GREEN+args[0]+" "+okick);
					}
				}		
				return true;
			}
		}
		
		//Bc
		if (cmd.getName().equalsIgnoreCase("mcbc")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.bc")) 
			{
				// No arguments broadcasts the configured bc text to every online player, then
				// sends a separate bcp confirmation to the sender alone. Any arguments skip the
				// broadcast entirely.
				if (args.length == 0) 
				{
					String bc = getConfig().getString("bc");		
					Bukkit.broadcastMessage("§4[§2MC§4] " +bc);
					String bcp = getConfig().getString("bcp");		
					p.sendMessage("§4[§2MC§4] " +bcp);
					p.playSound(p.getLocation(), Sound.WITHER_SPAWN, 1F, 0);
					ParticleEffect.FIREWORKS_SPARK.display(p.getLocation(), 1, 1, 1, 1, 125);
				}			
				return true;
			}
		}
		
		//Yt
		if (cmd.getName().equalsIgnoreCase("mcyt")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.yt")) 
			{
				// The yt, ts, forum, web and skype commands share one shape: with no arguments,
				// send the text from the config key of the same name to the sender only, with the
				// same piston sound and flame effect.
				if (args.length == 0) 
				{
					String yt = getConfig().getString("yt");		
					p.sendMessage("§4[§2MC§4] "+yt);
					p.playSound(p.getLocation(), Sound.PISTON_EXTEND, 1F, 0);
					ParticleEffect.FLAME.display(p.getLocation(), 1, 1, 1, 1, 125);
				}		
				return true;
			}
		}
		
		//Ts
		if (cmd.getName().equalsIgnoreCase("mcts")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.ts")) 
			{
				if (args.length == 0) 
				{
					String ts = getConfig().getString("ts");		
					p.sendMessage("§4[§2MC§4] "+ts);
					p.playSound(p.getLocation(), Sound.PISTON_EXTEND, 1F, 0);
					ParticleEffect.FLAME.display(p.getLocation(), 1, 1, 1, 1, 125);
				}		
				return true;
			}
		}
				
		//Forum
		if (cmd.getName().equalsIgnoreCase("mcforum")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.forum")) 
			{
				if (args.length == 0) 
				{
					String forum = getConfig().getString("forum");		
					p.sendMessage("§4[§2MC§4] "+forum);
					p.playSound(p.getLocation(), Sound.PISTON_EXTEND, 1F, 0);
					ParticleEffect.FLAME.display(p.getLocation(), 1, 1, 1, 1, 125);
				}		
				return true;
			}
		}
		
		//Web
		if (cmd.getName().equalsIgnoreCase("mcweb")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.web")) 
			{
				if (args.length == 0) 
				{
					String web = getConfig().getString("web");		
					p.sendMessage("§4[§2MC§4] "+web);
					p.playSound(p.getLocation(), Sound.PISTON_EXTEND, 1F, 0);
					ParticleEffect.FLAME.display(p.getLocation(), 1, 1, 1, 1, 125);
				}		
				return true;
			}
		}	
		
		//Skype
		if (cmd.getName().equalsIgnoreCase("mcskype")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.skype")) 
			{
				if (args.length == 0) 
				{
					String skype = getConfig().getString("skype");		
					p.sendMessage("§4[§2MC§4] "+skype);
					p.playSound(p.getLocation(), Sound.PISTON_EXTEND, 1F, 0);
					ParticleEffect.FLAME.display(p.getLocation(), 1, 1, 1, 1, 125);
				}		
				return true;
			}
		}	
				
		//CheckJoin
		if (cmd.getName().equalsIgnoreCase("mccheckjoin")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.checkjoin")) 
			{
				if (args.length == 0) 
				{
					// Reads the same join key that onJoin uses for non-operators and builds the
					// same text, with the reply prefix added, so the sender can preview the join
					// line privately.
					String mcjoin = getConfig().getString("join");			
					p.sendMessage("§4[§2MC§4] "+mcjoin+" "+ChatColor.DARK_GREEN+p.getName()+" §8!");
					p.playSound(p.getLocation(), Sound.BAT_HURT, 1, 0);
					ParticleEffect.SNOWBALL_POOF.display(p.getLocation(), 1, 1, 1, 1, 125);
				}		
				return true;
			}
		}

		//CheckLeave
		if (cmd.getName().equalsIgnoreCase("mccheckleave")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.checkleave")) 
			{
				if (args.length == 0) 
				{
					// Preview of the non-operator quit line, built from the leave key the same way
					// onLeave builds it.
					String mcleave = getConfig().getString("leave");			
					p.sendMessage("§4[§2MC§4] "+mcleave+" "+ChatColor.DARK_GREEN+p.getName()+" §8!");
					p.playSound(p.getLocation(), Sound.BAT_HURT, 1, 0);
					ParticleEffect.SNOWBALL_POOF.display(p.getLocation(), 1, 1, 1, 1, 125);
				}		
				return true;
			}
		}
		
		//Item
		if (cmd.getName().equalsIgnoreCase("mcitem")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.item")) 
			{
				if (args.length == 0) 
				{
					String item = getConfig().getString("item");		
					p.sendMessage("§4[§2MC§4] "+item);
					// addItem places one wooden axe in the first free space; the map of items that
					// did not fit is not read, so with a full inventory the sender gets no axe
					// while the message is still sent.
					p.getInventory().addItem(new ItemStack(Material.WOOD_AXE, 1));
					p.playSound(p.getLocation(), Sound.ITEM_PICKUP, 1F, 0);
					ParticleEffect.EXPLODE.display(p.getLocation(), 1, 1, 1, 1, 125);
				}		
				return true;
			}
		}	

		//Ct
		if (cmd.getName().equalsIgnoreCase("mcct")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.ct")) 
			{
				if (args.length == 0) 
				{
					String ct = getConfig().getString("ct");		
					p.sendMessage("§4[§2MC§4] "+ct);
					// Passing true forces a crafting view open at the player's location even
					// though no workbench block stands there.
					p.openWorkbench(p.getLocation(), true);
					p.playSound(p.getLocation(), Sound.ANVIL_USE, 1F, 0);
					ParticleEffect.CRIT.display(p.getLocation(), 1, 1, 1, 1, 125);
				}		
				return true;
			}
		}
		
		//Et
		if (cmd.getName().equalsIgnoreCase("mcet")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.et")) 
			{
				if (args.length == 0) 
				{
					String et = getConfig().getString("et");		
					p.sendMessage("§4[§2MC§4] "+et);
					// Same forcing flag as mcct, opening an enchanting view with no table block
					// present.
					p.openEnchanting(p.getLocation(), true);
					p.playSound(p.getLocation(), Sound.ANVIL_USE, 1F, 0);
					ParticleEffect.CRIT.display(p.getLocation(), 1, 1, 1, 1, 125);
				}		
				return true;
			}
		}
		
		//Fly
		if (cmd.getName().equalsIgnoreCase("mcfly")) 
		{
			if (p == null) 
			{
				return false;
			}
			// Creative mode is checked before the permission, so any player in creative, permitted
			// or not, only receives the flyc text and nothing changes.
			if (p.getGameMode() == GameMode.CREATIVE) 
			{
				String flyc = getConfig().getString("flyc");		
				p.sendMessage("§4[§2MC§4] "+flyc);
				return true;	
			}
			else if (p.hasPermission("mc.fly")) 
			{
				// Toggles on the current flight permission: if flight is allowed it is turned off
				// whatever arguments were given, while turning it on needs zero arguments.
				// Example: /mcfly x turns flight off when it is allowed, and does nothing when it
				// is not.
				if (p.getAllowFlight()) 
				{
					p.setAllowFlight(false);
					p.setFlying(false);
					String flyoff = getConfig().getString("flyoff");		
					p.sendMessage("§4[§2MC§4] "+flyoff);
					p.playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1F, 0);
					ParticleEffect.CLOUD.display(p.getLocation(), 1, 1, 1, 1, 125);
				}
				else if (args.length == 0) 
				{
					String flyon = getConfig().getString("flyon");
					p.setAllowFlight(true);
					// Bukkit's setFlying rejects true for a player who may not fly, so
					// setAllowFlight(true) has to come first.
					p.setFlying(true);
					p.sendMessage("§4[§2MC§4] "+flyon);
					p.playSound(p.getLocation(), Sound.ENDERDRAGON_WINGS, 1F, 0);
					ParticleEffect.CLOUD.display(p.getLocation(), 1, 1, 1, 1, 125);
				}
			}
			// Returns true after the creative and permission checks regardless of outcome, ending
			// dispatch for mcfly.
			return true;
		}
		
		//Menu
		if (cmd.getName().equalsIgnoreCase("mcmenu")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.menu")) 
			{
				if (args.length == 0) 
				{
					p.playSound(p.getLocation(), Sound.GLASS, 1F, 0);		
					ParticleEffect.MOB_SPELL.display(p.getLocation(), 1, 1, 1, 1, 125);				
					// Builds a new 54-slot, six-row inventory with no holder on every call and
					// stores it in inv, replacing any earlier menu.
					inv = p.getPlayer().getServer().createInventory(null, 54, "§4M§8ystic §2C§8ommand §5M§8enu");
					
					//Menuleisten
					ItemStack istack0 = new ItemStack(Material.ENDER_PORTAL);
					// Each of the 54 stacks is made the same way: create the stack, fetch its
					// meta, set a display name, then write the meta back. The write-back is needed
					// because getItemMeta hands out a copy.
					ItemMeta istackMeta0 = istack0.getItemMeta();
					istackMeta0.setDisplayName("§4S§8ample-§2T§8own");
					istack0.setItemMeta(istackMeta0);
					ItemStack istack1 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta1 = istack1.getItemMeta();
					istackMeta1.setDisplayName("§4S§8ample-§2T§8own");
					istack1.setItemMeta(istackMeta1);
					ItemStack istack2 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta2 = istack2.getItemMeta();
					istackMeta2.setDisplayName("§4S§8ample-§2T§8own");
					istack2.setItemMeta(istackMeta2);
					ItemStack istack3 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta3 = istack3.getItemMeta();
					istackMeta3.setDisplayName("§4S§8ample-§2T§8own");
					istack3.setItemMeta(istackMeta3);
					ItemStack istack4 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta4 = istack4.getItemMeta();
					istackMeta4.setDisplayName("§4S§8ample-§2T§8own");
					istack4.setItemMeta(istackMeta4);
					ItemStack istack5 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta5 = istack5.getItemMeta();
					istackMeta5.setDisplayName("§4S§8ample-§2T§8own");
					istack5.setItemMeta(istackMeta5);
					ItemStack istack6 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta6 = istack6.getItemMeta();
					istackMeta6.setDisplayName("§4S§8ample-§2T§8own");
					istack6.setItemMeta(istackMeta6);
					ItemStack istack7 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta7 = istack7.getItemMeta();
					istackMeta7.setDisplayName("§4S§8ample-§2T§8own");
					istack7.setItemMeta(istackMeta7);
					ItemStack istack8 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta8 = istack8.getItemMeta();
					istackMeta8.setDisplayName("§4S§8ample-§2T§8own");
					istack8.setItemMeta(istackMeta8);
					ItemStack istack9 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta9 = istack9.getItemMeta();
					istackMeta9.setDisplayName("§4S§8ample-§2T§8own");
					istack9.setItemMeta(istackMeta9);
					// Stack number n later goes to slot n, so slots 10 to 16 on the second row
					// carry the help, broadcast and info-link command labels. The border and
					// filler slots around them all repeat one display name.
					ItemStack istack10 = new ItemStack(Material.BOOK);
					ItemMeta istackMeta10 = istack10.getItemMeta();
					istackMeta10.setDisplayName("§8/mchelp");
					istack10.setItemMeta(istackMeta10);
					ItemStack istack11 = new ItemStack(Material.PAPER);
					ItemMeta istackMeta11 = istack11.getItemMeta();
					istackMeta11.setDisplayName("§8/mcbc");
					istack11.setItemMeta(istackMeta11);
					ItemStack istack12 = new ItemStack(Material.RECORD_3);
					ItemMeta istackMeta12 = istack12.getItemMeta();
					istackMeta12.setDisplayName("§8/mcforum");
					istack12.setItemMeta(istackMeta12);
					ItemStack istack13 = new ItemStack(Material.RECORD_4);
					ItemMeta istackMeta13 = istack13.getItemMeta();
					istackMeta13.setDisplayName("§8/mcweb");
					istack13.setItemMeta(istackMeta13);
					ItemStack istack14 = new ItemStack(Material.RECORD_5);
					ItemMeta istackMeta14 = istack14.getItemMeta();
					istackMeta14.setDisplayName("§8/mcts");
					istack14.setItemMeta(istackMeta14);
					ItemStack istack15 = new ItemStack(Material.RECORD_6);
					ItemMeta istackMeta15 = istack15.getItemMeta();
					istackMeta15.setDisplayName("§8/mcyt");
					istack15.setItemMeta(istackMeta15);
					ItemStack istack16 = new ItemStack(Material.RECORD_7);
					ItemMeta istackMeta16 = istack16.getItemMeta();
					istackMeta16.setDisplayName("§8/mcskype");
					istack16.setItemMeta(istackMeta16);
					ItemStack istack17 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta17 = istack17.getItemMeta();
					istackMeta17.setDisplayName("§4S§8ample-§2T§8own");
					istack17.setItemMeta(istackMeta17);
					ItemStack istack18 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta18 = istack18.getItemMeta();
					istackMeta18.setDisplayName("§4S§8ample-§2T§8own");
					istack18.setItemMeta(istackMeta18);
					ItemStack istack19 = new ItemStack(Material.RECORD_8);
					ItemMeta istackMeta19 = istack19.getItemMeta();
					istackMeta19.setDisplayName("§8/mccheckjoin");
					istack19.setItemMeta(istackMeta19);
					ItemStack istack20 = new ItemStack(Material.RECORD_9);
					ItemMeta istackMeta20 = istack20.getItemMeta();
					istackMeta20.setDisplayName("§8/mccheckleave");
					istack20.setItemMeta(istackMeta20);
					// Lava stacks at 21 to 25 and again at 39 to 43 fill the middles of rows three
					// and five; every other non-command slot uses the ender portal border stack.
					ItemStack istack21 = new ItemStack(Material.STATIONARY_LAVA);
					ItemMeta istackMeta21 = istack21.getItemMeta();
					istackMeta21.setDisplayName("§4S§8ample-§2T§8own");
					istack21.setItemMeta(istackMeta21);
					ItemStack istack22 = new ItemStack(Material.STATIONARY_LAVA);
					ItemMeta istackMeta22 = istack22.getItemMeta();
					istackMeta22.setDisplayName("§4S§8ample-§2T§8own");
					istack22.setItemMeta(istackMeta22);
					ItemStack istack23 = new ItemStack(Material.STATIONARY_LAVA);
					ItemMeta istackMeta23 = istack23.getItemMeta();
					istackMeta23.setDisplayName("§4S§8ample-§2T§8own");
					istack23.setItemMeta(istackMeta23);
					ItemStack istack24 = new ItemStack(Material.STATIONARY_LAVA);
					ItemMeta istackMeta24 = istack24.getItemMeta();
					istackMeta24.setDisplayName("§4S§8ample-§2T§8own");
					istack24.setItemMeta(istackMeta24);
					ItemStack istack25 = new ItemStack(Material.STATIONARY_LAVA);
					ItemMeta istackMeta25 = istack25.getItemMeta();
					istackMeta25.setDisplayName("§4S§8ample-§2T§8own");
					istack25.setItemMeta(istackMeta25);
					ItemStack istack26 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta26 = istack26.getItemMeta();
					istackMeta26.setDisplayName("§4S§8ample-§2T§8own");
					istack26.setItemMeta(istackMeta26);
					ItemStack istack27 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta27 = istack27.getItemMeta();
					istackMeta27.setDisplayName("§4S§8ample-§2T§8own");
					istack27.setItemMeta(istackMeta27);
					// Row four, slots 28 to 34, carries the day, night, heal, kill, kick, crafting
					// and enchanting labels, with the portal border at 27 and 35.
					ItemStack istack28 = new ItemStack(Material.DOUBLE_PLANT);
					ItemMeta istackMeta28 = istack28.getItemMeta();
					istackMeta28.setDisplayName("§8/mcday");
					istack28.setItemMeta(istackMeta28);
					ItemStack istack29 = new ItemStack(Material.OBSIDIAN);
					ItemMeta istackMeta29 = istack29.getItemMeta();
					istackMeta29.setDisplayName("§8/mcnight");
					istack29.setItemMeta(istackMeta29);
					ItemStack istack30 = new ItemStack(Material.APPLE);
					ItemMeta istackMeta30 = istack30.getItemMeta();
					istackMeta30.setDisplayName("§8/mcheal <player>");
					istack30.setItemMeta(istackMeta30);
					ItemStack istack31 = new ItemStack(Material.DIAMOND_SWORD);
					ItemMeta istackMeta31 = istack31.getItemMeta();
					istackMeta31.setDisplayName("§8/mckill <player>");
					istack31.setItemMeta(istackMeta31);
					ItemStack istack32 = new ItemStack(Material.ARROW);
					ItemMeta istackMeta32 = istack32.getItemMeta();
					istackMeta32.setDisplayName("§8/mckick <player>");
					istack32.setItemMeta(istackMeta32);
					ItemStack istack33 = new ItemStack(Material.WORKBENCH);
					ItemMeta istackMeta33 = istack33.getItemMeta();
					istackMeta33.setDisplayName("§8/mcct");
					istack33.setItemMeta(istackMeta33);
					ItemStack istack34 = new ItemStack(Material.ENCHANTMENT_TABLE);
					ItemMeta istackMeta34 = istack34.getItemMeta();
					istackMeta34.setDisplayName("§8/mcet");
					istack34.setItemMeta(istackMeta34);
					ItemStack istack35 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta35 = istack35.getItemMeta();
					istackMeta35.setDisplayName("§4S§8ample-§2T§8own");
					istack35.setItemMeta(istackMeta35);
					ItemStack istack36 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta36 = istack36.getItemMeta();
					istackMeta36.setDisplayName("§4S§8ample-§2T§8own");
					istack36.setItemMeta(istackMeta36);
					// Slots 37 and 38 on row five label fly and item; the labels are display names
					// only and run nothing when clicked in this class.
					ItemStack istack37 = new ItemStack(Material.FEATHER);
					ItemMeta istackMeta37 = istack37.getItemMeta();
					istackMeta37.setDisplayName("§8/mcfly");
					istack37.setItemMeta(istackMeta37);
					ItemStack istack38 = new ItemStack(Material.WOOD_AXE);
					ItemMeta istackMeta38 = istack38.getItemMeta();
					istackMeta38.setDisplayName("§8/mcitem");
					istack38.setItemMeta(istackMeta38);
					ItemStack istack39 = new ItemStack(Material.STATIONARY_LAVA);
					ItemMeta istackMeta39 = istack39.getItemMeta();
					istackMeta39.setDisplayName("§4S§8ample-§2T§8own");
					istack39.setItemMeta(istackMeta39);
					ItemStack istack40 = new ItemStack(Material.STATIONARY_LAVA);
					ItemMeta istackMeta40 = istack40.getItemMeta();
					istackMeta40.setDisplayName("§4S§8ample-§2T§8own");
					istack40.setItemMeta(istackMeta40);
					ItemStack istack41 = new ItemStack(Material.STATIONARY_LAVA);
					ItemMeta istackMeta41 = istack41.getItemMeta();
					istackMeta41.setDisplayName("§4S§8ample-§2T§8own");
					istack41.setItemMeta(istackMeta41);
					ItemStack istack42 = new ItemStack(Material.STATIONARY_LAVA);
					ItemMeta istackMeta42 = istack42.getItemMeta();
					istackMeta42.setDisplayName("§4S§8ample-§2T§8own");
					istack42.setItemMeta(istackMeta42);
					ItemStack istack43 = new ItemStack(Material.STATIONARY_LAVA);
					ItemMeta istackMeta43 = istack43.getItemMeta();
					istackMeta43.setDisplayName("§4S§8ample-§2T§8own");
					istack43.setItemMeta(istackMeta43);
					ItemStack istack44 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta44 = istack44.getItemMeta();
					istackMeta44.setDisplayName("§4S§8ample-§2T§8own");
					istack44.setItemMeta(istackMeta44);
					ItemStack istack45 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta45 = istack45.getItemMeta();
					istackMeta45.setDisplayName("§4S§8ample-§2T§8own");
					istack45.setItemMeta(istackMeta45);
					ItemStack istack46 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta46 = istack46.getItemMeta();
					istackMeta46.setDisplayName("§4S§8ample-§2T§8own");
					istack46.setItemMeta(istackMeta46);
					ItemStack istack47 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta47 = istack47.getItemMeta();
					istackMeta47.setDisplayName("§4S§8ample-§2T§8own");
					istack47.setItemMeta(istackMeta47);
					ItemStack istack48 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta48 = istack48.getItemMeta();
					istackMeta48.setDisplayName("§4S§8ample-§2T§8own");
					istack48.setItemMeta(istackMeta48);
					ItemStack istack49 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta49 = istack49.getItemMeta();
					istackMeta49.setDisplayName("§4S§8ample-§2T§8own");
					istack49.setItemMeta(istackMeta49);
					ItemStack istack50 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta50 = istack50.getItemMeta();
					istackMeta50.setDisplayName("§4S§8ample-§2T§8own");
					istack50.setItemMeta(istackMeta50);
					ItemStack istack51 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta51 = istack51.getItemMeta();
					istackMeta51.setDisplayName("§4S§8ample-§2T§8own");
					istack51.setItemMeta(istackMeta51);
					ItemStack istack52 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta52 = istack52.getItemMeta();
					istackMeta52.setDisplayName("§4S§8ample-§2T§8own");
					istack52.setItemMeta(istackMeta52);
					ItemStack istack53 = new ItemStack(Material.ENDER_PORTAL);
					ItemMeta istackMeta53 = istack53.getItemMeta();
					istackMeta53.setDisplayName("§4S§8ample-§2T§8own");
					istack53.setItemMeta(istackMeta53);

					//Menuleisten in Slot Bereitstellen
					inv.setItem(0, istack0);
					// Slot indices run from 0 to 53 to match the inventory size of 54; any index
					// of 54 or more would be out of range.
					inv.setItem(1, istack1);
					inv.setItem(2, istack2);
					inv.setItem(3, istack3);
					inv.setItem(4, istack4);
					inv.setItem(5, istack5);
					inv.setItem(6, istack6);
					inv.setItem(7, istack7);
					inv.setItem(8, istack8);
					inv.setItem(9, istack9);
					inv.setItem(10, istack10);
					inv.setItem(11, istack11);
					inv.setItem(12, istack12);
					inv.setItem(13, istack13);
					inv.setItem(14, istack14);
					inv.setItem(15, istack15);
					inv.setItem(16, istack16);
					inv.setItem(17, istack17);
					inv.setItem(18, istack18);
					inv.setItem(19, istack19);
					inv.setItem(20, istack20);
					inv.setItem(21, istack21);
					inv.setItem(22, istack22);
					inv.setItem(23, istack23);
					inv.setItem(24, istack24);
					inv.setItem(25, istack25);
					inv.setItem(26, istack26);
					inv.setItem(27, istack27);
					inv.setItem(28, istack28);
					inv.setItem(29, istack29);
					inv.setItem(30, istack30);
					inv.setItem(31, istack31);
					inv.setItem(32, istack32);
					inv.setItem(33, istack33);
					inv.setItem(34, istack34);
					inv.setItem(35, istack35);
					inv.setItem(36, istack36);
					inv.setItem(37, istack37);
					inv.setItem(38, istack38);
					inv.setItem(39, istack39);
					inv.setItem(40, istack40);
					inv.setItem(41, istack41);
					inv.setItem(42, istack42);
					inv.setItem(43, istack43);
					inv.setItem(44, istack44);
					inv.setItem(45, istack45);
					inv.setItem(46, istack46);
					inv.setItem(47, istack47);
					inv.setItem(48, istack48);
					inv.setItem(49, istack49);
					inv.setItem(50, istack50);
					inv.setItem(51, istack51);
					inv.setItem(52, istack52);
					inv.setItem(53, istack53);

					// The inventory is opened only after every slot has been filled, so the sender
					// never sees it half-built.
					p.getPlayer().openInventory(inv);
				}		
				return true;
			}
		}
		
		//Help1	
		if (cmd.getName().equalsIgnoreCase("mchelp")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.help")) 
			{
				if (args.length == 0) 
				{
					// Page one pairs a fixed command name with a description read from an info key
					// for each command; the remaining commands are on page two.
					String infohelp = getConfig().getString("infohelp");
					String infomenu = getConfig().getString("infomenu");
					String infoday = getConfig().getString("infoday");
					String infonight = getConfig().getString("infonight");
					String infoheal = getConfig().getString("infoheal");
					String infoitem = getConfig().getString("infoitem");
					String infobc = getConfig().getString("infobc");
					String infokill = getConfig().getString("infokill");
					String infokick = getConfig().getString("infokick");
					String infoet = getConfig().getString("infoet");
					String infoct = getConfig().getString("infoct");
					p.sendMessage("§4[§2MC§4] §0<§1-§2-§3-§4-§5-§6-§7-§8-§9-§a-§b-§c-§d-§e-§f- §8Help System 1 §f-§e-§d-§c-§b-§a-§9-§8-§7-§6-§5-§4-§3-§2-§1-§0>");
					p.sendMessage("§4[§2MC§4] §8Author: §4Sample-Town");
					p.sendMessage("§4[§2MC§4] §7/mchelp "+infohelp);
					p.sendMessage("§4[§2MC§4] §7/mcmenu "+infomenu);
					p.sendMessage("§4[§2MC§4] §7/mcday "+infoday);
					p.sendMessage("§4[§2MC§4] §7/mcnight "+infonight);
					p.sendMessage("§4[§2MC§4] §7/mcheal "+infoheal);
					p.sendMessage("§4[§2MC§4] §7/mcitem "+infoitem);
					p.sendMessage("§4[§2MC§4] §7/mcbc "+infobc);
					p.sendMessage("§4[§2MC§4] §7/mckill "+infokill);
					p.sendMessage("§4[§2MC§4] §7/mckick "+infokick);
					p.sendMessage("§4[§2MC§4] §7/mcet "+infoet);
					p.sendMessage("§4[§2MC§4] §7/mcct "+infoct);
					// The footer points forward to /mchelp2; page two's footer at the matching
					// spot points back to /mchelp, linking the two pages.
					p.sendMessage("§4[§2MC§4] §f<--- "+" §4|§2|§8| §7/mchelp2 §f--->");
					p.sendMessage("§4[§2MC§4] §0<§1-§2-§3-§4-§5-§6-§7-§8-§9-§a-§b-§c-§d-§e-§f- §8Help System 1 §f-§e-§d-§c-§b-§a-§9-§8-§7-§6-§5-§4-§3-§2-§1-§0>");													
					p.playSound(p.getLocation(), Sound.PISTON_EXTEND, 1F, 0);
					ParticleEffect.FLAME.display(p.getLocation(), 1, 1, 1, 1, 125);
				}
				return true;
			}
		}
		
		//Help 2	
		if (cmd.getName().equalsIgnoreCase("mchelp2")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.help2")) 
			{
				if (args.length == 0) 
				{
					// Page two covers the info-link and join or leave preview commands, again
					// reading each description from an info key.
					String infots = getConfig().getString("infots");
					String infoskype = getConfig().getString("infoskype");
					String infoweb = getConfig().getString("infoweb");
					String infoforum = getConfig().getString("infoforum");
					String infoyt = getConfig().getString("infoyt");
					String infojoin = getConfig().getString("infojoin");
					String infoleave = getConfig().getString("infoleave");
					p.sendMessage("§4[§2MC§4] §0<§1-§2-§3-§4-§5-§6-§7-§8-§9-§a-§b-§c-§d-§e-§f- §8Help System 2 §f-§e-§d-§c-§b-§a-§9-§8-§7-§6-§5-§4-§3-§2-§1-§0>");
					p.sendMessage("§4[§2MC§4] §8Author: §4Sample-Town");
					p.sendMessage("§4[§2MC§4] §7/mcts "+infots);
					p.sendMessage("§4[§2MC§4] §7/mcskype "+infoskype);
					p.sendMessage("§4[§2MC§4] §7/mcweb "+infoweb);
					p.sendMessage("§4[§2MC§4] §7/mcforum "+infoforum);
					p.sendMessage("§4[§2MC§4] §7/mcyt "+infoyt);
					p.sendMessage("§4[§2MC§4] §7/mccheckjoin "+infojoin);
					p.sendMessage("§4[§2MC§4] §7/mccheckleave "+infoleave);
					p.sendMessage("§4[§2MC§4] §f<--- §7/mchelp §4|§2|§8| "+" §f--->");
					p.sendMessage("§4[§2MC§4] §0<§1-§2-§3-§4-§5-§6-§7-§8-§9-§a-§b-§c-§d-§e-§f- §8Help System 2 §f-§e-§d-§c-§b-§a-§9-§8-§7-§6-§5-§4-§3-§2-§1-§0>");
					p.playSound(p.getLocation(), Sound.PISTON_EXTEND, 1F, 0);
					ParticleEffect.FLAME.display(p.getLocation(), 1, 1, 1, 1, 125);
				}
				return true;
			}
		}
		
		//Night
		if (cmd.getName().equalsIgnoreCase("mcnight")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.night")) 
			{
				if (args.length == 0) 
				{
					// Sets the time only in the sender's current world; other worlds keep their
					// own time.
					p.getWorld().setTime(18000);		
					String night = getConfig().getString("night");		
					p.sendMessage("§4[§2MC§4] "+night);
					p.playSound(p.getLocation(), Sound.NOTE_BASS, 1F, 0);
					ParticleEffect.displayBlockCrack(p.getLocation(), 35, (byte) 15, 1, 1, 1, 1, 125);
				}	
				return true;
			}
		}
		
		//Day
		if (cmd.getName().equalsIgnoreCase("mcday")) 
		{
			if (p == null) 
			{
				return false;
			}
			if (p.hasPermission("mc.day")) 
			{
				if (args.length == 0) 
				{
					// Resets the time to 0 in the sender's world only, the same scope as mcnight.
					p.getWorld().setTime(0);		
					String day = getConfig().getString("day");		
					p.sendMessage("§4[§2MC§4] "+day);
					p.showPlayer(p);
					p.playSound(p.getLocation(), Sound.NOTE_PLING, 1F, 0);
					ParticleEffect.displayBlockCrack(p.getLocation(), 35, (byte) 4, 1, 1, 1, 1, 125);
				}	
				return true;
			}
		}
					
		// Reached for command names that match no block and for players who lack a command's
		// permission; returning true keeps Bukkit from printing usage text in both cases.
		return true;
	}

	/**
	 * Replaces the server's join broadcast: operators get the opjoin text followed by a dark red
	 * name, everyone else the join text with a dark green name. A missing key shows up as the word
	 * null in the message, because Java string concatenation turns a null string into that word.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent join) 
	{
		Player p = join.getPlayer();
		if (p.isOp()) 
		{
			String mcopjoin = getConfig().getString("opjoin");			
			join.setJoinMessage(mcopjoin+" "+ChatColor.DARK_RED+p.getName()+" §8!");
			// The sound and particles play for the joining player at their own location, not for
			// everyone online.
			p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1, 0);
			ParticleEffect.PORTAL.display(p.getLocation(), 1, 1, 1, 1, 125);
		}
		else
		{
			String mcjoin = getConfig().getString("join");			
			join.setJoinMessage(mcjoin+" "+ChatColor.DARK_GREEN+p.getName()+" §8!");
			p.playSound(p.getLocation(), Sound.BAT_HURT, 1, 0);
			ParticleEffect.SNOWBALL_POOF.display(p.getLocation(), 1, 1, 1, 1, 125);
		}
	}

	/**
	 * Mirrors onJoin for quits, choosing the opleave or leave key by operator status and setting
	 * the quit broadcast in the same format.
	 */
	@EventHandler
	public void onLeave(PlayerQuitEvent leave) 
	{
		Player p = leave.getPlayer();
		if (p.isOp()) 
		{
			String mcopleave = getConfig().getString("opleave");			
			leave.setQuitMessage(mcopleave+" "+ChatColor.DARK_RED+p.getName()+" §8!");
			p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1, 0);
			ParticleEffect.PORTAL.display(p.getLocation(), 1, 1, 1, 1, 125);
		}
		else
		{
			String mcleave = getConfig().getString("leave");			
			leave.setQuitMessage(mcleave+" "+ChatColor.DARK_GREEN+p.getName()+" §8!");
			p.playSound(p.getLocation(), Sound.BAT_HURT, 1, 0);
			ParticleEffect.SNOWBALL_POOF.display(p.getLocation(), 1, 1, 1, 1, 125);
		}
	}
				
	/**
	 * copyDefaults(true) fills in keys from the bundled default config that the loaded
	 * configuration lacks, and saveConfig writes the merged result to disk, so existing values are
	 * kept and only missing ones are added.
	 */
	private void loadConfig() 
	{
		FileConfiguration cfg = getConfig();
		cfg.options().copyDefaults(true);
		saveConfig();
	}
}
