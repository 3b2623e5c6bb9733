// Stand-in for the Bukkit API's command sender: a player or the console (see README).
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
