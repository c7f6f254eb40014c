// Stand-in for the Minecraft server: it starts with one world named "world", loads and enables one plug-in
// as a real server does (from its plugin.yml), then fires the events that console commands ask for.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.world.ChunkPopulateEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final List<World> worlds = new ArrayList<World>(List.of(new World("world")));
	private final File pluginsFolder;
	private JavaPlugin plugin;

	/**
	 * @param pluginsFolder The folder that holds each plug-in's data folder.
	 */
	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public List<World> getWorlds() {
		return worlds;
	}

	/**
	 * Loads the plug-in whose plugin.yml the class loader holds, and enables it.
	 */
	public void enablePlugin(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		// Bukkit calls onLoad before onEnable; this stub calls only onEnable.
		plugin.onEnable();
	}

	/**
	 * Runs a console command and returns what it answers.
	 */
	public String command(String line) {
		String[] words = line.trim().split("\\s+");
		World world = words.length < 2 ? null : worlds.stream().filter(w -> w.getName().equals(words[1])).findFirst().orElse(null);
		if (words[0].equals("load") && words.length == 2) {
			world = new World(words[1]);
			worlds.add(world);
			pluginManager.callEvent(new WorldLoadEvent(world));
			return "Loaded world " + words[1];
		} else if (world == null) {
			return "Commands: spawn <world> <reason> <type> | load <world> | populate <world> <type>... | stop";
		} else if (words[0].equals("spawn") && words.length == 4) {
			CreatureSpawnEvent event = new CreatureSpawnEvent(new Location(world), EntityType.valueOf(words[3]), SpawnReason.valueOf(words[2]));
			pluginManager.callEvent(event);
			return event.isCancelled() ? "Spawn cancelled" : "Spawned";
		} else if (words[0].equals("populate")) {
			Chunk chunk = new Chunk();
			for (String type : Arrays.copyOfRange(words, 2, words.length)) {
				chunk.entities.add(new Entity(EntityType.valueOf(type), chunk));
			}
			pluginManager.callEvent(new ChunkPopulateEvent(world, chunk));
			return "Entities left: " + chunk.entities.stream().map(Entity::getType).toList();
		}
		return command("help");
	}

	/**
	 * Starts the server with the plug-in jar given, in the folder plugins/.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.enablePlugin(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		System.out.println("Enabled " + args[0] + "; worlds: world");
		Scanner console = new Scanner(System.in);
		for (String line; console.hasNextLine() && !(line = console.nextLine().trim()).equals("stop");) {
			try {
				System.out.println(server.command(line));
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			}
		}
		server.plugin.onDisable();
	}
}
