// Stand-in for the particle library, which draws effects on players' screens (see README): it prints each effect
// for every player in the world where it is shown.
package api;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public enum ParticleEffect {
	HEART, DRIP_LAVA, FIREWORKS_SPARK, FLAME, SNOWBALL_POOF, EXPLODE, CRIT, CLOUD, MOB_SPELL, PORTAL;

	public void display(Location center, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
		show(center, name(), amount);
	}

	public static void displayBlockCrack(Location center, int id, byte data, float offsetX, float offsetY, float offsetZ,
			float speed, int amount) {
		show(center, "BLOCK_CRACK " + id + ":" + data, amount);
	}

	private static void show(Location center, String effect, int amount) {
		for (Player player : center.getWorld().getPlayers()) {
			System.out.println("[" + player.getName() + "] particle " + effect + " x" + amount);
		}
	}
}
