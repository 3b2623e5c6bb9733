// Stand-in for the Minecraft server that hosts Bukkit plugins (see README): it loads the jars in plugins/ by their
// plugin.yml, reads one player action a line on standard input and prints what each player gets.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface; here it is a class that also loads the plugin jars and runs the
 * action loop itself.
 */
public class Server {

	private final File folder;
	private final World world = new World(this);
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = message -> System.out.println("[console] " + message);
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Player> online = new LinkedHashMap<>();

	/** A server whose working folder holds plugins/. */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		new Server(new File(".")).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	/**
	 * Loads and enables the plugins, echoes and does each action read until stop or the end of input, then disables
	 * them.
	 */
	public void run(BufferedReader actions) throws Exception {
		File[] jars = new File(folder, "plugins").listFiles((dir, file) -> file.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			load(jar);
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onEnable();
		}
		for (String line; (line = actions.readLine()) != null;) {
			System.out.println("> " + line);
			if (line.trim().equals("stop")) {
				break;
			}
			try {
				act(line.trim());
			} catch (RuntimeException e) {
				System.out.println("[server] could not do '" + line + "': " + e);
			}
		}
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	@SuppressWarnings("unchecked")
	private void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name), loader);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
		declared.forEach((command, entry) -> commands.put(command.toLowerCase(),
				new Command(command, entry == null ? null : (String) entry.get("usage"), plugin)));
		plugins.add(plugin);
	}

	private void act(String line) {
		String[] words = line.split("\\s+");
		String rest = line.substring(words[0].length()).trim();
		Player player = getPlayer(words[0]);
		if (line.isEmpty()) {
			return;
		}
		if (words[0].equals("join")) {
			join(words[1], words.length > 2 && words[2].equals("op"));
		} else if (words[0].equals("quit")) {
			quit(getPlayer(words[1]));
		} else if (words[0].equals("status")) {
			status(players.get(words[1].toLowerCase()));
		} else if (words[0].equals("console") && rest.startsWith("/")) {
			dispatchCommand(console, rest.substring(1));
		} else if (player == null) {
			System.out.println("[server] " + words[0] + " is not online");
		} else if (rest.startsWith("/")) {
			dispatchCommand(player, rest.substring(1));
		} else if (words[1].equals("click")) {
			click(player, Integer.parseInt(words[2]));
		} else if (words[1].equals("gamemode")) {
			player.setGameMode(GameMode.valueOf(words[2].toUpperCase()));
		} else {
			System.out.println("[server] unknown action: " + line);
		}
	}

	private void join(String name, boolean op) {
		Player player = players.computeIfAbsent(name.toLowerCase(), key -> new Player(this, name));
		player.setOp(op);
		online.put(name.toLowerCase(), player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
		pluginManager.callEvent(event);
		broadcastMessage(event.getMessage());
	}

	/** The player leaves: the quit event, then its message to everyone still online. */
	public void quit(Player player) {
		PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
		pluginManager.callEvent(event);
		player.closeInventory();
		online.remove(player.getName().toLowerCase());
		broadcastMessage(event.getMessage());
	}

	private void click(Player player, int slot) {
		InventoryView view = player.getOpenInventory();
		if (view == null) {
			System.out.println("[server] " + player.getName() + " has no view open");
			return;
		}
		InventoryClickEvent event = new InventoryClickEvent(view, slot);
		pluginManager.callEvent(event);
		System.out.println("[" + player.getName() + "] click " + slot + (event.isCancelled() ? " cancelled" : " not cancelled"));
	}

	private void status(Player player) {
		String name = "[status] " + player.getName() + " ";
		System.out.println(name + "health=" + player.getHealth() + " food=" + player.getFoodLevel() + " gamemode=" + player.getGameMode()
				+ " allowFlight=" + player.getAllowFlight() + " flying=" + player.isFlying() + " time=" + world.getTime()
				+ " online=" + player.isOnline());
		InventoryView view = player.getOpenInventory();
		System.out.println(name + "view: " + (view == null ? "none" : view.getTopInventory()));
		System.out.println(name + "inventory: " + player.getInventory());
	}

	/**
	 * Runs a command line (without its slash): a command that a plugin.yml lists goes to its plugin, any other
	 * gets "Unknown command".
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/** Sends the message to every online player and to the console. */
	public void broadcastMessage(String message) {
		if (message == null) {
			return;
		}
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	public Player getPlayer(String name) {
		// Here only a whole name, in any letter case, finds an online player, whereas Bukkit's
		// getPlayer also returns an online player whose name starts with the given text.
		return online.get(name.toLowerCase());
	}

	public List<Player> getOnlinePlayers() {
		return new ArrayList<>(online.values());
	}

	public List<World> getWorlds() {
		return List.of(world);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Here the owner is ignored and any size is accepted, whereas Bukkit's createInventory throws
	 * IllegalArgumentException unless the size is a multiple of 9.
	 */
	public Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(size, title);
	}
}
