// Stand-in for the Bukkit API and the server: the online player, a command sender with permission nodes, a held item and an open inventory.
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender, OfflinePlayer {
	private final Server server;
	private final String name;
	private final UUID uniqueId = UUID.randomUUID();
	private final Set<String> permissions = new HashSet<>();
	private boolean op;
	private ItemStack itemInHand = new ItemStack(Material.AIR);
	private Inventory openInventory;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isOnline() {
		return server.getPlayer(name) == this;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public void sendMessage(String message) {
		server.log(message);
	}

	/** An operator holds every node; anyone else the nodes granted. */
	@Override
	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Dispatches the command line through the server, as if the player had typed it. */
	public boolean performCommand(String line) {
		// This stub logs the issued-command line on every call, unlike Bukkit, which logs it only
		// for commands a player types.
		server.log(name + " issued server command: /" + line);
		return server.dispatch(this, line);
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		this.itemInHand = item;
	}

	/** There is no client to resend the inventory to. */
	public void updateInventory() {
	}

	/**
	 * Null when no menu is open in this stub, unlike Bukkit, whose getOpenInventory always returns
	 * a view.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		server.log(name + " opened inventory: " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				server.log("  slot " + slot + ": " + inventory.getItem(slot));
			}
		}
	}

	public void closeInventory() {
		if (openInventory != null) {
			server.log(name + " closed inventory: " + openInventory.getName());
			openInventory = null;
		}
	}

	public boolean isFlying() {
		return false;
	}

	public InetSocketAddress getAddress() {
		return new InetSocketAddress(InetAddress.getLoopbackAddress(), 25565);
	}

	public World getWorld() {
		return server.getWorld();
	}

	/**
	 * Location, health, food, experience, game mode, flying and address are fixed values here,
	 * unlike Bukkit.
	 */
	public Location getLocation() {
		return new Location(0.5, 64, 0.5);
	}

	public GameMode getGameMode() {
		return GameMode.SURVIVAL;
	}

	public double getHealth() {
		return 20.0;
	}

	public int getFoodLevel() {
		return 20;
	}

	public int getTotalExperience() {
		return 0;
	}
}
