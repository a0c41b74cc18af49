// Stand-in for the Bukkit API: a player clicked a slot of the inventory open before them, or of their own below it.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final Player whoClicked;
	private final Inventory inventory;
	private final int rawSlot;
	private boolean cancelled;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, int rawSlot) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.rawSlot = rawSlot;
	}

	public Player getWhoClicked() {
		return whoClicked;
	}

	/** The inventory open before the player (the top one), as it was when the click was made. */
	public Inventory getInventory() {
		return inventory;
	}

	/** In the player's own inventory only the held item (slot 0) is filled. */
	public ItemStack getCurrentItem() {
		return rawSlot < inventory.getSize() ? inventory.getItem(rawSlot) : getSlot() == 0 ? whoClicked.getItemInHand() : null;
	}

	/** Slots below the top inventory: its 27 storage slots are 9-35, then the hotbar 0-8. */
	public int getSlot() {
		return rawSlot < inventory.getSize() ? rawSlot : (rawSlot - inventory.getSize() + 9) % 36;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
