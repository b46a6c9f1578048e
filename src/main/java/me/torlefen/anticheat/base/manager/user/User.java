/*
 * Holds one player's anticheat state: identity, flag and ban data, setback location, hill-jump
 * values, per-check violation counts, and three helpers for movement, combat and other data, each
 * given a back reference to this User. The constructor makes sure the global user manager has a
 * record for the UUID, keeps that record and stores the player's name in it. It also starts a
 * per-tick task that feeds the attacked entity's location into the movement helper until the
 * player goes offline.
 */
package me.torlefen.anticheat.base.manager.user;

import java.util.HashMap;
import java.util.UUID;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.extras.CombatHelper;
import me.torlefen.anticheat.base.manager.user.extras.MiscHelper;
import me.torlefen.anticheat.base.manager.user.extras.MovementHelper;
import me.torlefen.anticheat.base.manager.user.global.GlobalObject;
import me.torlefen.anticheat.util.CPSUtil;
import me.torlefen.anticheat.util.TimeUtils;
import me.torlefen.anticheat.util.Verbose;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class User {
	public Player player;
	
	public UUID uuid;
	
	
	
	public long	lastban;
	
	public long lastFlag;
	public CheckType lastFlagType;
	
	
	
	public long lastFullblockMoved;
	
	public long lastJoin;
	
	public int botVerbose;
	
	public int setBackTicks;
	
	public int violation;
	
	public boolean isWatingForHillJump;
	public boolean hasBot;
	public boolean slime;
	public boolean phaseMode;
	
	
	public boolean ShouldSetBack = false;
	
	public boolean isShouldSetBack() {
		return ShouldSetBack;
	}

	public void setShouldSetBack(boolean shouldSetBack) {
		ShouldSetBack = shouldSetBack;
	}

	
	
	public boolean ability3 = true;
	public boolean ability2 = true;
	public boolean ability1 = true;
	
	public boolean hasDev = true;
	public boolean hasAlerts = true;
	
	public boolean hasBeenBanned;
	
	
	
	public boolean disabled;
	
	public boolean isUsingLunarClient;
	
	public int getSetBackTicks() {
		return setBackTicks;
	}

	public void setSetBackTicks(int setBackTicks) {
		this.setBackTicks = setBackTicks;
	}
	
	
	public Location setbackLocation;
	
	
	
	public Location getSetbackLocation() {
		return setbackLocation;
	}

	public void setSetbackLocation(Location setbackLocation) {
		this.setbackLocation = setbackLocation;
	}
	
	
	
	
	
	
	
	public Location lastGroundLocation;
	
	
	public Location lastOnGroundLocation;
	
	
	public int lastHillJumpY;
	
	
	
	
	public int lastHillJumpY2;
	
	
	
	
	
	public int lastBlockYHillJump;
	
	
	
	public Verbose JigsawCrashVerbose = new Verbose();
	
	
	// with a ban VL of 0 the first flag's percentage is 0 / 0, which sets no prediction
	public String prediction = "Possible False";
	
	
	public MovementHelper movementHelper;
	public CombatHelper combatHelper; 
	public MiscHelper miscHelper;
	public GlobalObject globalObject;
	public CPSUtil cpsUtil;

	public int a1;
	public int a2;
	public int a3;
	/**
	 * Violation counts per check, read and written only through addVL and getVL below.
	 */
	private HashMap<Check, Integer> vl = new HashMap<>();
	
	/**
	 * Counts one violation for the check: the first call stores 1 and each later call adds 1, so
	 * three calls leave getVL at 3. Keys compare by Check's equals and hashCode.
	 */
	public void addVL(Check check) {
		if (vl.containsKey(check)) {
			vl.put(check, vl.get(check) + 1);
		} else {
			vl.put(check, 1);
		}
	}
	
	/**
	 * Returns 0 for a check that has never been counted, instead of unboxing a missing entry.
	 */
	public int getVL(Check check) {
		return vl.get(check) == null ? 0 : vl.get(check);
	}
	
    public User(Player player) {
        this.player = player;
        uuid = player.getUniqueId();
        cpsUtil = new CPSUtil();
    	
    	
		movementHelper = new MovementHelper();
		// Both ends of the first move start at the join location, so MovementHelper.update finds
		// them non-null and measures the first move from there.
		movementHelper.to = player.getLocation();
		movementHelper.from = player.getLocation();
		
		// This local shadows the field and only decides whether a record must be added. The field
		// is filled from a second lookup further down, so it refers to the object the manager
		// holds in either case.
		GlobalObject globalObject = Anticheat.instance.globalUserManager.getUser(uuid.toString());
		
		if (globalObject == null) {
			Anticheat.instance.globalUserManager.addUser(new GlobalObject(uuid.toString()));
		}
		
		new BukkitRunnable() {
			@Override
			public void run() {
				if (!player.isOnline()) {
					cancel();
					return;
				}
				
				// While a target is set, the task adds one location sample per tick. Once the
				// target becomes null, the buffer is cleared a single time, because
				// hasAttackedPlayer is reset in the same step.
				if (combatHelper.lastPlayerAttacked != null) {
					combatHelper.hasAttackedPlayer = true;
					movementHelper.entityPastLocations.addLocation(combatHelper.lastPlayerAttacked.getLocation());
				} else if (combatHelper.lastPlayerAttacked == null && combatHelper.hasAttackedPlayer) {
					movementHelper.entityPastLocations.clearLocations();
					combatHelper.hasAttackedPlayer = false;
				}
			}
		}.runTaskTimer(Anticheat.instance, 0, 1);
		
		this.globalObject = Anticheat.instance.globalUserManager.getUser(uuid.toString());
		this.globalObject.name = player.getName();
		
		combatHelper = new CombatHelper();
		miscHelper = new MiscHelper();
		movementHelper.user = this;
		combatHelper.user = this;
		miscHelper.user = this;
	

		// MovementHelper.update skips its work until more than 500 ms have passed since this time.
		lastJoin = System.currentTimeMillis();
	}
    
    /**
     * True for just under a second after the misc helper's lastLag time.
     */
    public boolean isLagging() {
    	return TimeUtils.elapsed(miscHelper.lastLag) < 999L;
    }
    
    
   
    
}
