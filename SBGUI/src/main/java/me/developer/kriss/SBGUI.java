/*
 * A Bukkit plugin that lets staff pick a player with /punish and then choose a punishment from
 * chest menus built from the plugin config, running the configured commands and appending an entry
 * to a log kept in that same config. onCommand stores the target name, the punisher name and the
 * reason in three maps keyed by the staff member's UUID and then opens page1. page1, page2 and
 * optionspage each build a 54-slot inventory from the GUIs.<page>.SlotN config sections plus fixed
 * navigation and stats items. Three click listeners recognise their menu by its uncoloured title,
 * cancel every click, move between menus, or check a slot's permission and run its commands with
 * the stored values filled in. The /sbgui subcommands edit those config sections, manage named
 * lore and command lists, clear the log and reload the config, so the menus show the changes the
 * next time they are built.
 */
package me.developer.kriss;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Acts as both the plugin main class and its own event listener, so the three click handlers below
 * are registered by onEnable against this same instance and share its maps, its formatter and its
 * config.
 */
public class SBGUI extends JavaPlugin implements Listener
{
	public void onEnable() 
	{
		// Writes the bundled default config to the plugin folder only when no config file exists
		// there yet, so the GUIs, Configurations and Settings keys the page builders read are
		// present before the first menu is opened.
		this.saveDefaultConfig();
	    // Registering this instance is what lets the @EventHandler methods receive
	    // InventoryClickEvent; without it the menus would still open, but no click would be
	    // cancelled or acted on.
	    getServer().getPluginManager().registerEvents(this, this);
	}
	
	/**
	 * Calendar and formatter are created once, when the plugin object is constructed; the
	 * formatter is reused for every log timestamp written by the click handlers.
	 */
	Calendar currentDate = Calendar.getInstance();
	/**
	 * The pattern gives a four-digit year, a short month name, the day and then 24-hour time; the
	 * month name follows the JVM's default locale because no Locale is passed.
	 */
	SimpleDateFormat formatter= new SimpleDateFormat("yyyy/MMM/dd HH:mm:ss");
	/**
	 * Holds the construction-time stamp only until the first logged punishment, when a click
	 * handler overwrites it with the current time just before writing the log header.
	 */
	String date = formatter.format(currentDate.getTime());
	
	/**
	 * Maps each staff member's UUID to the target name stored by /punish. Every page builder and
	 * click handler looks up the clicking player's own entry, so a menu works only for someone who
	 * ran /punish first, and several staff members can each work on a different target at once.
	 */
	HashMap<UUID, String> targetMap = new HashMap<UUID, String>();
	/**
	 * Holds the punisher's own name under their UUID; it is filled by /punish and read only when
	 * #punisher is replaced in slot commands.
	 */
	HashMap<UUID, String> senderMap = new HashMap<UUID, String>();
	/**
	 * Holds the reason text from /punish, trailing space included, used for #reason in commands
	 * and for the Reason line of the log. Entries in all three maps are overwritten by the next
	 * /punish of the same staff member and nothing shown here removes them.
	 */
	HashMap<UUID, String> reasonMap = new HashMap<UUID, String>();

	//GUI 1
	private void page1(Player player) 
	{
		//Inventory name
		Inventory inv = Bukkit.createInventory(null, 54, ChatColor.RED + "Punishments" + ChatColor.DARK_GRAY + " » Page 1/2");

		// Config slots are numbered from 1 and only 1 to 48 are read, so SlotN lands at inventory
		// index N-1: Slot1 goes to index 0 and Slot48 to index 47, leaving indices 48 to 53 for
		// the fixed items placed afterwards.
		for (int i = 1; i < 49; i++) {
			//Inventory slot checker, won't set item if it's not there.
			if (getConfig().contains("GUIs.page1.Slot" + i)) {
				//Item name
				String name = getConfig().getString("GUIs.page1.Slot" + i + ".name").replaceAll("&", "§");
				// The item key must hold a Material constant name such as DIAMOND_SWORD; the
				// /sbgui create and setitem subcommands test the name by building a stack from it
				// before saving it here.
				ItemStack item = new ItemStack(Material.getMaterial(getConfig().getString("GUIs.page1.Slot" + i + ".item")));
				ItemMeta itemMeta = item.getItemMeta();
				//Settings item name in GUI menu
				itemMeta.setDisplayName(name);
				//Adds the actual lore and checks for '&' and turns them into '§'
				List<String> theLore = new ArrayList<>();
				// Lore lines go through translateAlternateColorCodes, which converts '&' only
				// where a valid formatting code follows it, whereas the display name above swaps
				// every '&' for the formatting marker without checking what follows.
				for(String loreTrans : getConfig().getStringList("GUIs.page1.Slot" + i + ".lore")) {
					theLore.add(ChatColor.translateAlternateColorCodes('&', loreTrans));
				}
				//Sets the lore into item meta
				itemMeta.setLore(theLore);
				// The edited meta is applied back to the stack here; the name and lore set above
				// reach the item only through this call.
				item.setItemMeta(itemMeta);
				// Placing at i - 1 is the inverse of the click handler's getSlot() + 1 lookup;
				// changing one side without the other would make a click read the permission and
				// commands of a neighbouring slot.
				inv.setItem(i - 1, item);
			}
		}

		//Getting player info and storing them in values
		OfflinePlayer target = Bukkit.getOfflinePlayer(targetMap.get(player.getUniqueId()));
		
		//Setting up "Stats" item.
	    ItemStack statsItem = new ItemStack(Material.getMaterial(getConfig().getString("Configurations.Stats-Item")));
	    // statsMeta is filled with lore by whichever branch below runs and then receives its
	    // display name after the if, so both branches share the same title.
	    ItemMeta statsMeta = statsItem.getItemMeta();
	    
	    //If the Advanced-Stats is false, display only name of player.
		if (getConfig().getBoolean("Settings.Advanced-Stats") == false) {
		    ArrayList<String> statsLore = new ArrayList<String>();
		    statsLore.add(ChatColor.RED + "Name " + ChatColor.GRAY + "» " + target.getName());
		    statsMeta.setLore(statsLore);

		} else {
			//If Advanced-Stats is true, display and check all the things below
		    ArrayList<String> statsLore = new ArrayList<String>();
		    statsLore.add(ChatColor.RED + "Name " + ChatColor.GRAY + "» " + target.getName());
		    statsLore.add(" ");
			
		    //Check if online or offline
			if (target != null && target.isOnline()) {
				// Looks the target up again by the same stored name to get the connected Player
				// whose live state fills the lines below.
				Player targetPlayer = Bukkit.getPlayer(targetMap.get(player.getUniqueId()));
				// Block coordinates are whole numbers, the floor of the exact position, so an x of
				// -3.4 shows as -4 and 7.9 shows as 7.
				int x = targetPlayer.getLocation().getBlockX();
				int y = targetPlayer.getLocation().getBlockY();
				int z = targetPlayer.getLocation().getBlockZ();
			    
				// OP and Flight are written as literal true/false lines so the value keeps its own
				// colour prefix instead of the default text colour.
				if(!targetPlayer.isOp()) statsLore.add(ChatColor.RED + "OP " + ChatColor.GRAY + "» " + ChatColor.RED + "false");
			    else statsLore.add(ChatColor.RED + "OP " + ChatColor.GRAY + "» " + ChatColor.RED + "true");
			    if(!targetPlayer.isFlying()) statsLore.add(ChatColor.RED + "Flight " + ChatColor.GRAY + "» " + ChatColor.RED + "false");
			    else statsLore.add(ChatColor.RED + "Flight " + ChatColor.GRAY + "» " + ChatColor.RED + "true");
			    // Shows the address the target is connected from, as the numeric host string of
			    // the player's socket address.
			    statsLore.add(ChatColor.RED + "IP " + ChatColor.GRAY + "» " + targetPlayer.getAddress().getAddress().getHostAddress());
			    statsLore.add(ChatColor.RED + "World " + ChatColor.GRAY + "» " + targetPlayer.getWorld().getName());
			    statsLore.add(ChatColor.RED + "Location " + ChatColor.GRAY + "» X=" + x + " Y=" + y + " Z=" + z);
			    statsLore.add(ChatColor.RED + "Gamemode " + ChatColor.GRAY + "» " + targetPlayer.getGameMode());
				// Health is a double, so full health prints as 20.0/20.0; the /20.0 maximum is
				// fixed text and does not follow a changed maximum health.
				statsLore.add(ChatColor.RED + "Health " + ChatColor.GRAY + "» ❤" + targetPlayer.getHealth() + "/20.0");
				statsLore.add(ChatColor.RED + "Food " + ChatColor.GRAY + "» " + targetPlayer.getFoodLevel() + "/20");
				// getTotalExperience is the accumulated experience points, not the level number
				// shown on the experience bar.
				statsLore.add(ChatColor.RED + "Exp " + ChatColor.GRAY + "» " + targetPlayer.getTotalExperience());
				// Shows the Material enum name of what the target holds in the main hand, for
				// example AIR when the hand is empty.
				statsLore.add(ChatColor.RED + "Hand Item " + ChatColor.GRAY + "» " + "" + ChatColor.GRAY + targetPlayer.getItemInHand().getType());
			
			} else {
				// An offline target still gets the name line and the blank spacer above; only this
				// single notice replaces the live details.
				statsLore.add(ChatColor.RED + "Player is offline, no details to show.");
			}
		    statsMeta.setLore(statsLore);
		}
		
	    //Setting stats item in GUI
	    statsMeta.setDisplayName(ChatColor.GRAY + "» " + ChatColor.RED + "Stats");
	    statsItem.setItemMeta(statsMeta);
	    
		//Setting up "go to next page" item.
	    ItemStack pageItem = new ItemStack(Material.getMaterial(getConfig().getString("Configurations.Next-Page-Item")));
	    ItemMeta pageMeta = pageItem.getItemMeta();
	    //Setting page item name
	    pageMeta.setDisplayName(ChatColor.GRAY + "» " + ChatColor.RED + "Next page");
	    pageItem.setItemMeta(pageMeta);
	    
		//Setting up "go to options page" item.
	    ItemStack optionspageItem = new ItemStack(Material.getMaterial(getConfig().getString("Configurations.Options-Item")));
	    ItemMeta optionspageMeta = optionspageItem.getItemMeta();
	    //Setting options item name
	    optionspageMeta.setDisplayName(ChatColor.GRAY + "» " + ChatColor.RED + "Options");
	    optionspageItem.setItemMeta(optionspageMeta);
	    
	    //Sets items in GUI menu positions
	    inv.setItem(48, optionspageItem);
	    inv.setItem(49, statsItem);
	    inv.setItem(53, pageItem);

		//Opens inventory for player
		player.openInventory(inv);
	}

