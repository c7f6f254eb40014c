/*
 * Tests that a Configurable subclass writes its public fields to a YAML file in the plug-in's data
 * folder and reads them back: an enum, a list of enums, a list of StringSerializable points and a
 * single point. Each test gets an empty temporary folder, which setUp gives the plug-in as the
 * parent of its data folder, so the file is absent unless the test writes one itself.
 */
package nl.nordetix.config;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurableTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * An anonymous subclass, since JavaPlugin is abstract; it is never enabled, only given a
	 * server and a data folder in setUp.
	 */
	private JavaPlugin plugin = new JavaPlugin() {
	};

	public enum Mode {
		EASY, HARD
	}

	public static class Point implements StringSerializable {

		private final String[] xy;

		public Point(String text) {
			xy = text.split(",");
		}

		public String serialize() {
			return xy[0] + "," + xy[1];
		}
	}

	public static class Settings extends Configurable {

		public Settings(JavaPlugin plugin) {
			super(plugin, Settings.class);
		}

		public Mode mode = Mode.EASY;
		public List<Mode> modes = new ArrayList<Mode>();
		public List<Point> points = new ArrayList<Point>();
		/**
		 * The second test expects this default to be written to the file as the string "0,0" when
		 * the file lacks it.
		 */
		public Point point = new Point("0,0");
	}

	@Before
	public void setUp() {
		// The data folder is Test under the temporary root, which the second test reaches through
		// getDataFolder.
		plugin.init(new Server(folder.getRoot()), new File(folder.getRoot(), "Test"));
	}

	@Test
	public void fieldsAreSavedAndLoadedBack() {
		Settings settings = new Settings(plugin);
		settings.load();
		settings.mode = Mode.HARD;
		settings.modes = List.of(Mode.HARD, Mode.EASY);
		settings.points = List.of(new Point("1,2"));
		settings.point = new Point("3,4");
		settings.save();

		// A fresh instance starts with the defaults, so these checks pass only if load reads back
		// what save wrote.
		Settings loaded = new Settings(plugin);
		loaded.load();
		assertEquals(Mode.HARD, loaded.mode);
		assertEquals(List.of(Mode.HARD, Mode.EASY), loaded.modes);
		assertEquals("1,2", loaded.points.get(0).serialize());
		assertEquals("3,4", loaded.point.serialize());
	}

	@Test
	public void fieldMissingFromTheFileIsWrittenBack() throws Exception {
		File file = new File(plugin.getDataFolder(), "Settings.yml");
		file.getParentFile().mkdirs();
		// The file names only mode, so point, points and modes are all missing from it.
		Files.writeString(file.toPath(), "mode: HARD\n");
		Settings settings = new Settings(plugin);
		settings.load();
		assertEquals(Mode.HARD, settings.mode);
		// The point is expected as its serialized string, not as a nested map.
		assertEquals("0,0", YamlConfiguration.loadConfiguration(file).get("point"));
	}
}
