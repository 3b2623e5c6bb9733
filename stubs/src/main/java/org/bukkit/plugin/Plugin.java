// Stand-in for the Bukkit API's plugin type (see README).
package org.bukkit.plugin;

public interface Plugin {

	String getName();
}
