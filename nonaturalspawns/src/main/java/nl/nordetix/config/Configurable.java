package nl.nordetix.config;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Represents a Class that can store fields (and their values) in a yaml file.
 */
public abstract class Configurable {

	private CustomConfig file;
	private FileConfiguration config;
	private JavaPlugin plugin;
	private Class<? extends Configurable> subClass;

	/**
	 * subClass names the file, <simple name>.yml in the data folder, and only its own declared
	 * fields are read and written; inherited ones are skipped.
	 */
	public Configurable(JavaPlugin plugin, Class<? extends Configurable> subClass) {
		this.subClass = subClass;
		this.plugin = plugin;
	}

	/**
	 * The method that loads the yaml file and sets the fields to the right values.
	 */
	public void load() {
		boolean save = false;
		try {
			//Create the dataFolder if it doesn't exist yet.
			if (!plugin.getDataFolder().exists()) {
				plugin.getDataFolder().mkdirs();
			}
			file = new CustomConfig(new File(plugin.getDataFolder() + File.separator + subClass.getSimpleName() + ".yml"));

			// '$' lets a key containing '.', such as a world name, stay one key. It lives on the
			// object getConfig() caches, which reloadConfig() would replace.
			file.getConfig().options().pathSeparator('$');
			//The config handler will use '$' as pathSeperator instead of '.'

			file.saveDefaultConfig();
			config = file.getConfig();

			Field[] fields = subClass.getDeclaredFields();

			for (Field field : fields) {
				String name = field.getName();
				// The field gets the live section of config, so changes made through it are
				// written by save(). Such a field makes every load save.
				if (field.getType() == ConfigurationSection.class) {
					if (!config.contains(field.getName())) {
						config.createSection(field.getName());
					}
					setField(field, config.get(name));
					save = true;
				}
				// A missing key leaves the field at its initializer, which the save below writes
				// out.
				if (config.contains(name)) {
					setField(field, config.get(name));
				} else {
					save = true; //Sets boolean true if not everything was loaded from the config. This makes sure we save the new config.
				}
			}
			if (save) {
				save();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A method that sets a field to the right value
	 * @param field The field that will be set.
	 * @param object The object that represents the new value.
	 */
	private void setField(Field field, Object object) {
		try {
			field.setAccessible(true);
			Class<?> type = field.getType();

			if (type == List.class) {
				Class<?> subType = Object.class;
				Type genericFieldType = field.getGenericType();
				if (genericFieldType instanceof ParameterizedType) {
					ParameterizedType parameterizedType = (ParameterizedType) genericFieldType;
					Type[] fieldArgTypes = parameterizedType.getActualTypeArguments();
					for (Type fieldArgType : fieldArgTypes) {
						// The last type argument wins; a raw List keeps elements as Object, and a
						// wildcard throws.
						subType = (Class<?>) fieldArgType;
					}
				}
				// Every element must be a String; a number or other value throws, leaving the
				// field unchanged.
				List<String> inputList = (List<String>) object;
				List<Object> newList = new ArrayList<Object>();
				for (String string : inputList) {
					newList.add(deserializeObject(subType, string));
				}
				object = newList;
			}

			// For a List this sets newList as is, since List is neither StringSerializable nor an
			// enum.
			field.set(this, deserializeObject(type, object));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A method that deserializes objects.
	 * @param type The type of the field.
	 * @param input The value that needs to be deserialized.
	 * @return Returns the deserialized value.
	 */
	private Object deserializeObject(Class<?> type, Object input) {
		Object output = input;
		if (StringSerializable.class.isAssignableFrom(type)) {
			output = stringDeserialize((Class<StringSerializable>) type, input);
		} else if (type.isEnum()) {
			// Names match exactly, case included; an unknown one throws and the field keeps its
			// value.
			output = Enum.valueOf((Class<Enum>) type, (String) input);
		}
		return output;
	}

	/**
	 * A method to deserialize StringSerializable objects.
	 * @param type The type of the field.
	 * @param input The value that needs to be deserialized.
	 * @return Returns the StringSerializable object of the input string.
	 */
	private Object stringDeserialize(Class<StringSerializable> type, Object input) {
		StringSerializable serializable = null;
		try {
			// Needs a public constructor taking one String; if it is missing or throws, the field
			// becomes null with no message.
			Constructor<StringSerializable> constructor = type.getConstructor(String.class);
			serializable = constructor.newInstance(input);
		} catch (Exception e) {
		}

		return serializable;
	}

	/**
	 * Returns the value that needs to get stored in the yaml file.
	 * @param field Then field that the method gets the value from.
	 */
	private Object getField(Field field) {
		Object object = null;
		try {
			field.setAccessible(true);
			Class<?> type = field.getType();

			if (type == List.class) {
				Class<?> subType = Object.class;
				Type genericFieldType = field.getGenericType();
				if (genericFieldType instanceof ParameterizedType) {
					ParameterizedType parameterizedType = (ParameterizedType) genericFieldType;
					Type[] fieldArgTypes = parameterizedType.getActualTypeArguments();
					for (Type fieldArgType : fieldArgTypes) {
						subType = (Class<?>) fieldArgType;
					}
				}
				List<Object> inputList = (List<Object>) field.get(this);
				List<Object> newList = new ArrayList<Object>(); //Returned object
				for (Object subObject : inputList) {
					newList.add(serializeObject(subType, subObject));
				}
				return newList;
			}
			return serializeObject(type, field.get(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * A method that serializes an object.
	 * @param type The type of the object.
	 * @param input The value of the object.
	 * @return Returns the serialized field value.
	 */
	private Object serializeObject(Class<?> type, Object input) {
		Object output = input;
		if (StringSerializable.class.isAssignableFrom(type)) {
			output = ((StringSerializable) input).serialize();
		} else if (type.isEnum()) {
			output = ((Enum<?>) input).name();
		}
		return output;
	}

	/**
	 * Saves the config.
	 */
	public void save() {
		try {
			Field[] fields = subClass.getDeclaredFields();
			for (Field field : fields) {
				// Only public fields are written, though load sets every declared field.
				if (Modifier.isPublic(field.getModifiers())) {
					String name = field.getName();
					field.setAccessible(true);
					config.set(name, getField(field));
				}
			}
			file.saveConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The CustomConfig class that will handle the config file.
	 */
	public class CustomConfig {

		private File configFile;
		private FileConfiguration fileConfiguration;

		public CustomConfig(File file) {
			configFile = file;
		}

		public void reloadConfig() {
			fileConfiguration = YamlConfiguration.loadConfiguration(configFile);
		}

		public FileConfiguration getConfig() {
			if (fileConfiguration == null) {
				this.reloadConfig();
			}
			return fileConfiguration;
		}

		public void saveConfig() {
			// Does nothing until getConfig() has been called once.
			if ((fileConfiguration == null) || (configFile == null)) {
				return;
			} else {
				try {
					getConfig().save(configFile);
				} catch (IOException ex) {
					System.out.println("Could not save config to " + configFile);
					ex.printStackTrace();
				}
			}
		}

		public void saveDefaultConfig() {
			try {
				if (!configFile.exists()) {
					configFile.createNewFile();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
