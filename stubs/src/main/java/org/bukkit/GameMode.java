// Stand-in for the Bukkit API's game modes (see README).
package org.bukkit;

public enum GameMode {
	SURVIVAL, CREATIVE
}
