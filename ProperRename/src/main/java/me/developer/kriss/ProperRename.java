/*
 * A Bukkit plugin that handles one command, which lets a player change the item held in their
 * hand. Senders that are not players get a refusal. For a player, the first argument picks a
 * subcommand: setname, addlore, removename, removelore or help. Each subcommand checks its own
 * permission, edits the held item's meta, writes the meta back and reports the result. A final
 * check answers any argument list that no subcommand takes.
 */
package me.developer.kriss;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ProperRename extends JavaPlugin {
	
	/**
	 * Every path reaches the single return at the end, so the method always reports the command as
	 * handled. The subcommand checks are separate ifs rather than an else chain; they compare
	 * args[0] to different words, so at most one of them runs for a given call.
	 */
	@Override
	public boolean onCommand (final CommandSender sender, final Command cmd, final String label, final String[] args) {
		

		//If sender is not a player:

		if (!(sender instanceof Player)) {
			// There is no return here; the console is kept out of the later branches only because
			// the player block and the final check each test for Player again.
			sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA +  "You have to be a player to use this command!"));
		}			
		
		
		//Get the player:
		
		if (sender instanceof Player) {
			final Player player = (Player) sender;
			// The hand item and its meta are read once, before any subcommand runs; each editing
			// branch then does its own null check on the meta.
			final ItemStack handItem = player.getItemInHand();
			final ItemMeta handMeta = handItem.getItemMeta();
			
			
			//Simple Invalid information response:
			
			if (cmd.getName().equalsIgnoreCase("pr") && args.length == 0) {
				// This condition and the one below are exact opposites, so exactly one of the two
				// messages is sent.
				if (!sender.hasPermission("pr.rename") && !sender.hasPermission("pr.addlore") && !sender.hasPermission("pr.removename") && !sender.hasPermission("pr.removelore")) {
					sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "You are not allowed to use this command!"));
				}
				
				if (sender.hasPermission("pr.rename") || sender.hasPermission("pr.addlore") || sender.hasPermission("pr.removename") || sender.hasPermission("pr.removelore")) {
					sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "Invalid information! See help: " + ChatColor.WHITE + "/pr help"));
				}
					
			}
			
			
			//Rename an Item:
			
			if (args.length >= 1 && args[0].equalsIgnoreCase("setname")) {
				if (!sender.hasPermission("pr.rename")) {
					sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "You are not allowed to use this command!"));
				}
				
				if (sender.hasPermission("pr.rename")) {
					// An empty hand holds no item, so it has no meta to edit.
					if (handMeta == null) {
						sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "You have to hold an Item!"));
						return true;
					}
					
					final StringBuilder str = new StringBuilder();
					
					// Every word after the subcommand is followed by one space, including the
					// last. For example, "/pr setname &cFire Sword" builds "&cFire Sword ", with a
					// trailing space.
					for (int i = 1; i < args.length; i++) {
						str.append(args[i]).append(" ");
					}
					
					// replaceAll takes a regex, but "&" has no special meaning in one, so every
					// ampersand becomes the section sign that Minecraft reads as a formatting
					// code. "&cFire Sword " becomes "§cFire Sword ". A literal ampersand typed by
					// the player is converted too.
					final String name = str.toString().replaceAll("&", "§");
					handMeta.setDisplayName(name);
					// The changed meta reaches the item only when it is written back with
					// setItemMeta.
					handItem.setItemMeta(handMeta);
					// This sends the player's inventory to the client again, so the new name shows
					// at once.
					player.updateInventory();
					// Only the prefix goes through String.format. The name is appended afterwards,
					// so a "%" in the player's text is never read as a format specifier.
					sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA +  "Item successfully renamed to: ") + name);
				}
			}

			
			//Add a lore to an Item:
			
			if (args.length >= 1 && args[0].equalsIgnoreCase("addlore")) {
				if (!sender.hasPermission("pr.addlore")) {
					sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "You are not allowed to use this command!"));
				}
				
				if (sender.hasPermission("pr.addlore")) {
					// An empty hand holds no item, so it has no meta to edit.
					if (handMeta == null) {
						sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "You have to hold an Item!"));
						return true;
					}
					
					final StringBuilder str = new StringBuilder();
					
					for (int i = 1; i < args.length; i++) {
						str.append(args[i]).append(" ");
					}
					
					// The lore line is built the same way as a name in setname: words joined with
					// trailing spaces, then & turned into §.
					final String lore = str.toString().replaceAll("&", "§");
					final ArrayList<String> lorelist = new ArrayList<String>();
					
					//If the Item already have a lore:
					
					if (handMeta.hasLore()) {
						// Existing lines are copied first, so the new line goes at the end. For
						// example, lore ["A"] with "/pr addlore B" becomes ["A", "B "].
						lorelist.addAll(handMeta.getLore());
						lorelist.add(lore);
						handMeta.setLore(lorelist);
						handItem.setItemMeta(handMeta);
						sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "Lore successfully added to Item: ") + lore);
					}
					
					//If the Item does not have a lore yet:
					
					else {
						// An item with no lore gets a new list holding just this line.
						lorelist.add(lore);
						handMeta.setLore(lorelist);
						handItem.setItemMeta(handMeta);
						sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "Lore successfully added to Item: ") + lore);
					}
				}
			}
			
	
			//Remove the name of an Item:
			
			if (args.length == 1 && args[0].equalsIgnoreCase("removename")) {
				if (!sender.hasPermission("pr.removename")) {
					sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "You are not allowed to use this command!"));
				}
				
				if (sender.hasPermission("pr.removename")) {
					// An empty hand holds no item, so it has no meta to edit.
					if (handMeta == null) {
						sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "You have to hold an Item!"));
						return true;
					}
					
					// An item without a display name is left unchanged, and the player is told so.
					if (!handMeta.hasDisplayName()) {
						sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "This Item does not have a name!"));
					}
					
					else {
						// The display name is replaced with an empty string, then the meta is
						// written back and the inventory is sent again, as in setname.
						handMeta.setDisplayName("");
						handItem.setItemMeta(handMeta);
						player.updateInventory();
						sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "Item's name successfully removed!"));
					}
				}
			}			


			//Remove all lore(s) from an Item:
			
			if (args.length == 1 && args[0].equalsIgnoreCase("removelore")) {
				if (!sender.hasPermission("pr.removelore")) {
					sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "You are not allowed to use this command!"));
				}
				
				if (sender.hasPermission("pr.removelore")) {
					// An empty hand holds no item, so it has no meta to edit.
					if (handMeta == null) {
						sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "You have to hold an Item!"));
						return true;
					}
					
					if (!handMeta.hasLore()) {
						sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "This Item does not have a lore!"));
					}
					
					else {
						// Setting an empty list replaces every lore line at once, however many
						// there were.
						final ArrayList<String> lorelist = new ArrayList<String>();
						handMeta.setLore(lorelist);
						handItem.setItemMeta(handMeta);
						sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "Item's lore(s) successfully removed!"));
					}
				}
			}
			
	
			//Help list:
			
			if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
				// Help is shown to anyone who holds at least one of the four permissions, using
				// the same test as the bare "/pr" reply.
				if (!sender.hasPermission("pr.rename") && !sender.hasPermission("pr.addlore") && !sender.hasPermission("pr.removename") && !sender.hasPermission("pr.removelore")) {
					sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "You are not allowed to use this command!"));
				}
				
				if (sender.hasPermission("pr.rename") || sender.hasPermission("pr.addlore") || sender.hasPermission("pr.removename") || sender.hasPermission("pr.removelore")) {
					sender.sendMessage(String.format(ChatColor.AQUA + "" + ChatColor.STRIKETHROUGH + "------------------ " + ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "]" + ChatColor.AQUA + "" + ChatColor.STRIKETHROUGH + "------------------"));
					
					sender.sendMessage(String.format(ChatColor.AQUA + "/pr setname <name>"));
					sender.sendMessage(String.format(ChatColor.GRAY + "» Rename an Item."));
					// A line holding only a colour code works as a blank spacer between entries.
					sender.sendMessage(String.format("" + ChatColor.GRAY));			

					sender.sendMessage(String.format(ChatColor.AQUA + "/pr addlore <lore>"));
					sender.sendMessage(String.format(ChatColor.GRAY + "» Add a lore to an Item."));
					sender.sendMessage(String.format("" + ChatColor.GRAY));
	
					sender.sendMessage(String.format(ChatColor.AQUA + "/pr removename"));
					sender.sendMessage(String.format(ChatColor.GRAY + "» Remove a renamed Item's name."));
					sender.sendMessage(String.format("" + ChatColor.GRAY));
					
					sender.sendMessage(String.format(ChatColor.AQUA + "/pr removelore"));
					sender.sendMessage(String.format(ChatColor.GRAY + "» Remove the lore(s) of an Item."));
					
					sender.sendMessage(String.format(ChatColor.AQUA + "" + ChatColor.STRIKETHROUGH + "----------------------------------------------------"));
				}
			}
		}
		
		
		//Simple Invalid information response, for a player's subcommand that none of the above takes:
		
		if (sender instanceof Player && args.length >= 1 && !args[0].matches("(?i)setname|addlore")
				&& !(args.length == 1 && args[0].matches("(?i)removename|removelore|help"))) {
			sender.sendMessage(String.format(ChatColor.BLUE + "[" + ChatColor.AQUA + "Proper " + ChatColor.DARK_AQUA + "Rename" + ChatColor.BLUE + "] " + ChatColor.AQUA + "Invalid information! See help: " + ChatColor.WHITE + "/pr help"));
		}
		
		// Returning true means the command is always treated as handled, even after a refusal or
		// an error message.
		return true;
	}
}
