/*
 * Holds the plugin's per-world spawn settings in one yaml section that Configurable loads and
 * saves by field name.
 */
package nl.nordetix.nonaturalspawns;

import nl.nordetix.config.Configurable;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Handles plugin config
 */
public class Config extends Configurable {

    public Config(JavaPlugin plugin) {
        // Config.class names the file, so the settings live in Config.yml inside the plugin's data
        // folder.
        super(plugin, Config.class);
    }
    
    /**
     * Must stay public, since save writes only public fields; load creates it empty when the file
     * lacks it.
     */
    public ConfigurationSection worlds;
}
