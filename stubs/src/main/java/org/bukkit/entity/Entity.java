// Stand-in for Bukkit's Entity: a mob of some type in a chunk.
package org.bukkit.entity;

import org.bukkit.Chunk;

public class Entity {

	private final EntityType type;
	private final Chunk chunk;

	public Entity(EntityType type, Chunk chunk) {
		this.type = type;
		this.chunk = chunk;
	}

	public EntityType getType() {
		return type;
	}

	public void remove() {
		chunk.entities.remove(this);
	}
}
