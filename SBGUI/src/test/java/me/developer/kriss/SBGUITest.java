/*
 * Loads the plug-in from the test resource plugin.yml into a new Server for each test, with Steve
 * online and every printed line caught in a byte buffer. Tests drive the menus with typed commands
 * and click lines, which Server.click turns into an InventoryClickEvent on the open inventory,
 * then read the colour-stripped title and the slot items. Saved state is checked by reloading
 * plugins/SBGUI/config.yml from disk: the Punishment-Log, the GUIs slot entries, the Lore-Lists
 * and the Command-Lists.
 */
package me.developer.kriss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs SBGUI on the stand-in server, loaded from its plugin.yml, with commands typed and slots clicked as a player. */
class SBGUITest {
	@TempDir
	File folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;
	private Player player;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
		server.loadPlugin(new URL(getClass().getResource("/plugin.yml"), "."));
		player = server.join("Steve");
	}

	/** Types the line at the server and returns what it printed. */
	private String type(String line) {
		output.reset();
		server.input(line);
		return output.toString(StandardCharsets.UTF_8);
	}

	private File configFile() {
		// Server keeps plug-in data under folder/plugins, so SBGUI's saved config lands here.
		return new File(folder, "plugins/SBGUI/config.yml");
	}

	private FileConfiguration saved() {
		// Read anew from disk on each call, so only what the plug-in has saved is seen.
		return FileConfiguration.loadConfiguration(configFile());
	}

	private String title() {
		return ChatColor.stripColor(player.getOpenInventory().getName());
	}

	private ItemStack slot(int slot) {
		return player.getOpenInventory().getItem(slot);
	}

	@Test
	void punishOpensPageOneWithTheConfigSlotsAndTheTargetsStats() {
		server.input("op");
		// Griefer has never joined, so stats slot 49 reports an offline player.
		type("/pu Griefer spam");
		assertEquals("Punishments » Page 1/2", title());
		assertEquals(Material.DIAMOND_SWORD, slot(0).getType());
		assertEquals("§cKick", slot(0).getItemMeta().getDisplayName());
		assertEquals(List.of("§7Kick the player."), slot(0).getItemMeta().getLore());
		assertEquals("§7» §cOptions", slot(48).getItemMeta().getDisplayName());
		assertEquals("§7» §cNext page", slot(53).getItemMeta().getDisplayName());
		assertEquals(List.of("§cName §7» Griefer", " ", "§cPlayer is offline, no details to show."),
				slot(49).getItemMeta().getLore());

		// Steve is online, so his stats come from Player: operator since the op line, loopback
		// address, world "world" and an AIR hand.
		type("/punish Steve");
		List<String> stats = slot(49).getItemMeta().getLore();
		assertTrue(stats.contains("§cOP §7» §ctrue") && stats.contains("§cIP §7» 127.0.0.1")
				&& stats.contains("§cWorld §7» world") && stats.contains("§cHand Item §7» §7AIR"), stats.toString());
	}

	@Test
	void punishRefusesTheConsoleAPlayerWithoutTheNodeAndAMissingTarget() {
		// With no slash the console sends it, and the console is no player.
		assertTrue(type("punish Steve").contains("You have to be a player to do this command."));
		assertTrue(type("/pu Griefer").contains("You do not have permission to use this command."));
		server.input("perm sbgui.punish");
		// Even with the node, a missing target gives the usage line; none of these three lines
		// opens a menu.
		assertTrue(type("/pu").contains("Usage: §f/pu <player> [reason]"));
		assertNull(player.getOpenInventory());
	}

	@Test
	void clickingAConfiguredSlotRunsItsCommandsAndLogsThePunishment() throws Exception {
		server.input("perm sbgui.punish");
		server.input("perm sb.use.kick");
		type("/pu Griefer spam");
		// The issued-command line is logged by Player.performCommand, showing the slot ran /kick
		// as Steve, with the reason followed by a trailing space.
		String said = type("click 0");
		assertTrue(said.contains("Steve issued server command: /kick Griefer spam "), said);
		assertNull(player.getOpenInventory());
		List<String> log = saved().getStringList("Punishment-Log");
		// One punishment writes six entries: a timestamp header, punisher, target, reason, a rule
		// line and a dashed separator.
		assertEquals(6, log.size());
		// The header pattern allows a four-digit year, a month of word characters, and two-digit
		// day and time fields.
		assertTrue(log.get(0).matches("============== \\[\\d{4}/\\w+/\\d\\d \\d\\d:\\d\\d:\\d\\d\\] =============="), log.get(0));
		assertEquals(List.of("Punisher >> Steve", "Target   >> Griefer", "Reason >> spam ",
				"====================================================", "------"), log.subList(1, 6));
	}

	@Test
	void pageOneClicksAreCancelledAndRefusedWithoutTheirNodes() {
		server.input("perm sbgui.punish");
		type("/pu Griefer");
		// server.click returns the event, so cancellation is checked on a configured slot and on
		// the stats slot.
		assertTrue(server.click(player, 10).isCancelled());
		assertTrue(server.click(player, 49).isCancelled());
		assertEquals("", type("click 49") + type("click 10"));
		assertTrue(type("click 53").contains("Lacking permission: §fsb.use.page2"));
		assertNull(player.getOpenInventory());
		type("/pu Griefer");
		assertTrue(type("click 48").contains("Lacking permission: §fsb.use.optionspage"));
		type("/pu Griefer");
		String said = type("click 0");
		// Without sb.use.kick the slot refuses, runs no command and closes the menu, and no log
		// entry is written.
		assertTrue(said.contains("You are not allowed to use this Item!") && !said.contains("issued"), said);
		assertNull(player.getOpenInventory());
		assertTrue(saved().getStringList("Punishment-Log").isEmpty());

		// Once sb.use.page2 is granted, the same click opens page 2.
		server.input("perm sb.use.page2");
		type("/pu Griefer");
		type("click 53");
		assertEquals("Punishments » Page 2/2", title());
	}

	@Test
	void clicksInThePlayersOwnInventoryAreNoMenuSlots() {
		for (String node : List.of("sbgui.punish", "sb.use.kick", "sb.use.page2", "sb.use.optionspage")) {
			player.addPermission(node);
		}
		ItemStack held = new ItemStack(Material.PAPER);
		ItemMeta meta = held.getItemMeta();
		meta.setDisplayName("Named");
		held.setItemMeta(meta);
		player.setItemInHand(held);
		type("/pu Griefer spam");
		// Raw slot 81 counts as a slot of the player's own inventory. It is clicked on page 1,
		// then on page 2 after click 53, then on the options page after click 48. The empty last
		// line does nothing in Server.input.
		for (String next : List.of("click 53", "click 48", "")) {
			String title = title();
			String said = type("click 81");
			assertTrue(!said.contains("issued") && !said.contains("not allowed"), said);
			// No command, refusal or page change may follow these clicks, and no punishment is
			// logged.
			assertEquals(title, title());
			type(next);
		}
		assertTrue(saved().getStringList("Punishment-Log").isEmpty());
	}

	@Test
	void eachPunisherKeepsTheirOwnTargetAndReason() {
		server.input("op");
		Player alex = server.join("Alex");
		// The op line went to Steve before Alex joined, so Alex is made operator directly.
		alex.setOp(true);
		// performCommand is called on each player directly, so both menus are open at once with
		// different targets and reasons.
		player.performCommand("pu Griefer spam");
		alex.performCommand("pu Cheater flying");
		server.click(player, 0);
		server.click(alex, 0);
		List<String> log = saved().getStringList("Punishment-Log");
		// Steve clicks first, so his six entries come first; indices 2 to 3 and 8 to 9 hold each
		// punisher's target and reason.
		assertEquals(List.of("Target   >> Griefer", "Reason >> spam "), log.subList(2, 4));
		assertEquals(List.of("Target   >> Cheater", "Reason >> flying "), log.subList(8, 10));
	}

	@Test
	void pageTwoAndTheOptionsPageShowTheirSlotsAndLeadBack() {
		server.input("op");
		// Slot numbers in these commands count from 1: page2 slot 1 shows at index 0, and
		// optionspage slot 3 at index 2.
		type("/sbgui create page2 1 PAPER");
		type("/sbgui create optionspage 3 BOOK");
		type("/pu Griefer spam");
		type("click 53");
		assertEquals("Punishments » Page 2/2", title());
		assertEquals(Material.PAPER, slot(0).getType());
		assertEquals("§7» §cPrevious page", slot(45).getItemMeta().getDisplayName());
		type("click 0");
		assertEquals(6, saved().getStringList("Punishment-Log").size());
		type("click 45");
		assertEquals("Punishments » Page 1/2", title());
		type("click 53");
		type("click 48");
		assertEquals("Options » Page 1/1", title());
		assertEquals(Material.BOOK, slot(2).getType());
		assertEquals("§7» §cGo back", slot(45).getItemMeta().getDisplayName());
		// The options slot click is cancelled and logs a second punishment, making twelve entries.
		assertTrue(server.click(player, 2).isCancelled());
		assertEquals(12, saved().getStringList("Punishment-Log").size());
		// After reopening, slot 48 on page 1 leads to the options page, and slot 45 there leads
		// back to page 1.
		type("/pu Griefer spam");
		type("click 48");
		type("click 45");
		assertEquals("Punishments » Page 1/2", title());
	}

	@Test
	void helpPagesForAnyNodeAndRefusalWithoutOne() {
		assertTrue(type("/sbgui help").contains("You do not have permission to use this command."));
		// Any single sbgui node, here sbgui.clearlog, is enough for the usage reply and every help
		// page.
		server.input("perm sbgui.clearlog");
		assertTrue(type("/sbgui").contains("Invalid usage. Help: §f/sbgui help"));
		assertTrue(type("/sbgui help").contains("§7/sbgui help (edit)"));
		assertTrue(type("/sbgui help edit").contains("§7/sbgui create <page> <slot-number> <item-type>"));
		assertTrue(type("/sbgui help lores").contains("§7/sbgui lorelist set <page> <slot-number> <list-name>"));
		assertTrue(type("/sbgui help commands").contains("§7/sbgui commandlist set <page> <slot-number> <list-name>"));
	}

	@Test
	void reloadReadsTheEditedConfigFromDisk() throws Exception {
		server.input("perm sbgui.punish");
		assertTrue(type("/sbgui reload").contains("You do not have permission to use this command."));
		// Edits the saved file outside the plug-in, so only a reload can pick up the change;
		// readString throws if no file was saved at load.
		Files.writeString(configFile().toPath(), Files.readString(configFile().toPath())
				.replace("Advanced-Stats: true", "Advanced-Stats: false"));
		server.input("perm sbgui.reload");
		assertTrue(type("/sbgui reload").contains("Config §asuccessfully §7reloaded."));
		type("/pu Steve");
		// With Advanced-Stats off, even online Steve's stats slot shows only his name.
		assertEquals(List.of("§cName §7» Steve"), slot(49).getItemMeta().getLore());
	}

	@Test
	void clearlogEmptiesThePunishmentLogOnDisk() {
		server.input("op");
		type("/pu Griefer");
		type("click 0");
		assertEquals(6, saved().getStringList("Punishment-Log").size());
		assertTrue(type("/sbgui clearlog").contains("§fPunishment-Log §asuccessfully §7cleared."));
		assertTrue(saved().getStringList("Punishment-Log").isEmpty());
		// The key stays and holds an empty list, which contains still counts as present.
		assertTrue(saved().contains("Punishment-Log"));
	}

	@Test
	void slotEditingWritesTheSlotThatThePageShows() {
		server.input("op");
		// Slot 5 is saved as Slot5 and shown at index 4 of the menu.
		assertTrue(type("/sbgui create page1 5 PAPER").contains("Item created."));
		type("/sbgui setname page1 5 &aWarn now");
		type("/sbgui setitem page1 5 BOOK");
		type("/sbgui setpermission page1 5 sb.use.warn");
		FileConfiguration config = saved();
		// The name is stored with its & codes and a trailing space, and is translated only when
		// shown.
		assertEquals("&aWarn now ", config.getString("GUIs.page1.Slot5.name"));
		assertEquals("BOOK", config.getString("GUIs.page1.Slot5.item"));
		assertEquals("sb.use.warn", config.getString("GUIs.page1.Slot5.permission"));
		type("/pu Griefer");
		assertEquals(Material.BOOK, slot(4).getType());
		assertEquals("§aWarn now ", slot(4).getItemMeta().getDisplayName());
		assertTrue(type("/sbgui remove page1 5").contains("Item removed."));
		assertFalse(saved().contains("GUIs.page1.Slot5"));

		// Each bad argument is refused: an unknown page, slot 50 out of range, a word for a
		// number, a lower-case item type that Material.getMaterial matches only by exact name, and
		// missing arguments. None of them recreates Slot5.
		assertTrue(type("/sbgui create page9 5 PAPER").contains("Available pages"));
		assertTrue(type("/sbgui setitem page1 50 PAPER").contains("Slot-number is either too high or too low."));
		assertTrue(type("/sbgui setname page1 five x").contains("That is not a valid number."));
		assertTrue(type("/sbgui create page1 5 paper").contains("That is not a valid item-type."));
		assertTrue(type("/sbgui setpermission page1 5").contains("Usage: §f/sbgui setpermission"));
		assertTrue(type("/sbgui remove page1").contains("Usage: §f/sbgui remove"));
		assertFalse(saved().contains("GUIs.page1.Slot5"));
	}

	@Test
	void loreListsAreKeptInTheConfigAndSetOntoASlot() {
		server.input("op");
		assertTrue(type("/sbgui lorelist create fancy").contains("Lore-list created."));
		assertTrue(type("/sbgui lorelist create fancy").contains("already exist"));
		type("/sbgui lorelist addline fancy &7Line one");
		type("/sbgui lorelist addline fancy Line two");
		type("/sbgui lorelist addline fancy Line three");
		// Line numbers count from 1; 9 exceeds the three lines, and the reply gives the count.
		assertTrue(type("/sbgui lorelist removeline fancy 9").contains("This list contains §f3 §clines."));
		type("/sbgui lorelist removeline fancy 2");
		// removeline 2 dropped "Line two"; preview prints each remaining line, with its trailing
		// space, on its own line.
		assertTrue(type("/sbgui lorelist preview fancy").contains("§7Line one \nLine three \n"));
		assertTrue(type("/sbgui lorelist set page1 1").contains("Usage: §f/sbgui lorelist set"));
		assertTrue(type("/sbgui lorelist set page1 1 plain").contains("That lore-list does not exist."));
		assertTrue(type("/sbgui lorelist set page1 1 fancy").contains("Lore set."));
		type("/pu Griefer");
		assertEquals(List.of("§7Line one ", "Line three "), slot(0).getItemMeta().getLore());
		type("/sbgui lorelist clear fancy");
		// clear empties the list but keeps its key; remove then deletes the key.
		assertEquals(List.of(), saved().getStringList("Lore-Lists.fancy"));
		type("/sbgui lorelist remove fancy");
		assertFalse(saved().contains("Lore-Lists.fancy"));
		assertTrue(type("/sbgui lorelist preview fancy").contains("That lore-list does not exist."));
		assertTrue(type("/sbgui lorelist addline fancy").contains("Usage: §f/sbgui lorelist addline"));
	}

	@Test
	void commandListsAreKeptInTheConfigAndRunFromTheirSlot() {
		server.input("op");
		type("/sbgui create page1 2 PAPER");
		type("/sbgui commandlist create warn");
		assertTrue(type("/sbgui commandlist create warn").contains("already exist"));
		type("/sbgui commandlist addline warn /say #punisher warns #target: #reason");
		type("/sbgui commandlist addline warn dropped");
		// Index 0 is refused because lines count from 1; removeline 2 then drops the line
		// "dropped".
		assertTrue(type("/sbgui commandlist removeline warn 0").contains("This list contains §f2 §clines."));
		type("/sbgui commandlist removeline warn 2");
		assertTrue(type("/sbgui commandlist preview warn").contains("/say #punisher warns #target: #reason "));
		assertTrue(type("/sbgui commandlist set page1 2").contains("Usage: §f/sbgui commandlist set"));
		assertTrue(type("/sbgui commandlist set page1 3 warn").contains("That slot does not exist"));
		assertTrue(type("/sbgui commandlist set page1 2 warn").contains("Commands set."));
		type("/pu Griefer spam");
		// Placeholders are filled from the click: #punisher gives Steve, #target gives Griefer and
		// #reason gives "spam ". The stored line's own trailing space then makes two spaces at the
		// end.
		assertTrue(type("click 1").contains("Steve issued server command: /say Steve warns Griefer: spam  "));
		// Unlike the kick slot, this slot leaves the menu open.
		assertNotNull(player.getOpenInventory());
		type("/sbgui commandlist clear warn");
		assertEquals(List.of(), saved().getStringList("Command-Lists.warn"));
		type("/sbgui commandlist remove warn");
		assertTrue(type("/sbgui commandlist remove warn").contains("That command-list does not exist."));
	}
}