	/**
	 * All three handlers receive every inventory click on the server; each returns straight away
	 * unless the open menu's title, stripped of colour codes, matches the title its own page
	 * builder set.
	 */
	@EventHandler
	public void onInventoryClickpage1(InventoryClickEvent event) 
	{
		// Cast to Player so the page builders and performCommand can be called with the clicker.
		Player player = (Player) event.getWhoClicked();
		//Check if player is in this menu
		if (!ChatColor.stripColor(event.getInventory().getName()).equalsIgnoreCase("Punishments » Page 1/2")) 
			return;

		//Disables the possibility to take items out of the menu.
		event.setCancelled(true);
		
		//Ignores empty slots, the stats item and the player's own inventory below the menu
		if (event.getCurrentItem() != null && event.getCurrentItem().getType() != Material.AIR
				&& event.getCurrentItem().hasItemMeta() && event.getSlot() != 49
				&& event.getRawSlot() < event.getInventory().getSize()) {

			//Goes to next page if item [53] is clicked in this menu, and if they have the right permissions, if not check for wildcard.
			if ((event.getSlot() == 53 && player.hasPermission("sb.use.page2")) 
				|| (event.getSlot() == 53 && player.hasPermission("sb.use.*"))) {
				// Opening page2 replaces this menu for the player; the return keeps the click from
				// reaching the slot-command logic below, because index 53 would map to Slot54,
				// which no page loop reads.
				page2(player);
				return;
			} else if ((event.getSlot() == 53 && !player.hasPermission("sb.use.page2")) 
				|| (event.getSlot() == 53 && !player.hasPermission("sb.use.*"))) {
				//Error
				player.sendMessage(String.format("%s%s[%sSB-GUI%s%s] %sYou are not allowed to use this Item! Lacking permission: §fsb.use.page2",
					ChatColor.DARK_GRAY, ChatColor.BOLD, 
					ChatColor.RED, ChatColor.DARK_GRAY, ChatColor.BOLD, 
					ChatColor.GRAY));
				event.setCancelled(true);
				// After the denial message the menu is closed, so the player has to run /punish
				// again to get back into it.
				player.closeInventory();
				return;
			}
			
			//Goes to options page if item [48] is clicked in this menu, and if they have the right permission, if not check for wildcard.
			if ((event.getSlot() == 48 && player.hasPermission("sb.use.optionspage")) 
					|| (event.getSlot() == 48 && player.hasPermission("sb.use.*"))) {
					// Index 48 opens the options menu for holders of sb.use.optionspage or the
					// sb.use.* wildcard; the three maps are left as they are, so the options menu
					// acts on the same target and reason.
					optionspage(player);
					return;
			} else if ((event.getSlot() == 48 && !player.hasPermission("sb.use.optionspage")) 
					|| (event.getSlot() == 48 && !player.hasPermission("sb.use.*"))) {
					//Error
					player.sendMessage(String.format("%s%s[%sSB-GUI%s%s] %sYou are not allowed to use this Item! Lacking permission: §fsb.use.optionspage",
						ChatColor.DARK_GRAY, ChatColor.BOLD, 
						ChatColor.RED, ChatColor.DARK_GRAY, ChatColor.BOLD, 
						ChatColor.GRAY));
					event.setCancelled(true);
					player.closeInventory();
					return;
			}
			
			//Gets the Logs list
			List<String> punishmentList = getConfig().getStringList("Punishment-Log");
			// Reads the stored log lines and puts that list back under the same key; the entry for
			// this click is appended to this list only after the commands have run. The slot's
			// permission is read next from Slot(getSlot()+1), so a click on index 10 reads
			// GUIs.page1.Slot11.
			getConfig().set("Punishment-Log", punishmentList);
			
			//Getting permission config value
			String permission = getConfig().getString("GUIs.page1.Slot" + (event.getSlot() + 1) + ".permission");

			//If player doesn't have permission, close inventory without executing any commands.
			if (player.hasPermission(permission) == false && player.hasPermission("sb.use.*") == false) 
			{
				//Error
				player.sendMessage(String.format("%s%s[%sSB-GUI%s%s] %sYou are not allowed to use this Item!",
					ChatColor.DARK_GRAY, ChatColor.BOLD, 
					ChatColor.RED, ChatColor.DARK_GRAY, ChatColor.BOLD, 
					ChatColor.GRAY));
				// A denied click closes the menu and runs nothing, so no log entry is written;
				// holding sb.use.* lets a player past every per-slot permission.
				player.closeInventory();
				return;

			//Check if player has permissions or wildcard AND if contains config "Commands".
			} else if ((player.hasPermission(permission) 
					|| player.hasPermission("sb.use.*")) 
					&& getConfig().contains("GUIs.page1.Slot" + (event.getSlot() + 1) + ".commands")) {

				//Gets the commands to be executed
				List<String> commands = getConfig().getStringList("GUIs.page1.Slot" + (event.getSlot() + 1) + ".commands");
				// Commands run in list order. A slot whose section has no commands key passes the
				// permission checks but runs nothing and writes no log entry, leaving the menu
				// open.
				for (String command : commands) 
				{
					// Only the first '/' is stripped, because performCommand takes the command
					// without it: '/ban #target #reason' becomes 'ban' followed by the stored
					// target and reason. Each placeholder is replaced everywhere it occurs, and
					// the command is dispatched as the clicking player, so that player's own
					// command permissions apply.
					if (command.startsWith("/")) 
					{
						//Executes command as player
						player.performCommand(command.replaceFirst("/", "")
								.replace("#target", targetMap.get(player.getUniqueId()))
								.replace("#punisher", senderMap.get(player.getUniqueId()))
								.replace("#reason", reasonMap.get(player.getUniqueId())));
					} else {
						//Executes command as player
						player.performCommand(command
								.replace("#target", targetMap.get(player.getUniqueId()))
								.replace("#punisher", senderMap.get(player.getUniqueId()))
								.replace("#reason", reasonMap.get(player.getUniqueId())));
						// Only commands written without a leading slash close the menu after they
						// run; slash-prefixed ones leave it open while the rest of the list runs.
						player.closeInventory();
					}
				}
				//Current time for the log entry
				date = formatter.format(Calendar.getInstance().getTime());
				//Logs punishments into Config
				punishmentList.add("============== [" + date + "] ==============");
				// Each log entry is six lines: a timestamp header, punisher, target, reason, a
				// closing rule and a separator. The punisher line uses the clicker's current name
				// rather than the senderMap value.
				punishmentList.add("Punisher >> " + player.getName());
				punishmentList.add("Target   >> " + targetMap.get(player.getUniqueId()));
				punishmentList.add("Reason >> " + reasonMap.get(player.getUniqueId()));
				punishmentList.add("====================================================");
				punishmentList.add("------");
				// saveConfig writes the whole in-memory config, log included, to the config file,
				// replacing any edits made to that file by hand since it was last loaded.
				saveConfig();
			}
		}
	}
	
