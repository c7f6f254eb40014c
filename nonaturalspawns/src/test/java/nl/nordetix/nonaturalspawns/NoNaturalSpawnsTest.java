package nl.nordetix.nonaturalspawns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NoNaturalSpawnsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File dataFile(String name) {
		// The stub server names the data folder after plugin.yml's name, so this path holds only
		// if that name is NoNaturalSpawns.
		return new File(folder.getRoot(), "NoNaturalSpawns/" + name);
	}

	/**
	 * Starts a new stand-in server on the same plug-in folder, as a restart does.
	 */
	private Server start() throws Exception {
		Server server = new Server(folder.getRoot());
		server.enablePlugin(getClass().getClassLoader());
		return server;
	}

	/**
	 * Sets a value in one of the plug-in's files, as a user edits it.
	 */
	private void edit(String name, String path, Object value) throws IOException {
		// A missing file loads as empty, so editing one creates it with just the value set.
		YamlConfiguration yaml = YamlConfiguration.loadConfiguration(dataFile(name));
		yaml.set(path, value);
		yaml.save(dataFile(name));
	}

	@Test
	public void enablingWritesBothConfigFiles() throws Exception {
		start();
		YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile("Config.yml"));
		assertEquals(Set.of("world"), config.getConfigurationSection("worlds").getKeys(false));
		assertTrue(config.getBoolean("worlds.world.NATURAL.COW"));
		assertTrue(dataFile("config.yml").exists());
		// A second start on the files the first one wrote must not throw.
		start();
	}

	@Test
	public void spawnFollowsConfigYml() throws Exception {
		// With no edits yet, a spawner zombie spawns.
		assertEquals("Spawned", start().command("spawn world SPAWNER ZOMBIE"));
		edit("Config.yml", "worlds.world.SPAWNER.ZOMBIE", true);
		// Sets the world's EGG entry to null; an egg zombie is then expected to spawn.
		edit("Config.yml", "worlds.world.EGG", null);
		Server server = start();
		assertEquals("Spawn cancelled", server.command("spawn world SPAWNER ZOMBIE"));
		assertEquals("Spawned", server.command("spawn world SPAWNER SKELETON"));
		assertEquals("Spawned", server.command("spawn world EGG ZOMBIE"));
	}

	@Test
	public void spawnReasonNotAllowedInConfigYmlIsCancelled() throws Exception {
		start();
		edit("Config.yml", "worlds.world.NATURAL.COW", false);
		assertEquals("Spawn cancelled", start().command("spawn world NATURAL COW"));
		// After the restart, config.yml lists DEFAULT and NATURAL, in that order, for the world.
		assertEquals(List.of("DEFAULT", "NATURAL"), YamlConfiguration.loadConfiguration(dataFile("config.yml")).getStringList("notallowed.world"));
	}

	@Test
	public void populatedChunkLosesTheTypesNotAllowed() throws Exception {
		start();
		edit("Config.yml", "worlds.world.CHUNK_GEN.ZOMBIE", true);
		// Of COW, ZOMBIE, COW, only the zombie is expected to be removed.
		assertEquals("Entities left: [COW, COW]", start().command("populate world COW ZOMBIE COW"));
	}

	@Test
	public void worldLoadedWhileRunningIsEnforcedAtOnce() throws Exception {
		start();
		edit("config.yml", "notallowed.nether", List.of());
		Server server = start();
		// Loading nether fires a WorldLoadEvent on the running plug-in; Config.yml must then hold
		// nether's NATURAL.ZOMBIE as true without a restart.
		assertEquals("Loaded world nether", server.command("load nether"));
		assertTrue(YamlConfiguration.loadConfiguration(dataFile("Config.yml")).getBoolean("worlds.nether.NATURAL.ZOMBIE"));
		assertEquals("Spawn cancelled", server.command("spawn nether NATURAL ZOMBIE"));
	}
}
