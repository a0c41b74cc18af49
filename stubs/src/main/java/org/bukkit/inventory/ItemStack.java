// Stand-in for the Bukkit API: an item of one type with its meta (name and lore).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type) {
		if (type == null) {
			throw new IllegalArgumentException("Material cannot be null");
		}
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	/** A copy of the item's meta, or null for AIR: an edit shows on the item once it is set back. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta.copy();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? new ItemMeta() : meta.copy();
		return true;
	}

	public boolean hasItemMeta() {
		return meta.hasDisplayName() || meta.hasLore();
	}

	@Override
	public String toString() {
		return type + (meta.hasDisplayName() ? " name=" + meta.getDisplayName() : "")
				+ (meta.hasLore() ? " lore=" + meta.getLore() : "");
	}
}