	//GUI 2
	private void page2(Player player) 
	{
		//Inventory name
		Inventory inv = Bukkit.createInventory(null, 54, ChatColor.RED + "Punishments" + ChatColor.DARK_GRAY + " » Page 2/2");

		// Same layout as page1 but read from GUIs.page2; config Slot46 lands on index 45, which
		// the previous-page item placed after this loop then overwrites.
		for (int i = 1; i < 49; i++) {
			//Inventory slot checker, won't set item if it's not there.
			if (getConfig().contains("GUIs.page2.Slot" + i)) {
				//Item name
				String name = getConfig().getString("GUIs.page2.Slot" + i + ".name").replaceAll("&", "§");
				ItemStack item = new ItemStack(Material.getMaterial(getConfig().getString("GUIs.page2.Slot" + i + ".item")));
				ItemMeta itemMeta = item.getItemMeta();
				//Settings item name in GUI menu
				itemMeta.setDisplayName(name);
				//Adds the actual lore and checks for '&' and turns them into '§'
				List<String> theLore = new ArrayList<>();
				for(String loreTrans : getConfig().getStringList("GUIs.page2.Slot" + i + ".lore")) {
					theLore.add(ChatColor.translateAlternateColorCodes('&', loreTrans));
				}
				//Sets the lore into item meta
				itemMeta.setLore(theLore);
				item.setItemMeta(itemMeta);
				// Index i - 1 again mirrors the getSlot() + 1 lookup in onInventoryClickpage2.
				inv.setItem(i - 1, item);
			}
		}

		//Getting player info and storing them in values
		OfflinePlayer target = Bukkit.getOfflinePlayer(targetMap.get(player.getUniqueId()));
		
		//Setting up "Stats" item.
	    ItemStack statsItem = new ItemStack(Material.getMaterial(getConfig().getString("Configurations.Stats-Item")));
	    ItemMeta statsMeta = statsItem.getItemMeta();
	    
	    //If the Advanced-Stats is false, display only name of player.
		if (getConfig().getBoolean("Settings.Advanced-Stats") == false) {
		    ArrayList<String> statsLore = new ArrayList<String>();
		    statsLore.add(ChatColor.RED + "Name " + ChatColor.GRAY + "» " + target.getName());
		    statsMeta.setLore(statsLore);

		} else {
			//If Advanced-Stats is true, display and check all the things below
		    ArrayList<String> statsLore = new ArrayList<String>();
		    statsLore.add(ChatColor.RED + "Name " + ChatColor.GRAY + "» " + target.getName());
		    statsLore.add(" ");
			
		    //Check if online or offline
			if (target != null && target.isOnline()) {
				// Fetches the connected target by the stored name to read its live details.
				Player targetPlayer = Bukkit.getPlayer(targetMap.get(player.getUniqueId()));
				int x = targetPlayer.getLocation().getBlockX();
				int y = targetPlayer.getLocation().getBlockY();
				int z = targetPlayer.getLocation().getBlockZ();
			    
				if(!targetPlayer.isOp()) statsLore.add(ChatColor.RED + "OP " + ChatColor.GRAY + "» " + ChatColor.RED + "false");
			    else statsLore.add(ChatColor.RED + "OP " + ChatColor.GRAY + "» " + ChatColor.RED + "true");
			    if(!targetPlayer.isFlying()) statsLore.add(ChatColor.RED + "Flight " + ChatColor.GRAY + "» " + ChatColor.RED + "false");
			    else statsLore.add(ChatColor.RED + "Flight " + ChatColor.GRAY + "» " + ChatColor.RED + "true");
			    statsLore.add(ChatColor.RED + "IP " + ChatColor.GRAY + "» " + targetPlayer.getAddress().getAddress().getHostAddress());
			    statsLore.add(ChatColor.RED + "World " + ChatColor.GRAY + "» " + targetPlayer.getWorld().getName());
			    statsLore.add(ChatColor.RED + "Location " + ChatColor.GRAY + "» X=" + x + " Y=" + y + " Z=" + z);
			    statsLore.add(ChatColor.RED + "Gamemode " + ChatColor.GRAY + "» " + targetPlayer.getGameMode());
				statsLore.add(ChatColor.RED + "Health " + ChatColor.GRAY + "» ❤" + targetPlayer.getHealth() + "/20.0");
				statsLore.add(ChatColor.RED + "Food " + ChatColor.GRAY + "» " + targetPlayer.getFoodLevel() + "/20");
				statsLore.add(ChatColor.RED + "Exp " + ChatColor.GRAY + "» " + targetPlayer.getTotalExperience());
				statsLore.add(ChatColor.RED + "Hand Item " + ChatColor.GRAY + "» " + "" + ChatColor.GRAY + targetPlayer.getItemInHand().getType());
			
			} else {
				statsLore.add(ChatColor.RED + "Player is offline, no details to show.");
			}
		    statsMeta.setLore(statsLore);
		}
	    //Setting stats item in GUI
	    statsMeta.setDisplayName(ChatColor.GRAY + "» " + ChatColor.RED + "Stats");
	    statsItem.setItemMeta(statsMeta);
	    
		//Setting up "go to previous page" item.
	    ItemStack pageItem = new ItemStack(Material.getMaterial(getConfig().getString("Configurations.Next-Page-Item")));
	    ItemMeta pageMeta = pageItem.getItemMeta();
	    //Setting page item name
	    pageMeta.setDisplayName(ChatColor.GRAY + "» " + ChatColor.RED + "Previous page");
	    pageItem.setItemMeta(pageMeta);
	    
		//Setting up "go to options page" item.
	    ItemStack optionspageItem = new ItemStack(Material.getMaterial(getConfig().getString("Configurations.Options-Item")));
	    ItemMeta optionspageMeta = optionspageItem.getItemMeta();
	    //Setting options item name
	    optionspageMeta.setDisplayName(ChatColor.GRAY + "» " + ChatColor.RED + "Options");
	    optionspageItem.setItemMeta(optionspageMeta);
	    
	    //Sets items in GUI menu positions
	    inv.setItem(48, optionspageItem);
	    inv.setItem(49, statsItem);
	    // Previous page sits at index 45, bottom left; options at 48 and stats at 49 match page1,
	    // so the same indices mean the same thing in every handler.
	    inv.setItem(45, pageItem);

		//Opens inventory for player
		player.openInventory(inv);
	}
	
	/**
	 * Handles clicks in page2 only. It has no next-page branch, and index 45 returns to page1
	 * without any permission check.
	 */
	@EventHandler
	public void onInventoryClickpage2(InventoryClickEvent event) 
	{
		Player player = (Player) event.getWhoClicked();
		//Check if player is in this menu
		if (!ChatColor.stripColor(event.getInventory().getName()).equalsIgnoreCase("Punishments » Page 2/2")) 
			return;

		//Disables the possibility to take items out of the menu.
		event.setCancelled(true);
		
		//Ignores empty slots, the stats item and the player's own inventory below the menu
		if (event.getCurrentItem() != null && event.getCurrentItem().getType() != Material.AIR
				&& event.getCurrentItem().hasItemMeta() && event.getSlot() != 49
				&& event.getRawSlot() < event.getInventory().getSize()) {

			//Goes to previous page if item [45] is clicked in this menu.
			if (event.getSlot() == 45) {
				// Rebuilds page1 from config and the stored target, so its stats item is refreshed
				// rather than reused.
				page1(player);
				return;
			}

			//Goes to options page if item [48] is clicked in this menu, and if they have the right permission, if not check for wildcard.
			if ((event.getSlot() == 48 && player.hasPermission("sb.use.optionspage")) 
					|| (event.getSlot() == 48 && player.hasPermission("sb.use.*"))) {
					// Options are reachable from page2 under the same permission rules as from
					// page1.
					optionspage(player);
					return;
			} else if ((event.getSlot() == 48 && !player.hasPermission("sb.use.optionspage")) 
					|| (event.getSlot() == 48 && !player.hasPermission("sb.use.*"))) {
					//Error
					player.sendMessage(String.format("%s%s[%sSB-GUI%s%s] %sYou are not allowed to use this Item! Lacking permission: §fsb.use.optionspage",
						ChatColor.DARK_GRAY, ChatColor.BOLD, 
						ChatColor.RED, ChatColor.DARK_GRAY, ChatColor.BOLD, 
						ChatColor.GRAY));
					event.setCancelled(true);
					player.closeInventory();
					return;
			}
			
			//Gets the Logs list
			List<String> punishmentList = getConfig().getStringList("Punishment-Log");
			// Same log handling as page1; permission and commands for a clicked index come from
			// GUIs.page2.Slot(index + 1), so index 0 reads Slot1.
			getConfig().set("Punishment-Log", punishmentList);
			
			//Getting permission config value
			String permission = getConfig().getString("GUIs.page2.Slot" + (event.getSlot() + 1) + ".permission");

			//If player doesn't have permission, close inventory
			if (player.hasPermission(permission) == false && player.hasPermission("sb.use.*") == false) 
			{
				//Error
				player.sendMessage(String.format("%s%s[%sSB-GUI%s%s] %sYou are not allowed to use this Item!",
						ChatColor.DARK_GRAY, ChatColor.BOLD, 
						ChatColor.RED, ChatColor.DARK_GRAY, ChatColor.BOLD, 
						ChatColor.GRAY));
				// A denial closes the menu without running commands or writing a log entry.
				player.closeInventory();
				return;

			//Check if player has permissions or wildcard AND if contains config "Commands".
			} else if ((player.hasPermission(permission) 
					|| player.hasPermission("sb.use.*")) 
					&& getConfig().contains("GUIs.page2.Slot" + (event.getSlot() + 1) + ".commands")) {
				
				//Gets the commands to be executed
				List<String> commands = getConfig().getStringList("GUIs.page2.Slot" + (event.getSlot() + 1) + ".commands");
				// Each listed command gets the same slash stripping and placeholder replacement as
				// on page1.
				for (String command : commands) 
				{
					if (command.startsWith("/")) 
					{
						//Executes command as player
						player.performCommand(command.replaceFirst("/", "")
								.replace("#target", targetMap.get(player.getUniqueId()))
								.replace("#punisher", senderMap.get(player.getUniqueId()))
								.replace("#reason", reasonMap.get(player.getUniqueId())));
					} else {
						//Executes command as player
						player.performCommand(command
								.replace("#target", targetMap.get(player.getUniqueId()))
								.replace("#punisher", senderMap.get(player.getUniqueId()))
								.replace("#reason", reasonMap.get(player.getUniqueId())));
						// Only the non-slash branch closes the menu after running the command.
						player.closeInventory();
					}
				}
				//Current time for the log entry
				date = formatter.format(Calendar.getInstance().getTime());
				//Logs punishments into Config
				punishmentList.add("============== [" + date + "] ==============");
				punishmentList.add("Punisher >> " + player.getName());
				punishmentList.add("Target   >> " + targetMap.get(player.getUniqueId()));
				punishmentList.add("Reason >> " + reasonMap.get(player.getUniqueId()));
				punishmentList.add("====================================================");
				punishmentList.add("------");
				// Writes the appended log entry and any other in-memory config changes to disk.
				saveConfig();
			}
		}
	}
	
