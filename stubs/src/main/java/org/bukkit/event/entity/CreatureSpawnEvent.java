// Stand-in for Bukkit's CreatureSpawnEvent: a creature about to spawn, for a reason.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Cancellable;

public class CreatureSpawnEvent implements Cancellable {

	private final Location location;
	private final EntityType type;
	private final SpawnReason reason;
	private boolean cancelled;

	/**
	 * Takes location and type directly; Bukkit's constructor takes the spawned LivingEntity and
	 * reason.
	 */
	public CreatureSpawnEvent(Location location, EntityType type, SpawnReason reason) {
		this.location = location;
		this.type = type;
		this.reason = reason;
	}

	public Location getLocation() {
		return location;
	}

	public EntityType getEntityType() {
		return type;
	}

	public SpawnReason getSpawnReason() {
		return reason;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public enum SpawnReason {
		NATURAL, JOCKEY, CHUNK_GEN, SPAWNER, EGG, SPAWNER_EGG, BREEDING, CUSTOM, DEFAULT
	}
}
