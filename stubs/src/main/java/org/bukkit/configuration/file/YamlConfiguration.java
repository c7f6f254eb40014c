// Stand-in for Bukkit's YamlConfiguration: reads and writes the sections as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/**
	 * Loads a file; a missing or empty one loads as an empty configuration.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try (Reader reader = new FileReader(file)) {
			if (new Yaml().load(reader) instanceof Map<?, ?> map) {
				config.fromMap(map);
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
			e.printStackTrace();
		}
		return config;
	}

	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// Parent folders are not made here; Bukkit makes them before writing.
		try (Writer writer = new FileWriter(file)) {
			new Yaml(options).dump(toMap(), writer);
		}
	}
}