	//GUI options
		private void optionspage(Player player) 
		{
			//Inventory name
			Inventory inv = Bukkit.createInventory(null, 54, ChatColor.RED + "Options" + ChatColor.DARK_GRAY + " » Page 1/1");

			// The options menu is built from GUIs.optionspage with the same SlotN to index N-1
			// rule; besides config items it holds only stats at 49 and a back item at 45.
			for (int i = 1; i < 49; i++) {
				//Inventory slot checker, won't set item if it's not there.
				if (getConfig().contains("GUIs.optionspage.Slot" + i)) {
					//Item name
					String name = getConfig().getString("GUIs.optionspage.Slot" + i + ".name").replaceAll("&", "§");
					ItemStack item = new ItemStack(Material.getMaterial(getConfig().getString("GUIs.optionspage.Slot" + i + ".item")));
					ItemMeta itemMeta = item.getItemMeta();
					//Settings item name in GUI menu
					itemMeta.setDisplayName(name);
					//Adds the actual lore and checks for '&' and turns them into '§'
					List<String> theLore = new ArrayList<>();
					for(String loreTrans : getConfig().getStringList("GUIs.optionspage.Slot" + i + ".lore")) {
						theLore.add(ChatColor.translateAlternateColorCodes('&', loreTrans));
					}
					//Sets the lore into item meta
					itemMeta.setLore(theLore);
					item.setItemMeta(itemMeta);
					// Config Slot46 on this page ends up at index 45 and is replaced by the back
					// item set after the loop.
					inv.setItem(i - 1, item);
				}
			}

			//Getting player info and storing them in values
			OfflinePlayer target = Bukkit.getOfflinePlayer(targetMap.get(player.getUniqueId()));
			
			//Setting up "Stats" item.
		    ItemStack statsItem = new ItemStack(Material.getMaterial(getConfig().getString("Configurations.Stats-Item")));
		    ItemMeta statsMeta = statsItem.getItemMeta();
		    
		    //If the Advanced-Stats is false, display only name of player.
			if (getConfig().getBoolean("Settings.Advanced-Stats") == false) {
			    ArrayList<String> statsLore = new ArrayList<String>();
			    statsLore.add(ChatColor.RED + "Name " + ChatColor.GRAY + "» " + target.getName());
			    statsMeta.setLore(statsLore);

			} else {
				//If Advanced-Stats is true, display and check all the things below
			    ArrayList<String> statsLore = new ArrayList<String>();
			    statsLore.add(ChatColor.RED + "Name " + ChatColor.GRAY + "» " + target.getName());
			    statsLore.add(" ");
				
			    //Check if online or offline
				if (target != null && target.isOnline()) {
					// Connected target fetched by the stored name, as on the other pages.
					Player targetPlayer = Bukkit.getPlayer(targetMap.get(player.getUniqueId()));
					int x = targetPlayer.getLocation().getBlockX();
					int y = targetPlayer.getLocation().getBlockY();
					int z = targetPlayer.getLocation().getBlockZ();
				    
					if(!targetPlayer.isOp()) statsLore.add(ChatColor.RED + "OP " + ChatColor.GRAY + "» " + ChatColor.RED + "false");
				    else statsLore.add(ChatColor.RED + "OP " + ChatColor.GRAY + "» " + ChatColor.RED + "true");
				    if(!targetPlayer.isFlying()) statsLore.add(ChatColor.RED + "Flight " + ChatColor.GRAY + "» " + ChatColor.RED + "false");
				    else statsLore.add(ChatColor.RED + "Flight " + ChatColor.GRAY + "» " + ChatColor.RED + "true");
				    statsLore.add(ChatColor.RED + "IP " + ChatColor.GRAY + "» " + targetPlayer.getAddress().getAddress().getHostAddress());
				    statsLore.add(ChatColor.RED + "World " + ChatColor.GRAY + "» " + targetPlayer.getWorld().getName());
				    statsLore.add(ChatColor.RED + "Location " + ChatColor.GRAY + "» X=" + x + " Y=" + y + " Z=" + z);
				    statsLore.add(ChatColor.RED + "Gamemode " + ChatColor.GRAY + "» " + targetPlayer.getGameMode());
					statsLore.add(ChatColor.RED + "Health " + ChatColor.GRAY + "» ❤" + targetPlayer.getHealth() + "/20.0");
					statsLore.add(ChatColor.RED + "Food " + ChatColor.GRAY + "» " + targetPlayer.getFoodLevel() + "/20");
					statsLore.add(ChatColor.RED + "Exp " + ChatColor.GRAY + "» " + targetPlayer.getTotalExperience());
					statsLore.add(ChatColor.RED + "Hand Item " + ChatColor.GRAY + "» " + "" + ChatColor.GRAY + targetPlayer.getItemInHand().getType());
				
				} else {
					statsLore.add(ChatColor.RED + "Player is offline, no details to show.");
				}
			    statsMeta.setLore(statsLore);
			}
		    //Setting stats item in GUI
		    statsMeta.setDisplayName(ChatColor.GRAY + "» " + ChatColor.RED + "Stats");
		    statsItem.setItemMeta(statsMeta);
		    
			//Setting up "go back" item.
		    ItemStack pageItem = new ItemStack(Material.getMaterial(getConfig().getString("Configurations.Next-Page-Item")));
		    ItemMeta pageMeta = pageItem.getItemMeta();
		    //Setting page item name
		    pageMeta.setDisplayName(ChatColor.GRAY + "» " + ChatColor.RED + "Go back");
		    pageItem.setItemMeta(pageMeta);
		    
		    //Sets items in GUI menu positions
		    inv.setItem(49, statsItem);
		    // Back sits at index 45, the same index as page2's previous-page item.
		    inv.setItem(45, pageItem);

			//Opens inventory for player
			player.openInventory(inv);
		}
		
