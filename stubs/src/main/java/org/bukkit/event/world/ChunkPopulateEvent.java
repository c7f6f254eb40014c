// Stand-in for Bukkit's ChunkPopulateEvent: a new chunk of a world has been populated.
package org.bukkit.event.world;

import org.bukkit.Chunk;
import org.bukkit.World;

public class ChunkPopulateEvent {

	private final World world;
	private final Chunk chunk;

	public ChunkPopulateEvent(World world, Chunk chunk) {
		this.world = world;
		this.chunk = chunk;
	}

	public World getWorld() {
		return world;
	}

	public Chunk getChunk() {
		return chunk;
	}
}
