// Stand-in for the Bukkit API: a small set of item types, among them every type SBGUI's config.yml names.
package org.bukkit;

public enum Material {
	AIR, ARROW, BOOK, COMPASS, DIAMOND_SWORD, PAPER;

	/** The type of that exact name, or null for an unknown name. */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
