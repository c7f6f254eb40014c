package nl.nordetix.nonaturalspawns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.world.ChunkPopulateEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class NoNaturalSpawns extends JavaPlugin implements Listener {

	public boolean debug = false;
	public Config config;

	//The world name -> SpawnReason -> List<EntityType> HashMap that represents the config file.
	private HashMap<String, HashMap<SpawnReason, List<EntityType>>> map = new HashMap<String, HashMap<SpawnReason, List<EntityType>>>();

	@Override
	public void onEnable() {
		saveDefaultConfig();
		getConfig();
		//Config part
		config = new Config(this); //New config object
		// Must come before createConfig, which reads config.worlds; loadConfig then fills map for
		// every world in the file, including those createConfig skipped.
		config.load();//Load config
		createConfig(); //Make config file
		loadConfig(); //Read out config file
		getServer().getPluginManager().registerEvents(this, this); //Register listener
	}

	@Override
	public void onDisable() {
	}

	/**
	 * Creates config
	 */
	private void createConfig() {
		for (World world : getServer().getWorlds()) {
			createConfig(world);
		}
	}

	/**
	 * Creates config for specific world.
	 * @param world The world to create the config for.
	 */
	private void createConfig(World world) {
		ConfigurationSection worlds = config.worlds;
		String worldName = world.getName();
		//Checks if config file contains this world. If not: create new HashMap.
		if(!worlds.contains(world.getName())) {
			HashMap<SpawnReason, List<EntityType>> tempMap = new HashMap<SpawnReason, List<EntityType>>();
			for ( SpawnReason reason : SpawnReason.values() ) { //Loop through all CreatureSpawnEvent SpawnReasons
				List<EntityType> tempList = new ArrayList<EntityType>();
				String reasonName = reason.name();
				for ( EntityType type : EntityType.values() ) { //Loop through all EntityTypes
					String typeName = type.name();
					// Example path: world$NATURAL$COW. Existing keys are kept, so edits in the
					// file survive.
					if (!worlds.contains(worldName + "$" + reasonName + "$" + typeName)) {
						worlds.set(worldName + "$" + reasonName + "$" + typeName, reason == SpawnReason.NATURAL); //Only natural spawns are not allowed by default.
					}
					// true means the type is cancelled for this reason; a non-boolean counts as
					// false.
					if (worlds.getBoolean(worldName + "$" + reasonName + "$" + typeName)) {
						tempList.add(type);
					}
				}
				tempMap.put(reason, tempList);
			}
			map.put(worldName, tempMap);
		}
		// Writes Config.yml on every call, also when nothing changed.
		config.save();
	}

	/**
	 * Reads config file and loads HashMap map.
	 */
	private void loadConfig() {
		ConfigurationSection worlds = config.worlds;
		Set<String> worldList = worlds.getKeys(false); //Fetches all Strings of current worlds.
		for (String world : worldList) { //Loops through worlds
			HashMap<SpawnReason, List<EntityType>> tempMap = new HashMap<SpawnReason, List<EntityType>>();
			ConfigurationSection worldSection = worlds.getConfigurationSection(world);
			for ( SpawnReason reason : SpawnReason.values() ) { //Loops through CreatureSpawnEvent SpawnReasons
				List<EntityType> tempList = new ArrayList<EntityType>();
				String reasonName = reason.name();
				ConfigurationSection reasonSection = worldSection.getConfigurationSection(reasonName);
				for ( EntityType type : EntityType.values() ) { //Loop through all EntityTypes
					String typeName = type.name();
					if (reasonSection != null && reasonSection.getBoolean(typeName)) { //A reason missing from the file allows all types.
						tempList.add(type);
					}
				}
				tempMap.put(reason, tempList);
			}
			map.put(world, tempMap);
		}
	}

	/**
	 * Spawns already cancelled by an earlier handler are skipped.
	 */
	@EventHandler(ignoreCancelled=true, priority = EventPriority.LOW)
	public void onCreatureSpawnEvent(CreatureSpawnEvent event) {
		//If the world configuration is not found, create the default world configuration.
		if(!getConfig().contains("notallowed." + event.getLocation().getWorld().getName())) {
			// A world absent from config.yml gets DEFAULT and NATURAL, which cancels every type
			// for those reasons whatever Config.yml holds. An existing empty list stops this.
			getConfig().set("notallowed." + event.getLocation().getWorld().getName(), Arrays.asList(
					"DEFAULT",
					"NATURAL"));
			saveConfig();
		}
		
		// If the provided SpawnReason is not allowed, cancel the event.
		// It must be in uppercase because each spawnreason is in uppercase like the API.
		if(getConfig().getStringList("notallowed." + event.getLocation().getWorld().getName()).contains(event.getSpawnReason().name())) event.setCancelled(true);

		//Check if the current world is in the HashMap.
		if (!map.containsKey(event.getLocation().getWorld().getName())) {
			createConfig(event.getLocation().getWorld());
		}
		//If the config file tells that the currently spawning is not allowed we will cancel the event.
		if (map.get(event.getLocation().getWorld().getName()).get(event.getSpawnReason()).contains(event.getEntityType())) {
			event.setCancelled(true);
		}
	}

	/**
	 * WorldLoadEvent to add newly detected worlds to the config file.
	 * @param event The WorldLoadEvent passed to this method. 
	 */
	@EventHandler(priority=EventPriority.MONITOR)
	public void onWorldLoad(WorldLoadEvent event) {
		// Only adds the world to Config.yml and map; nothing is cancelled here.
		createConfig(event.getWorld());
	}

	/**
	 * Removes the entities listed under CHUNK_GEN from a newly populated chunk.
	 * @param event The ChunkPopulateEvent passed to this method.
	 */
	@EventHandler(ignoreCancelled=true, priority = EventPriority.LOW)
	public void onChunkCreate(ChunkPopulateEvent event) {
		//Check if the current world is in the HashMap.
		String worldName = event.getWorld().getName();
		if (!map.containsKey(worldName)) {
			createConfig(event.getWorld());
		}
		//Removes entities that are not allowed to spawn naturally. (Gets removed when the chunk is created for the first time).
		List<EntityType> remove = map.get(worldName).get(SpawnReason.CHUNK_GEN);
		// getEntities gives an array, so ent.remove() inside the loop does not change what is
		// iterated.
		for (Entity ent : event.getChunk().getEntities()) {
			if (remove.contains(ent.getType())) {
				ent.remove();
			}
		}
	}
}