		/**
		 * Recognises its menu by the stripped title "Options » Page 1/1" built in optionspage, and
		 * otherwise follows the same cancel, navigate, check and run steps as the page handlers.
		 */
		@EventHandler
		public void onInventoryClickoptionspage(InventoryClickEvent event) 
		{
			Player player = (Player) event.getWhoClicked();
			//Check if player is in this menu
			if (!ChatColor.stripColor(event.getInventory().getName()).equalsIgnoreCase("Options » Page 1/1")) 
				return;

			//Disables the possibility to take items out of the menu.
			event.setCancelled(true);
			
			//Ignores empty slots, the stats item and the player's own inventory below the menu
			if (event.getCurrentItem() != null && event.getCurrentItem().getType() != Material.AIR
					&& event.getCurrentItem().hasItemMeta() && event.getSlot() != 49
					&& event.getRawSlot() < event.getInventory().getSize()) {

				//Goes back to page 1 if item [45] is clicked in this menu.
				if (event.getSlot() == 45) {
					// Back always returns to page1, rebuilding it with fresh stats for the stored
					// target.
					page1(player);
					return;
				}

				//Goes to options page if item [48] is clicked in this menu, and if they have the right permission, if not check for wildcard.
				if ((event.getSlot() == 48 && player.hasPermission("sb.use.optionspage")) 
						|| (event.getSlot() == 48 && player.hasPermission("sb.use.*"))) {
						optionspage(player);
						return;
				} else if ((event.getSlot() == 48 && !player.hasPermission("sb.use.optionspage")) 
						|| (event.getSlot() == 48 && !player.hasPermission("sb.use.*"))) {
						//Error
						player.sendMessage(String.format("%s%s[%sSB-GUI%s%s] %sYou are not allowed to use this Item! Lacking permission: §fsb.use.optionspage",
							ChatColor.DARK_GRAY, ChatColor.BOLD, 
							ChatColor.RED, ChatColor.DARK_GRAY, ChatColor.BOLD, 
							ChatColor.GRAY));
						event.setCancelled(true);
						player.closeInventory();
						return;
				}
				
				//Gets the Logs list
				List<String> punishmentList = getConfig().getStringList("Punishment-Log");
				// Option slot commands are logged exactly like punishments on the two main pages,
				// under the same Punishment-Log key.
				getConfig().set("Punishment-Log", punishmentList);
				
				//Getting permission config value
				String permission = getConfig().getString("GUIs.optionspage.Slot" + (event.getSlot() + 1) + ".permission");

				//If player doesn't have permission, close inventory
				if (player.hasPermission(permission) == false && player.hasPermission("sb.use.*") == false) 
				{
					player.sendMessage(String.format("%s%s[%sSB-GUI%s%s] %sYou are not allowed to use this Item!",
							ChatColor.DARK_GRAY, ChatColor.BOLD, 
							ChatColor.RED, ChatColor.DARK_GRAY, ChatColor.BOLD, 
							ChatColor.GRAY));
					// A player lacking both the slot's node and the wildcard has the menu closed
					// and nothing run.
					player.closeInventory();
					return;

					//Check if player has permissions or wildcard AND if contains config "Commands".
				} else if ((player.hasPermission(permission) 
						|| player.hasPermission("sb.use.*")) 
						&& getConfig().contains("GUIs.optionspage.Slot" + (event.getSlot() + 1) + ".commands")) {
					
					//Gets the commands to be executed
					List<String> commands = getConfig().getStringList("GUIs.optionspage.Slot" + (event.getSlot() + 1) + ".commands");
					// Commands come from GUIs.optionspage.Slot(index + 1).commands and receive the
					// same placeholder replacement as on the main pages.
					for (String command : commands) 
					{
						if (command.startsWith("/")) 
						{
							//Executes command as player
							player.performCommand(command.replaceFirst("/", "")
									.replace("#target", targetMap.get(player.getUniqueId()))
									.replace("#punisher", senderMap.get(player.getUniqueId()))
									.replace("#reason", reasonMap.get(player.getUniqueId())));
						} else {
							//Executes command as player
							player.performCommand(command
									.replace("#target", targetMap.get(player.getUniqueId()))
									.replace("#punisher", senderMap.get(player.getUniqueId()))
									.replace("#reason", reasonMap.get(player.getUniqueId())));
							// As elsewhere, only commands without a leading slash close the menu
							// after running.
							player.closeInventory();
						}
					}
					//Current time for the log entry
					date = formatter.format(Calendar.getInstance().getTime());
					//Logs punishments into Config
					punishmentList.add("============== [" + date + "] ==============");
					punishmentList.add("Punisher >> " + player.getName());
					punishmentList.add("Target   >> " + targetMap.get(player.getUniqueId()));
					punishmentList.add("Reason >> " + reasonMap.get(player.getUniqueId()));
					punishmentList.add("====================================================");
					punishmentList.add("------");
					// Saves the log entry written for this options click.
					saveConfig();
				}
			}
		}
	

