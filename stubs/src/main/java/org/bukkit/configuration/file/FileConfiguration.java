// Stand-in for Bukkit's FileConfiguration: a root section with options, saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

	protected FileConfiguration() {
		super(null);
	}

	public Options options() {
		return new Options();
	}

	public abstract void save(File file) throws IOException;

	public class Options {

		public Options pathSeparator(char separator) {
			pathSeparator = separator;
			return this;
		}
	}
}
