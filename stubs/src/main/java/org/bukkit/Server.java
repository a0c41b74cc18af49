// Stand-in for a Minecraft server: loads plug-in jars from their plugin.yml, puts one player online and reads
// the player's and the console's lines from standard input (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class Server {
	private final File folder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final World world = new World("world");
	private Player player;

	/** The console: not a player, and holds every node. */
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			log(message);
		}

		@Override
		public boolean hasPermission(String node) {
			return true;
		}
	};

	/** A server whose plug-ins keep their data under folder/plugins, printing to out. */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Starts the server with the plug-in jars given, then reads lines from standard input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		for (String jar : args) {
			server.loadPlugin(new File(jar).toURI().toURL());
		}
		server.join("Steve");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.input(line);
		}
	}

	public File getFolder() {
		return folder;
	}

	public PrintStream getOut() {
		return out;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public World getWorld() {
		return world;
	}

	public void log(String line) {
		out.println(line);
	}

	public JavaPlugin loadPlugin(URL root) throws Exception {
		return JavaPluginLoader.load(this, root);
	}

	public void register(String label, Command command) {
		commands.put(label.toLowerCase(), command);
	}

	/** Puts a player of that name online; console lines act for the player who joined last. */
	public Player join(String name) {
		player = new Player(this, name);
		players.put(name.toLowerCase(), player);
		log(name + " joined the game");
		return player;
	}

	public Player getPlayer(String name) {
		return name == null ? null : players.get(name.toLowerCase());
	}

	/** The online player of that name, else an offline player of that name. */
	public OfflinePlayer getOfflinePlayer(String name) {
		Player online = getPlayer(name);
		return online != null ? online : new OfflinePlayer() {
			@Override
			public String getName() {
				return name;
			}

			@Override
			public boolean isOnline() {
				return false;
			}
		};
	}

	/** Runs a command line (without its "/") for the sender; an exception from the plug-in is reported. */
	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		try {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			log("[SEVERE] Unhandled exception executing command '" + line + "' in plugin " + command.getPlugin().getName());
			e.printStackTrace(out);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			return false;
		}
	}

	/** The player clicks that raw slot: of the inventory open before them, else of their own below it. */
	public InventoryClickEvent click(Player who, int rawSlot) {
		if (who.getOpenInventory() == null) {
			log("No inventory is open.");
			return null;
		}
		InventoryClickEvent event = new InventoryClickEvent(who, who.getOpenInventory(), rawSlot);
		pluginManager.callEvent(event);
		return event;
	}

	/** One line typed at the server: the player's command, click, hold, hand, perm or op, else a console command. */
	public void input(String typed) {
		String line = typed.trim();
		String[] words = line.split(" ", 2);
		String rest = words.length > 1 ? words[1].trim() : "";
		if (line.startsWith("/")) {
			player.performCommand(line.substring(1));
		} else if (words[0].equals("click") && rest.matches("\\d+")) {
			click(player, Integer.parseInt(rest));
		} else if (words[0].equals("hold")) {
			Material type = Material.getMaterial(rest.toUpperCase());
			if (type == null) {
				log("Unknown item type: " + rest);
			} else {
				player.setItemInHand(new ItemStack(type));
			}
		} else if (words[0].equals("hand")) {
			log(player.getName() + " holds " + player.getItemInHand());
		} else if (words[0].equals("perm") && !rest.isEmpty()) {
			player.addPermission(rest);
		} else if (words[0].equals("op")) {
			player.setOp(true);
			log("Made " + player.getName() + " a server operator");
		} else if (!line.isEmpty()) {
			dispatch(console, line);
		}
	}
}
