package nl.nordetix.nonaturalspawns;

import java.util.Arrays;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class NoNaturalSpawns extends JavaPlugin implements Listener {

	@Override
	public void onEnable() {
		saveDefaultConfig();
		getConfig();
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	@Override
	public void onDisable() {
	}
	
	@EventHandler(ignoreCancelled = true, priority = EventPriority.LOW)
	public void onCreatureSpawnEvent(CreatureSpawnEvent event) {
		//If the world configuration is not found, create the default world configuration.
		if(!getConfig().contains("notallowed." + event.getLocation().getWorld().getName())) {
			getConfig().set("notallowed." + event.getLocation().getWorld().getName(), Arrays.asList(
					"DEFAULT",
					"NATURAL"));
			saveConfig();
		}
		
		// If the provided SpawnReason is not allowed, cancel the event.
		// It must be in uppercase because each spawnreason is in uppercase like the API.
		if(getConfig().getStringList("notallowed." + event.getLocation().getWorld().getName()).contains(event.getSpawnReason().name())) event.setCancelled(true);
	}
}
