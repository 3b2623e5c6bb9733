// Stand-in for the Bukkit API's listener type (see README).
package org.bukkit.event;

public interface Listener {
}
