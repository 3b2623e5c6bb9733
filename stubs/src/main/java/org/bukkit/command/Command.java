// Stand-in for the Bukkit API's plugin command: one command of a plugin's plugin.yml (see README).
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {

	private final String name;
	private final String usage;
	private final JavaPlugin plugin;

	public Command(String name, String usage, JavaPlugin plugin) {
		this.name = name;
		this.usage = usage;
		this.plugin = plugin;
	}

	public String getName() {
		return name;
	}

	/** Hands the command to its plugin; when that returns false, the sender gets the usage from plugin.yml. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean done = plugin.onCommand(sender, this, label, args);
		if (!done && usage != null) {
			for (String line : usage.replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return done;
	}
}
