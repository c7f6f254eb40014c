// Stand-in for Bukkit's Chunk: the entities in a piece of a world.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class Chunk {

	public final List<Entity> entities = new ArrayList<Entity>();

	public Entity[] getEntities() {
		return entities.toArray(new Entity[0]);
	}
}
