// Stand-in for the plugin statistics reporter (see README): its outside service can't be reached here, so it sends
// nothing and says so once.
package mcc;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

	private final Plugin plugin;

	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
	}

	public void start() {
		System.out.println("[Metrics] " + plugin.getName() + ": no statistics are sent from this stand-in");
	}
}
