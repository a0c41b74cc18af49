/*
 * Loads the plug-in from the test resource plugin.yml into a new Server for each test, keeping its
 * data in a JUnit temp folder and catching every printed line in a byte buffer. Steve joins and
 * holds a diamond sword. Tests grant nodes with perm or op lines, type commands through type(),
 * and read the held item's meta back. Console lines act for whoever joined last, so once a test
 * joins Alex, its perm lines go to Alex.
 */
package me.developer.kriss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs ProperRename on the stand-in server, loaded from its plugin.yml, with commands typed as a player. */
class ProperRenameTest {
	@TempDir
	File folder;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;
	private Player player;

	@BeforeEach
	void start() throws Exception {
		// Autoflush makes each println reach the buffer before type() reads it; the constructor
		// also points Bukkit's static calls at this server.
		server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
		// Resolving "." against the plugin.yml URL gives its folder, which loadPlugin takes as the
		// plug-in root.
		server.loadPlugin(new URL(getClass().getResource("/plugin.yml"), "."));
		player = server.join("Steve");
		server.input("hold DIAMOND_SWORD");
	}

	private static final List<String> NODES = List.of("pr.rename", "pr.addlore", "pr.removename", "pr.removelore");

	/** Types the line at the server and returns what it printed. */
	private String type(String line) {
		// Resetting first drops earlier output, such as the join line, so the returned text holds
		// only this command's reply.
		output.reset();
		server.input(line);
		return output.toString(StandardCharsets.UTF_8);
	}

	private ItemMeta held() {
		return player.getItemInHand().getItemMeta();
	}

	@Test
	void noArgumentsPointsToHelpForAnyNodeAndRefusesWithoutOne() {
		assertTrue(type("/pr").contains("You are not allowed to use this command!"));
		for (String node : NODES) {
			// Each pass joins a new Alex, who replaces the last one and receives the perm line, so
			// each node is tried alone.
			server.join("Alex");
			server.input("perm " + node);
			String said = type("/pr");
			assertTrue(said.contains("Invalid information! See help: §f/pr help"), node + ": " + said);
			assertFalse(said.contains("not allowed"), node);
		}
	}

	@Test
	void setnameRenamesTheHeldItemWithColoursAndKeepsPercent() {
		server.input("perm pr.rename");
		// The expected name shows &a turned into §a and a space after the last word, with 100%
		// left as typed.
		String said = type("/pr setname &aMy 100% Sword");
		assertEquals("§aMy 100% Sword ", held().getDisplayName());
		assertTrue(said.contains("Item successfully renamed to: §aMy 100% Sword "), said);
	}

	@Test
	void addloreAppendsLinesInOrder() {
		server.input("perm pr.addlore");
		assertTrue(type("/pr addlore &7First").contains("Lore successfully added to Item: §7First "));
		type("/pr addlore Second");
		assertEquals(List.of("§7First ", "Second "), held().getLore());
	}

	@Test
	void removenameRemovesANameAndSaysWhenThereIsNone() {
		server.input("op");
		type("/pr setname Named");
		assertTrue(type("/pr removename").contains("Item's name successfully removed!"));
		assertFalse(held().hasDisplayName());
		assertTrue(type("/pr removename").contains("This Item does not have a name!"));
	}

	@Test
	void removeloreRemovesAllLinesAndSaysWhenThereAreNone() {
		server.input("op");
		type("/pr addlore One");
		type("/pr addlore Two");
		assertTrue(type("/pr removelore").contains("Item's lore(s) successfully removed!"));
		assertFalse(held().hasLore());
		assertTrue(type("/pr removelore").contains("This Item does not have a lore!"));
	}

	@Test
	void helpListsTheCommandsForAnyNodeAndRefusesWithoutOne() {
		assertTrue(type("/pr help").contains("You are not allowed to use this command!"));
		server.input("perm pr.addlore");
		String said = type("/pr help");
		assertTrue(said.contains("/pr setname <name>") && said.contains("/pr removelore"), said);
		assertFalse(said.contains("not allowed"));
	}

	@Test
	void eachSubcommandRefusesWithoutItsNodeAndChangesNothing() {
		List<String> lines = List.of("/pr setname New", "/pr addlore New", "/pr removename", "/pr removelore");
		for (int i = 0; i < NODES.size(); i++) {
			// Index i pairs each command with its node in NODES; for i = 0 Alex gets every node
			// but pr.rename and then types setname.
			Player other = server.join("Alex");
			ItemStack item = new ItemStack(Material.PAPER);
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName("Kept");
			meta.setLore(List.of("Kept"));
			item.setItemMeta(meta);
			other.setItemInHand(item);
			for (String node : NODES) {
				if (!node.equals(NODES.get(i))) {
					other.addPermission(node);
				}
			}
			assertTrue(type(lines.get(i)).contains("You are not allowed to use this command!"), lines.get(i));
			// The same item object is read back, so any change by the refused command would show
			// here.
			assertEquals("Kept", item.getItemMeta().getDisplayName());
			assertEquals(List.of("Kept"), item.getItemMeta().getLore());
		}
	}

	@Test
	void anEmptyHandIsToldToHoldAnItem() {
		server.input("op");
		server.input("hold AIR");
		for (String line : List.of("/pr setname New", "/pr addlore New", "/pr removename", "/pr removelore")) {
			String said = type(line);
			// Server.dispatch prints a stack trace into the buffer when a command throws, so the
			// absence of Exception text means the command did not throw.
			assertTrue(said.contains("You have to hold an Item!") && !said.contains("Exception"), line + ": " + said);
		}
	}

	@Test
	void consoleIsToldToBeAPlayer() {
		// Without a leading slash the line goes to the console, which holds every node but is no
		// Player.
		assertTrue(type("pr setname Console").contains("You have to be a player to use this command!"));
	}
}
