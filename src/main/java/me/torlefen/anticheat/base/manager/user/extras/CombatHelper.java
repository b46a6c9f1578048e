/*
 * Plain per-player store of combat-check state: timestamps, running averages and deviations,
 * integer counters and Verbose buffers, all public so checks read and write them directly. Numeric
 * fields start at zero, and every Verbose field is created along with the object, so none of them
 * is null. The User constructor sets the user back reference; update has no body.
 */
package me.torlefen.anticheat.base.manager.user.extras;

import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.Verbose;

import org.bukkit.entity.Entity;

public class CombatHelper {
	public User user;
	
	/**
	 * Time fields stay at 0 until a check records a value.
	 */
	public long lastAutoclickerCSwing;
	public long lastVapeCountTime;
	public long lastAutoPotPosLook;	
	public long autoclickerCSwingTime;
	public long fastBowALastShoot;
	public long lastArmSwing;
	public long lastAutoclickerBSwing;
	public long lastBlockDig;
	public long lastAttacked;
	public long lastKillauraPosLook;
	
	public double autoarmorVerbose;
	public double killauraOLastVal;
	public double killauraNLastValue;
	public double autoClickerCLastAvg;
	public double autoclickerCAVG;
	public double deviation;
	public double lastKillauraNValue;
	public double avgSpeed;
	public double avgDeviation;
	public double pitchDifference;
	public float aimassistALastYawChange, aimassistALastPitchChange;
	
	public Verbose killauraQVerbose = new Verbose();
	public Verbose killauraOVerbose = new Verbose();
	public Verbose criticalCVerbose = new Verbose();
	public Verbose criticalAVerbose = new Verbose();
	public Verbose criticalBVerbose = new Verbose();
	public Verbose hitboxAVerbose = new Verbose();
	public Verbose killauraGVerbose = new Verbose();
	public Verbose killauraHVerbose = new Verbose();
	public Verbose autopotBVerbose = new Verbose();
	public Verbose killauraVerbose = new Verbose();
	public Verbose autoClickerBVerbose = new Verbose();
	public Verbose autoblockVerbose = new Verbose();
	public Verbose killauraCVerbose = new Verbose();
	public Verbose killauraDVerbose = new Verbose();
	/**
	 * Read each tick by the User's scheduled task. While this is non-null, its current location is
	 * appended to the movement helper's past-location buffer, so that buffer follows whichever
	 * entity is stored here.
	 */
	public Entity lastPlayerAttacked;
	
	public boolean inCombat;
	public boolean safeAutoA;
	public boolean swingKillauraL;
	public boolean lastHitCanceled;
	
	/**
	 * Set by the User task while a target exists. When the target is cleared and this is still
	 * true, the task empties the past-location buffer and resets this flag, so setting it to false
	 * by hand skips that clearing.
	 */
	public boolean hasAttackedPlayer;
	
	public int killauraBVerbose;
	public int velocityBVerbose;
	public int wallhitTicks;
	public int killauraQSnaps;
	public int killauraQMoves;
	public int vticks;
	public int velocityVerbose;
	public int killauraOTicks;
	public int killauraOTicks2;
	public int killauraPTicks2;
	public int killauraPHits;
	public int killauraMVerbose;
	public int killauraNSameTicks;
	public int size;
	public int autoclickerCLastTicks;
	public int killauraLVerbose;
	public int killauraKVerbose;
	public int hits;
	public int autoclickerTicks;
	public int aimassistAVerbose3;
	public int optifinesmooth;
	public int killauraNVerbose;
	public int vapeLitTicks;
	public int vapeLitTicks2;
	public int vapeLitTicks3;
	public int killauraIVerbose;
	public int autoclickerCVerbose;
	public int autopotVerbose;
	public int aimassistAVerbose;
	public int aimassistAVerbose2;
	public int cancelTicks;
	public int rangeAVerbose;
	public int rangeAVerbose2;
	
	public String lastKillauraNValueLast;
	
	public int AutoClickerCTicks;
	public double AutoClickerCAvgSpeed;
	public double AutoClickerCAvgDevation;
	
	
	
	

	public int ticks1;
	public int ticksC;
	public int autoClickerCVerbose;
	public int autoClickerDVerbose;
	public int autoClickerEVerbose;
	public int ticksE;
	public int ticksF;
	public int autoClickerFVerbose;
	public int autoClickerGVerbose;
	public int ticksG;
	public int autoClickerGVerbose2;
	
	
	public double avgSpeed1;
	public double avgDevation1;
	public double avgSpeedC;
	public double avgDevationC;
	public double avgSpeedE;
	public double avgDevationE;
	public double avgDevationF;
	public double avgSpeedF;
	public double avgSpeedG;
	public double avgDevationG;
	
	
	
	
	/**
	 * Has no body, so calling it changes nothing.
	 */
	public void update() {
 		
		
	}
	
}