	/**
	 * Handles both plugin commands by checking cmd.getName(), so an alias such as the /pu shown in
	 * the usage text arrives here under its main name. Every path ends by returning true, so the
	 * server never prints the command's registered usage message on its own.
	 */
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) 
	{
		if(cmd.getName().equalsIgnoreCase("punish")) 
		{
			// /punish needs a player sender because it opens an inventory and keys the three maps
			// by the sender's UUID.
			if (!(sender instanceof Player)){
				sender.sendMessage("§8§l[§cSB-GUI§8§l] §cYou have to be a player to do this command.");
				return true;
			}
		    Player player = (Player) sender;
		    
		    //Checks if player have permission to do this command
		    if(!sender.hasPermission("sbgui.punish")) {
				//Error	
				sender.sendMessage("§8§l[§cSB-GUI§8§l] §cYou do not have permission to use this command.");
				// Without sbgui.punish nothing is stored and no menu opens.
				return true;
			}
		    
		    //Checks if player forgot to type name of target
			if (args.length == 0) {
				//Error
				sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/pu <player> [reason]");
				// A target name is required; the reason is optional.
				return true;
			}
			// Looks the first argument up by name. For an online player the stored name is the
			// name the server reports, so letter case is corrected; for anyone else the text is
			// stored exactly as typed.
			OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
			//Stores target and punisher names
            if (!target.isOnline()) {
                targetMap.put(player.getUniqueId(), args[0]);
            } else
                targetMap.put(player.getUniqueId(), target.getName());
            // The punisher entry is the sender's own name under their own UUID, so #punisher
            // always names whoever ran /punish.
            senderMap.put(player.getUniqueId(), player.getName());
            //Builds the reason from the remaining arguments
            StringBuilder builder = new StringBuilder();
            // Joins every argument after the name with a trailing space: '/punish <name> spamming
            // in chat' stores 'spamming in chat ', and a bare '/punish <name>' stores an empty
            // reason.
            for (int i = 1; i < args.length; i++)
                builder.append(args[i]).append(" ");
            String reason = builder.toString();
            reasonMap.put(player.getUniqueId(), reason);
            //Opens the menu
            page1(player);
			// The maps are filled before page1 runs, which the page builder needs, since it reads
			// the target name from targetMap.
			return true;
		}
		if(cmd.getName().equalsIgnoreCase("sbgui")) 
		{
			//Checks if player is console or player
			if (!(sender instanceof Player)){
				sender.sendMessage("§8§l[§cSB-GUI§8§l] §cYou have to be a player to do this command.");
			}
			
		    //Checks if player have permission to do any of these commands
		    if(!sender.hasPermission("sbgui.admin.edit") 
		    && !sender.hasPermission("sbgui.punish") 
		    && !sender.hasPermission("sbgui.reload") 
		    && !sender.hasPermission("sbgui.clearlog")) 
		    {
				//Error	
				sender.sendMessage("§8§l[§cSB-GUI§8§l] §cYou do not have permission to use this command.");
				// Holding at least one of the four plugin permissions gets a sender past this
				// gate; each subcommand then checks the one permission it needs.
				return true;
			}
		    
		    //Checks if player forgot to type any argument at all.
		    if(args.length == 0) 
			{
		    	//Error
				sender.sendMessage("§8§l[§cSB-GUI§8§l] §cInvalid usage. Help: §f/sbgui help");
				// A bare /sbgui only points to the help subcommand.
				return true;
			}
		    
		    //Reloads config
			if (args.length >= 1 && args[0].equalsIgnoreCase("reload"))
			{
				if(!sender.hasPermission("sbgui.reload")) {
					//Error
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cYou do not have permission to use this command.");
					return true;
				}
				
				// reload takes no extra arguments; '/sbgui reload now' only shows the usage line.
				if (args.length >= 2) {
					//Error
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui reload");
					return true;
				}
				
				// reloadConfig rereads the file from disk, so changes made in memory and not yet
				// saved are dropped; the three maps of pending targets are not touched.
				reloadConfig();
				sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Config §asuccessfully §7reloaded.");
				return true;
			}
			//Clears the logs from config
			if (args.length >= 1 && args[0].equalsIgnoreCase("clearlog"))
			{
				if(!sender.hasPermission("sbgui.clearlog")) {
					//Error
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cYou do not have permission to use this command.");
					return true;
				}
				
				if (args.length >= 2) {
					//Error
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui clearlog");
					return true;
				}
				
				// Replacing the log with an empty list and then saving removes every logged entry
				// from the file.
				getConfig().set("Punishment-Log", new ArrayList<String>());
				sender.sendMessage("§8§l[§cSB-GUI§8§l] §fPunishment-Log §asuccessfully §7cleared.");
				saveConfig();
				return true;
			}
			//Basic help menu
			if (args.length >= 1 && args[0].equalsIgnoreCase("help")) 
			{
				if (!sender.hasPermission("sbgui.admin.edit") 
				&& !sender.hasPermission("sbgui.punish") 
				&& !sender.hasPermission("sbgui.reload") 
				&& !sender.hasPermission("sbgui.clearlog")) 
				{
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cYou do not have permission to use this command.");
					return true;
				}
				
				// help takes at most one extra word; with two or more it shows the help usage. A
				// second word other than edit, lores or commands matches no branch, so the command
				// ends with no reply.
				if (args.length >= 3) {
					//Error
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui help (edit)");
					return true;
				}
				
				// Plain /sbgui help lists the everyday commands; the editing commands are listed
				// under help edit.
				if (args.length == 1) 
				{
					sender.sendMessage("§c§m================§e SB-GUI §7Help §c§m================");
					sender.sendMessage("§7/pu <player> [reason]");
					sender.sendMessage("§7/sbgui clearlog");
					sender.sendMessage("§7/sbgui reload");
					sender.sendMessage("§7/sbgui help (edit)");
					sender.sendMessage("§c§m===========================================");
					return true;
				
				//Advanced help menu
				} else if (args.length == 2 && args[1].equalsIgnoreCase("edit")) 
				{
					// Lists the slot-editing subcommands handled further down: create, remove,
					// setname, setitem and setpermission.
					sender.sendMessage("§c§m==============§e SB-GUI §7Help/edit §c§m==============");
					sender.sendMessage("§eAvailable pages: §fpage1§e, §fpage2 §eand §foptionspage§e.");
					sender.sendMessage("§7/sbgui create <page> <slot-number> <item-type>");
					sender.sendMessage("§7/sbgui remove <page> <slot-number>");
					sender.sendMessage("§7/sbgui setname <page> <slot-number> <name>");
					sender.sendMessage("§7/sbgui setitem <page> <slot-number> <item-type>");
					sender.sendMessage("§7/sbgui setpermission <page> <slot-number> <permission-node>");
					sender.sendMessage("");
					sender.sendMessage("§7/sbgui help lores/commands");
					sender.sendMessage("§c§m===========================================");
					return true;
					
				} else if(args.length == 2 && args[1].equalsIgnoreCase("lores")) {
					// Lists the lorelist subcommands handled in the lorelist block below.
					sender.sendMessage("§c§m==============§e SB-GUI §7Help/lores §c§m==============");
					sender.sendMessage("§eAvailable pages: §fpage1§e, §fpage2 §eand §foptionspage§e.");
					sender.sendMessage("§7/sbgui lorelist create <list-name>");
					sender.sendMessage("§7/sbgui lorelist remove <list-name>");
					sender.sendMessage("§7/sbgui lorelist preview <list-name>");
					sender.sendMessage("§7/sbgui lorelist addline <list-name> <text>");
					sender.sendMessage("§7/sbgui lorelist removeline <list-name> <line-number>");
					sender.sendMessage("§7/sbgui lorelist clear <list-name>");
					sender.sendMessage("§7/sbgui lorelist set <page> <slot-number> <list-name>");
					sender.sendMessage("");
					sender.sendMessage("§7/sbgui help lores/commands");
					sender.sendMessage("§c§m=============================================");
					return true;
					
				} else if(args.length == 2 && args[1].equalsIgnoreCase("commands")) {
					// Lists the commandlist subcommands, which mirror the lorelist ones.
					sender.sendMessage("§c§m==============§e SB-GUI §7Help/commands §c§m==============");
					sender.sendMessage("§eAvailable pages: §fpage1§e, §fpage2 §eand §foptionspage§e.");
					sender.sendMessage("§7/sbgui commandlist create <list-name>");
					sender.sendMessage("§7/sbgui commandlist remove <list-name>");
					sender.sendMessage("§7/sbgui commandlist preview <list-name>");
					sender.sendMessage("§7/sbgui commandlist addline <list-name> <text>");
					sender.sendMessage("§7/sbgui commandlist removeline <list-name> <line-number>");
					sender.sendMessage("§7/sbgui commandlist clear <list-name>");
					sender.sendMessage("§7/sbgui commandlist set <page> <slot-number> <list-name>");
					sender.sendMessage("");
					sender.sendMessage("§7/sbgui help lores/commands");
					sender.sendMessage("§c§m================================================");
					return true;
				}
			}
			//Creates slots
			if (args.length >= 1 && args[0].equalsIgnoreCase("create")) 
			{	
				if (!sender.hasPermission("sbgui.admin.edit")) {
					//Error
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cYou do not have permission to use this command.");
					return true;
				}
				
				// create needs exactly four arguments, as in '/sbgui create page1 12
				// DIAMOND_SWORD'.
				if (args.length == 1 || args.length == 2 || args.length == 3 || args.length >= 5) {
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui create <page> <slot-number> <item-type>");
					return true;
				}
				
				if(!args[1].equalsIgnoreCase("page1") 
				&& !args[1].equalsIgnoreCase("page2") 
				&& !args[1].equalsIgnoreCase("optionspage")) 
				{
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cAvailable pages: §fpage1§c, §fpage2 §cand §foptionspage§c.");
                    return true;
				}
				// Lowercasing the page name makes 'Page1' write into the same GUIs.page1 section
				// the page builder reads.
				args[1] = args[1].toLowerCase();
				
				try {
					int number = Integer.valueOf(args[2]);
					
					// The 1 to 48 limit matches the slot numbers the page loops read; any higher
					// slot would never be shown.
					if (number > 48 || number < 1) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cSlot-number is either too high or too low. Please specify a number between §f1-48§c.");
                        return true;
					}
		        } catch (Exception e) {
		            sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat is not a valid number. Please specify a number between §f1-48§c.");
		            return true;
		        }
				
				try {
					// Builds a throwaway stack from the typed name; if that throws, the catch
					// reports the name as invalid and nothing is written to the config.
					ItemStack item = new ItemStack(Material.getMaterial(args[3]));
					item.getItemMeta();
				} catch (Exception e) {
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat is not a valid item-type. Use capital letters.");
					return true;
				}
				
				// A new slot gets a placeholder name, a placeholder permission node and empty
				// command and lore lists; running create on an existing slot number replaces those
				// keys.
				getConfig().set("GUIs." + args[1] + ".Slot" + args[2] + ".hide-attributes", true);
				getConfig().set("GUIs." + args[1] + ".Slot" + args[2] + ".name", "&eConfigure me");
				getConfig().set("GUIs." + args[1] + ".Slot" + args[2] + ".item", args[3]);
				getConfig().set("GUIs." + args[1] + ".Slot" + args[2] + ".permission", "custom.permission");
				getConfig().set("GUIs." + args[1] + ".Slot" + args[2] + ".commands", new ArrayList<String>());
				getConfig().set("GUIs." + args[1] + ".Slot" + args[2] + ".lore", new ArrayList<String>());
				
				sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Item created. §f" + args[1] + "§7, §f" + args[2] + "§7, §f" + args[3] + "§7.");
				// There is no return after saving; the remaining checks compare args[0] with other
				// words, so control reaches the final return true.
				saveConfig();
			}
			
			if (args.length >= 1 && args[0].equalsIgnoreCase("remove")) 
			{
				if (!sender.hasPermission("sbgui.admin.edit")) {
					//Error
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cYou do not have permission to use this command.");
					return true;
				}
				
				// remove needs exactly three arguments, for example '/sbgui remove page2 7'.
				if (args.length == 1 || args.length == 2 || args.length >= 4) {
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui remove <page> <slot-number>");
					return true;
				}
				
				if(!args[1].equalsIgnoreCase("page1") 
				&& !args[1].equalsIgnoreCase("page2") 
				&& !args[1].equalsIgnoreCase("optionspage")) 
				{
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cAvailable pages: §fpage1§c, §fpage2 §cand §foptionspage§c.");
                    return true;
				}
				args[1] = args[1].toLowerCase();
				try {
					int number = Integer.valueOf(args[2]);
					
					if(number > 49 || number == 0) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cSlot-number is either too high or too low. Please specify a number between §f1-49§c.");
                        return true;
					}
		        } catch (Exception e) {
		            sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat is not a valid number. Please specify a number between §f1-49§c.");
		            return true;
		        }
				
				// Setting the whole SlotN section to null deletes it, so the page loop's contains
				// check fails and that index stays empty the next time the menu is built.
				getConfig().set("GUIs." + args[1] + ".Slot" + args[2], null);
				sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Item removed. §f" + args[1] + "§7, §f" + args[2] + "§7.");
				saveConfig();
			}
			
			if (args.length >= 1 && args[0].equalsIgnoreCase("setpermission")) 
			{
				if (!sender.hasPermission("sbgui.admin.edit")) {
					//Error
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cYou do not have permission to use this command.");
					return true;
				}
				
				// setpermission needs exactly four arguments; the node is a single word stored as
				// typed.
				if (args.length == 1 || args.length == 2 || args.length == 3 || args.length >= 5) {
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui setpermission <page> <slot-number> <permission-node>");
					return true;
				}
				
				if(!args[1].equalsIgnoreCase("page1") 
				&& !args[1].equalsIgnoreCase("page2") 
				&& !args[1].equalsIgnoreCase("optionspage")) 
				{
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cAvailable pages: §fpage1§c, §fpage2 §cand §foptionspage§c.");
                    return true;
				}
				args[1] = args[1].toLowerCase();
				
				try {
					int number = Integer.valueOf(args[2]);
					
					if (number > 48 || number < 1) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cSlot-number is either too high or too low. Please specify a number between §f1-48§c.");
                        return true;
					}
				} catch (Exception e) {
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat is not a valid number. Please specify a number between §f1-48§c.");
					return true;
				}
				
				// The stored node is checked on every click of that slot, alongside the sb.use.*
				// wildcard.
				getConfig().set("GUIs." + args[1] + ".Slot" + args[2] + ".permission", args[3]);
				sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Permission set. §f" + args[1] + "§7, §f" + args[2] + "§7, §f" + args[3] + "§7.");
				saveConfig();
			}
			if (args.length >= 1 && args[0].equalsIgnoreCase("setname")) 
			{
				if (!sender.hasPermission("sbgui.admin.edit")) {
					//Error
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cYou do not have permission to use this command.");
					return true;
				}
				
				// setname accepts any number of words after the slot number, so a name may contain
				// spaces.
				if (args.length == 1 || args.length == 2 || args.length == 3) {
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui setname <page> <slot-number> <name>");
					return true;
				}
				
				if(!args[1].equalsIgnoreCase("page1") 
				&& !args[1].equalsIgnoreCase("page2") 
				&& !args[1].equalsIgnoreCase("optionspage")) 
				{
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cAvailable pages: §fpage1§c, §fpage2 §cand §foptionspage§c.");
                    return true;
				}
				args[1] = args[1].toLowerCase();
				
				try {
					int number = Integer.valueOf(args[2]);
					
					if (number > 48 || number < 1) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cSlot-number is either too high or too low. Please specify a number between §f1-48§c.");
	                    return true;
					}
				} catch (Exception e) {
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat is not a valid number. Please specify a number between §f1-48§c.");
					return true;
				}
				
				// get name of item (needed if using spaces)
				StringBuilder builder = new StringBuilder();
                // Joins args[3] onward with a trailing space: 'setname page1 3 &cTemp Ban' stores
                // '&cTemp Ban '. The '&' codes stay in the config and are converted only when the
                // name is shown.
                for (int i = 3; i < args.length; i++)
                    builder.append(args[i]).append(" ");
                String name = builder.toString();
				getConfig().set("GUIs." + args[1] + ".Slot" + args[2] + ".name", name);
				sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Name set. §f'" + name.replaceAll("&", "§") + "§f'§7.");
				saveConfig();
			}
			if (args.length >= 1 && args[0].equalsIgnoreCase("setitem")) 
			{
				if (!sender.hasPermission("sbgui.admin.edit")) {
					//Error
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cYou do not have permission to use this command.");
					return true;
				}
				
				// Same argument shape and checks as create, but only the item key is replaced;
				// name, permission, commands and lore stay as they were.
				if (args.length == 1 || args.length == 2 || args.length == 3 || args.length >= 5) {
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui SETITEM <page> <slot-number> <item-type>");
					return true;
				}
				
				if(!args[1].equalsIgnoreCase("page1") 
				&& !args[1].equalsIgnoreCase("page2") 
				&& !args[1].equalsIgnoreCase("optionspage")) 
				{
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cAvailable pages: §fpage1§c, §fpage2 §cand §foptionspage§c.");
                    return true;
				}
				args[1] = args[1].toLowerCase();
				
				try {
					int number = Integer.valueOf(args[2]);
					
					if (number > 48 || number < 1) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cSlot-number is either too high or too low. Please specify a number between §f1-48§c.");
	                    return true;
					}
				} catch (Exception e) {
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat is not a valid number. Please specify a number between §f1-48§c.");
					return true;
				}
				
				try {
					ItemStack item = new ItemStack(Material.getMaterial(args[3]));
					item.getItemMeta();
				} catch (Exception e) {
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat is not a valid item-type. Use capital letters.");
					return true;
				}
				
				// Only the material changes; the slot keeps its other keys.
				getConfig().set("GUIs." + args[1] + ".Slot" + args[2] + ".item", args[3]);
				sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Item created. §f" + args[1] + "§7, §f" + args[2] + "§7, §f" + args[3] + "§7.");
				saveConfig();
			}
			
			// Lore-lists are named string lists stored under Lore-Lists.<name>; they affect a menu
			// only after 'lorelist set' writes their lines into a slot.
			if (args.length >= 1 && args[0].equalsIgnoreCase("lorelist")) 
			{
				if (!sender.hasPermission("sbgui.admin.edit")) {
					//Error
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cYou do not have permission to use this command.");
					return true;
				}
				
				// A bare 'lorelist' points to the lores help page.
				if (args.length == 1) {
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cInvalid usage. Help: §f/sbgui help lores");
					return true;
				}
				
				if (args.length >= 2 && args[1].equalsIgnoreCase("create")) 
				{
					if (args.length == 2 || args.length >= 4) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui lorelist create <list-name>");
						return true;
					}
					// Refuses to create a list whose name already exists, so create never discards
					// existing lines.
					if (getConfig().contains("Lore-Lists." + args[2])) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cA lore-list with that name already exist. Preview a lore-list: §f/sbgui lorelist preview <list-name>");
						return true;
					}
					// A new list starts empty; lines are added with addline.
					getConfig().set("Lore-Lists." + args[2], new ArrayList<String>());
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Lore-list created. Add lines: §f/sbgui lorelist addline <list-name> <text>");
					saveConfig();
					return true;
				}
				if (args.length >= 2 && args[1].equalsIgnoreCase("remove")) 
				{
					if (args.length == 2 || args.length >= 4) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui lorelist remove <list-name>");
						return true;
					}
					if (getConfig().contains("Lore-Lists." + args[2])) {
						// Setting null removes the named list; slots already given its lines keep
						// them, because those were written under each slot's own lore key.
						getConfig().set("Lore-Lists." + args[2], null);
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §7The lore-list §f'" + args[2] + "' §7has been removed.");
						saveConfig();
						return true;
					}
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat lore-list does not exist. Create a lore-list: §f/sbgui lorelist create <list-name>");
					return true;
				}
				if (args.length >= 2 && args[1].equalsIgnoreCase("preview")) {
					if (args.length == 2 || args.length >= 4) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui lorelist preview <list-name>");
						return true;
					}
					if (getConfig().contains("Lore-Lists." + args[2])) {
						// Preview sends each line with every '&' swapped for the formatting
						// marker, giving an idea of how it will look as lore.
						List<String> list = getConfig().getStringList("Lore-Lists." + args[2]);
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Previewing list §f'" + args[2] + "'§7.");
						sender.sendMessage("");
						for (String message : list) {
							sender.sendMessage(message.replaceAll("&", "§"));
						}
						return true;
					}
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat lore-list does not exist. Create a lore-list: §f/sbgui lorelist create <list-name>");
					return true;
				}
				if (args.length >= 2 && args[1].equalsIgnoreCase("addline")) 
				{
					// addline needs the list name plus at least one word of text.
					if (args.length == 2 || args.length == 3) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui lorelist addline <list-name> <text>");
						return true;
					}
					
					if (getConfig().contains("Lore-Lists." + args[2])) {
						List<String> list = getConfig().getStringList("Lore-Lists." + args[2]);

						StringBuilder builder = new StringBuilder();
						// Joins the words from args[3] onward with a trailing space, so 'addline
						// banlore &7Reason: spam' adds '&7Reason: spam '.
						for (int i = 3; i < args.length; i++)
							builder.append(args[i]).append(" ");
						String text = builder.toString();
						list.add(text);
						
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Line added. §f'" + text.replaceAll("&", "§") + "§f'§7.");
						// The extended list replaces the stored one under Lore-Lists.<name> and is
						// saved; slot lore keys are not changed.
						getConfig().set("Lore-Lists." + args[2], list);
						saveConfig();
						return true;
					}
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat lore-list does not exist. Create a lore-list: §f/sbgui lorelist create <list-name>");
					return true;
				}
				if (args.length >= 2 && args[1].equalsIgnoreCase("removeline")) 
				{
					// removeline needs exactly a list name and one number.
					if (args.length == 2 || args.length == 3 || args.length >= 5) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui lorelist removeline <list-name> <number>");
						return true;
					}
					if (getConfig().contains("Lore-Lists." + args[2])) {
						List<String> list = getConfig().getStringList("Lore-Lists." + args[2]);

						try {
							// Line numbers are 1-based, so 1 removes the first line. Zero, a
							// number past the end or text that is not a number throws, and the
							// catch reports the list's size without saving anything.
							int number = Integer.valueOf(args[3]);

							list.remove(number - 1);
							
							sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Line number §f" + number + " §7removed.");
							getConfig().set("Lore-Lists." + args[2], list);
							saveConfig();
						} catch (Exception e) {
							sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThe command-list §f'" + args[2]
									+ "' §cdoes not contain that line. This list contains §f" + list.size() + " §clines.");
						}
						return true;
					}
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat lore-list does not exist. Create a lore-list: §f/sbgui lorelist create <list-name>");

					return true;
				}
				if (args.length >= 2 && args[1].equalsIgnoreCase("clear")) {
					if (args.length == 2 || args.length >= 4) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui lorelist clear <list-name>");
                        return true;
                    }
					if (getConfig().contains("Lore-Lists." + args[2])) {
						// Clearing keeps the list name but empties its lines.
						getConfig().set("Lore-Lists." + args[2], new ArrayList<String>());
                        sender.sendMessage("§8§l[§cSB-GUI§8§l] §7The lore-list §f'" + args[2]
                                + "' §7has been cleared.");
						saveConfig();
						return true;
					}
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat lore-list does not exist. Create a lore-list: §f/sbgui lorelist create <list-name>");
					return true;
				}
				if (args.length >= 2 && args[1].equalsIgnoreCase("set")) 
				{
					// Only exactly five arguments pass, as in '/sbgui lorelist set page1 12
					// banlore': page, slot number and then list name.
					if (args.length == 1 || args.length == 2 || args.length == 3 || args.length == 4 || args.length >= 6) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui lorelist set <page> <slot-number> <list-name>");
						return true;
					}
					
					if(!args[2].equalsIgnoreCase("page1") 
					&& !args[2].equalsIgnoreCase("page2") 
					&& !args[2].equalsIgnoreCase("optionspage")) 
					{
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cAvailable pages: §fpage1§c, §fpage2 §cand §foptionspage§c.");
	                    return true;
					}
					// Lowercased so the slot key matches the section the page builder reads.
					args[2] = args[2].toLowerCase();
					try {
						int number = Integer.valueOf(args[3]);
						
						if (number > 48 || number < 1) {
							sender.sendMessage("§8§l[§cSB-GUI§8§l] §cSlot-number is either too high or too low. Please specify a number between §f1-48§c.");
	                        return true;
						}
					} catch (Exception e) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat is not a valid number. Please specify a number between §f1-48§c.");
						return true;
					}
					
					// The slot must already exist, so setting lore cannot create a partial slot
					// with no item.
					if (!getConfig().contains("GUIs." + args[2] + ".Slot" + args[3])) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat slot does not exist in the GUI on the page §f'" + args[2] + "'§c. Create a slot in the GUI: §f/sbgui create <page> <slot-number> <item-type>");
						return true;
					}
					// The named list must exist; an unknown name stops here before any slot is
					// changed.
					if (!getConfig().contains("Lore-Lists." + args[4])) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat lore-list does not exist. Create a lore-list: §f/sbgui lorelist create <list-name>");
						return true;
					}
					
					// Takes the list's current lines; later addline or removeline on the named
					// list does not reach the slot until set is run again.
					List<String> list = getConfig().getStringList("Lore-Lists." + args[4]);
					
					// Replaces the slot's whole lore with those lines.
					getConfig().set("GUIs." + args[2] + ".Slot" + args[3] + ".lore", list);
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Lore set. §f" + args[2] + "§7, §f" + args[3] + "§7, §f" + args[4] + "§7.");
					saveConfig();
				}
			}
			
			// Command-lists use the same subcommands and storage pattern as lore-lists, under
			// Command-Lists.<name>; their lines become a slot's commands, where #target, #punisher
			// and #reason are filled in at click time.
			if (args.length >= 1 && args[0].equalsIgnoreCase("commandlist")) {
				if (!sender.hasPermission("sbgui.admin.edit")) {
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cYou do not have permission to use this command.");
					return true;
				}
				
				//Error
				if (args.length == 1) {
					// A bare 'commandlist' points to the commands help page.
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cInvalid usage. Help: §f/sbgui help commands");
					return true;
				}
				
				if (args.length >= 2 && args[1].equalsIgnoreCase("create")) {
					if (args.length == 2 || args.length >= 4) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui commandlist create <list-name>");
						return true;
					}
					// An existing command-list is never overwritten by create.
					if (getConfig().contains("Command-Lists." + args[2])) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cA command-list with that name already exist. Preview a command-list: §f/sbgui commandlist preview <list-name>");
						return true;
					}
					// A new command-list starts empty.
					getConfig().set("Command-Lists." + args[2], new ArrayList<String>());
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Command-list created. Add lines: §f/sbgui commandlist addline <list-name> <text>");
					saveConfig();
					return true;
				}
				
				if (args.length >= 2 && args[1].equalsIgnoreCase("remove")) {
					if (args.length == 2 || args.length >= 4) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui commandlist remove <list-name>");
						return true;
					}
					if (getConfig().contains("Command-Lists." + args[2])) {
						// Removing the named list leaves the commands already written into slots
						// in place.
						getConfig().set("Command-Lists." + args[2], null);
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §7The command-list §f'" + args[2] + "' §7has been removed.");
						saveConfig();
						return true;
					}
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat command-list does not exist. Create a command-list: §f/sbgui commandlist create <list-name>");
					return true;
				}
				
				if (args.length >= 2 && args[1].equalsIgnoreCase("preview")) {
					if (args.length == 2 || args.length >= 4) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui commandlist preview <list-name>");
						return true;
					}
					if (getConfig().contains("Command-Lists." + args[2])) {
						List<String> list = getConfig().getStringList("Command-Lists." + args[2]);
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Previewing list §f'" + args[2] + "'§7.");
						sender.sendMessage("");
						for (String message : list) {
							// Preview only swaps '&' for the formatting marker; placeholders such
							// as #target are shown literally.
							sender.sendMessage(message.replaceAll("&", "§"));
						}
						return true;
					}
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat command-list does not exist. Create a command-list: §f/sbgui commandlist create <list-name>");
					return true;
				}
				
				if (args.length >= 2 && args[1].equalsIgnoreCase("addline")) {
					// addline needs the list name plus at least one word of command text.
					if (args.length == 2 || args.length == 3) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui commandlist addline <list-name> <text>");
						return true;
					}
					
					if (getConfig().contains("Command-Lists." + args[2])) {
						List<String> list = getConfig().getStringList("Command-Lists." + args[2]);
						
						StringBuilder builder = new StringBuilder();
						// Text is stored as typed, so a leading '/' is kept and stripped only when
						// the command runs from a menu.
						for (int i = 3; i < args.length; i++)
							builder.append(args[i]).append(" ");
						String text = builder.toString();
						list.add(text);
						
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Line added. §f'" + text.replaceAll("&", "§") + "§f'§7.");
						// The longer list replaces the stored one and is saved.
						getConfig().set("Command-Lists." + args[2], list);
						saveConfig();
						return true;
					}
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat command-list does not exist. Create a command-list: §f/sbgui commandlist create <list-name>");
					return true;
				}
				
				if (args.length >= 2 && args[1].equalsIgnoreCase("removeline")) {
					if (args.length == 2 || args.length == 3 || args.length >= 5) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui commandlist removeline <list-name> <number>");
                        return true;
					}
					if (getConfig().contains("Command-Lists." + args[2])) {
						List<String> list = getConfig().getStringList("Command-Lists." + args[2]);
						
						try {
							// 1-based like the lore-list version: '/sbgui commandlist removeline
							// bans 2' removes the second line; a bad number is caught and nothing
							// is saved.
							int number = Integer.valueOf(args[3]);
							
							list.remove(number - 1);
							
							sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Line number §f" + number + " §7removed.");
							getConfig().set("Command-Lists." + args[2], list);
							saveConfig();
						} catch (Exception e) {
                            sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThe command-list §f'" + args[2]
                            		+ "' §cdoes not contain that line. This list contains §f" + list.size() + " §clines.");
						}
						return true;
					}
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat command-list does not exist. Create a command-list: §f/sbgui commandlist create <list-name>");
					return true;
				}
				
				if (args.length >= 2 && args[1].equalsIgnoreCase("clear")) {
					if (args.length == 2 || args.length >= 4) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui commandlist clear <list-name>");
						return true;
					}
					if (getConfig().contains("Command-Lists." + args[2])) {
						// Clearing keeps the list name but empties its commands.
						getConfig().set("Command-Lists." + args[2], new ArrayList<String>());
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §7The command-list §f'" + args[2] + "' §7has been cleared.");
						saveConfig();
						return true;
					}
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat command-list does not exist. Create a command-list: §f/sbgui commandlist create <list-name>");
					return true;
				}
				
				if (args.length >= 2 && args[1].equalsIgnoreCase("set")) {
					// Exactly five arguments: page, slot number and list name after the 'set'
					// word.
					if (args.length == 1 || args.length == 2 || args.length == 3 || args.length == 4 || args.length >= 6) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cUsage: §f/sbgui commandlist set <page> <slot-number> <list-name>");
						return true;
					}
					
					if (!args[2].equalsIgnoreCase("page1") 
							&& !args[2].equalsIgnoreCase("page2") 
							&& !args[2].equalsIgnoreCase("optionspage")) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cAvailable pages: §fpage1§c, §fpage2 §cand §foptionspage§c.");
						return true;
					}
					// Lowercased so the written key matches GUIs.page1, GUIs.page2 or
					// GUIs.optionspage.
					args[2] = args[2].toLowerCase();
					
					try {
						int number = Integer.valueOf(args[3]);
						
						if (number > 48 || number < 1) {
							sender.sendMessage("§8§l[§cSB-GUI§8§l] §cSlot-number is either too high or too low. Please specify a number between §f1-48§c.");
							return true;
						}
					} catch (Exception e) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat is not a valid number. Please specify a number between §f1-48§c.");
						return true;
					}
					// The slot must already exist on that page.
					if (!getConfig().contains("GUIs." + args[2] + ".Slot" + args[3])) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat slot does not exist in the GUI on the page §f'" + args[2] + "'§c. Create a slot in the GUI: §f/sbgui create <page> <slot-number> <item-type>");
						return true;
					}
					// The named command-list must exist before anything is written.
					if (!getConfig().contains("Command-Lists." + args[4])) {
						sender.sendMessage("§8§l[§cSB-GUI§8§l] §cThat command-list does not exist. Create a command-list: §f/sbgui commandlist create <list-name>");
						return true;
					}
					
					List<String> list = getConfig().getStringList("Command-Lists." + args[4]);
					
					// Writes the list's current commands into the slot's commands key, so clicking
					// that slot runs them and writes a log entry.
					getConfig().set("GUIs." + args[2] + ".Slot" + args[3] + ".commands", list);
					sender.sendMessage("§8§l[§cSB-GUI§8§l] §7Commands set. §f" + args[2] + "§7, §f" + args[3] + "§7, §f" + args[4] + "§7.");
					// Saved at once, and read by the click handler on the next click.
					saveConfig();
				}
			}
		}
		// Every subcommand path that did not return earlier ends here, so the command is always
		// reported as handled.
		return true;
	}
}
