/*
 * Looks up, adds and removes GlobalObject entries in the plugin-wide list held by the Anticheat
 * instance; all three methods work on that shared list directly and keep no state of their own.
 */
package me.torlefen.anticheat.base.manager.user.global;

import me.torlefen.anticheat.Anticheat;

public class GlobalUserManager {

	public GlobalUserManager() {
	}

	/**
	 * Linear scan with a case-insensitive UUID match; returns the first match, or null when none
	 * is found.
	 */
	public GlobalObject getUser(String uuid) {
		for(GlobalObject user : Anticheat.instance.getGlobalObjectList()) {
			if(user.getUuid().equalsIgnoreCase(uuid)) {
				return user;
			}
		}
		return null;
	}

	public void addUser(GlobalObject user) {
		if(!Anticheat.instance.getGlobalObjectList().contains(user)) {
			Anticheat.instance.getGlobalObjectList().add(user);
		}
	}

	public void removeUser(GlobalObject user) {
		if(Anticheat.instance.getGlobalObjectList().contains(user)) {
			Anticheat.instance.getGlobalObjectList().remove(user);
		}
	}
}
