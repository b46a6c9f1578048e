package me.torlefen.anticheat.base.manager.user.global;

import me.torlefen.anticheat.util.LogUtil;

/**
 * State kept per UUID beyond the User: the player's last name and the log lines not yet written.
 */
public class GlobalObject {

	/**
	 * The UUID is kept as a string and fixed at construction.
	 */
	private final String uuid;
	/**
	 * The name is not set by the constructor and stays null until it is assigned.
	 */
	public String name;
	public final LogUtil logUtil = new LogUtil();

	public GlobalObject(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}
}
