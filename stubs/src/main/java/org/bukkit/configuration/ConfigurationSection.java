// Stand-in for Bukkit's ConfigurationSection: a map of values whose paths split on the root's path separator.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class ConfigurationSection {

	protected char pathSeparator = '.';
	private final ConfigurationSection root;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/**
	 * @param root The root of the new section, or null for a root.
	 */
	protected ConfigurationSection(ConfigurationSection root) {
		this.root = root == null ? this : root;
	}

	/**
	 * Returns the section that holds the last key of a path.
	 * @param create Makes the missing sections on the way when true, else returns null for them.
	 */
	private ConfigurationSection parent(String[] keys, boolean create) {
		ConfigurationSection section = this;
		for (int i = 0; i < keys.length - 1 && section != null; i++) {
			if (create && !(section.values.get(keys[i]) instanceof ConfigurationSection)) {
				section.values.put(keys[i], new ConfigurationSection(root));
			}
			section = section.getConfigurationSection(keys[i]);
		}
		return section;
	}

	private String[] keys(String path) {
		return path.split(Pattern.quote(String.valueOf(root.pathSeparator)));
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public Object get(String path) {
		// An empty path gives null here; Bukkit returns the section itself.
		String[] keys = keys(path);
		ConfigurationSection parent = parent(keys, false);
		return parent == null ? null : parent.values.get(keys[keys.length - 1]);
	}

	public void set(String path, Object value) {
		String[] keys = keys(path);
		// Setting null keeps the key with a null value here; Bukkit removes the key.
		parent(keys, true).values.put(keys[keys.length - 1], value);
	}

	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection(root);
		set(path, section);
		return section;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	/**
	 * @param deep Ignored: only the section's own keys are returned.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<String>(values.keySet());
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List<?> values) {
			for (Object value : values) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}

	/**
	 * Puts the values of a YAML map in this section, its maps as sections.
	 */
	protected void fromMap(Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof Map<?, ?> child) {
				ConfigurationSection section = new ConfigurationSection(root);
				section.fromMap(child);
				value = section;
			}
			values.put(String.valueOf(entry.getKey()), value);
		}
	}

	/**
	 * Returns this section as a YAML map, its sections as maps.
	 */
	protected Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection section ? section.toMap() : value));
		return map;
	}
}
