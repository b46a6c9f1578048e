/*
 * Plain per-player store of timing, transaction, velocity and lag data used by checks; update has
 * no body.
 */
package me.torlefen.anticheat.base.manager.user.extras;

import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.RollingAverageDouble;

public class MiscHelper {

	public User user;

	public long lastVelocityTNT;
	public long lastTimeAccept;
	public long lastTransactionPing;
	public long transactionPing;
	public long lastVelocity;
	/**
	 * User.isLagging reports true while less than 999 ms have passed since this value.
	 */
	public long lastLag;
	public long lastServerTransaction;
	public long lastCheck;
	
	public boolean hasSwung;
	public boolean lagging;
	
	public int healVerbose;
	public int packetBVerbose;
	public int transWaiting;
	
	public RollingAverageDouble timerRate;
	
	public double timerBVerbose;
	
	
	public void update() {
				
		
	}
	
	
}
