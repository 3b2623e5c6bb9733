// Stand-in for the Bukkit API's materials: the ones the plugin names, with their item ids (see README).
package org.bukkit;

public enum Material {
	STATIONARY_LAVA(11), OBSIDIAN(49), WORKBENCH(58), ENCHANTMENT_TABLE(116), ENDER_PORTAL(119), DOUBLE_PLANT(175),
	APPLE(260), ARROW(262), WOOD_AXE(271), DIAMOND_SWORD(276), FEATHER(288), PAPER(339), BOOK(340),
	RECORD_3(2258), RECORD_4(2259), RECORD_5(2260), RECORD_6(2261), RECORD_7(2262), RECORD_8(2263), RECORD_9(2264);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		throw new IllegalArgumentException("no material with id " + id);
	}
}
