// Stand-in for the server's plug-in loader: reads a plug-in's plugin.yml, loads its main class, registers its commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {
	private JavaPluginLoader() {
	}

	/** Loads and enables the plug-in whose plugin.yml lies at the root of the jar or folder. */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(Server server, URL root) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { root }, JavaPluginLoader.class.getClassLoader());
		URL descriptionFile = loader.findResource("plugin.yml");
		if (descriptionFile == null) {
			throw new IllegalArgumentException("No plugin.yml in " + root);
		}
		Map<String, Object> description;
		try (InputStream in = descriptionFile.openStream()) {
			description = new Yaml().load(in);
		}
		// A missing name or main becomes the text null here, where Bukkit rejects such a
		// plugin.yml as invalid.
		String name = String.valueOf(description.get("name"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main")))
				.getDeclaredConstructor().newInstance();
		plugin.init(server, name, new File(server.getFolder(), "plugins/" + name), loader);

		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		if (commands != null) {
			for (Map.Entry<String, Map<String, Object>> entry : commands.entrySet()) {
				Command command = new Command(entry.getKey(), plugin);
				server.register(entry.getKey(), command);
				if (entry.getValue() != null && entry.getValue().get("aliases") instanceof List) {
					for (Object alias : (List<?>) entry.getValue().get("aliases")) {
						server.register(String.valueOf(alias), command);
					}
				}
			}
		}
		server.log("[INFO] Enabling " + name + " v" + description.get("version"));
		// Loading also enables the plug-in here, while Bukkit loads and enables in separate steps.
		plugin.onEnable();
		return plugin;
	}
}
