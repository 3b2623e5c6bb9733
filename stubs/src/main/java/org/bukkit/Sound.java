// Stand-in for the Bukkit API's sounds: the ones the plugin plays (see README).
package org.bukkit;

public enum Sound {
	ANVIL_LAND, ANVIL_USE, BAT_HURT, CAT_HISS, ENDERDRAGON_WINGS, ENDERMAN_STARE, GLASS, ITEM_PICKUP, LEVEL_UP,
	NOTE_BASS, NOTE_PLING, PISTON_EXTEND, WITHER_SPAWN
}
