package me.torlefen.anticheat.base.manager.user;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Users of the online players by UUID. Packet, executor and main threads use it at once, so the
 * map is concurrent and getUsers can be iterated while players join and quit.
 */
public class UserManager {

	private final Map<UUID, User> users = new ConcurrentHashMap<>();

	public void addUser(User user) {
		// A put with a UUID already present replaces the earlier User.
		users.put(user.uuid, user);
	}

	public void removeUser(User user) {
		// Removing a UUID that has no entry does nothing.
		users.remove(user.uuid);
	}

	/**
	 * Returns null when the player has no User.
	 */
	public User getUser(UUID uuid) {
		return users.get(uuid);
	}

	public Collection<User> getUsers() {
		// This is a live view, not a copy: adds and removes show up in it as they happen.
		return users.values();
	}
}
