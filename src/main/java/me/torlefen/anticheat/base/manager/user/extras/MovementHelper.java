/*
 * Per-player movement state shared by the movement checks: tick counters, last from and to
 * locations, derived speeds, velocity components, Verbose buffers, a velocity tracker, and a
 * buffer of past locations of the attacked entity. Most members are plain getters and setters over
 * public fields, and getSlimeReset2 and setSlimeReset2 use the same field as getSlimeReset. update
 * is the only method with logic. After the join delay it refreshes distance to ground and the
 * on-ground flag, moves the ground, air and ice counters, derives speeds from the stored from and
 * to, and advances currentTick.
 */
package me.torlefen.anticheat.base.manager.user.extras;

import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MathUtil;
import me.torlefen.anticheat.util.PastLocation;
import me.torlefen.anticheat.util.PlayerUtils;
import me.torlefen.anticheat.util.VelocityTracker;
import me.torlefen.anticheat.util.Verbose;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class MovementHelper {
	/**
	 * Set by the User constructor after this helper is built; update does nothing while it is
	 * null.
	 */
	public User user;
	public int flightMBlocksMoved,hillTicks;
	public Verbose speedFVerbose2 = new Verbose();
	public Verbose velocityDVerbose = new Verbose();
	
	public Verbose speedDVerbose2 = new Verbose();
	public Verbose sprintVerbose = new Verbose();
	public Verbose gravityb = new Verbose();
	public Verbose gravity = new Verbose();
	
	public Verbose scaffoldBVerbose = new Verbose();
	public Verbose scaffoldDVerbose = new Verbose();
	public Verbose scaffoldCVerbose = new Verbose();
	public Verbose scaffoldVerbose = new Verbose();
	
	public int flyLVerbose,motionDDownTicks,motionDUpTicks;
	public int velocityBVerbose;
	public int velocityCVerbose;
	public int flightLBlocks;
	public int nofallETicks;
	public int packetETick;
	public int packetDTick;
	public int impossibleEVerbose;
	public int sneakTicks;
	public int flyJVerbose;
	public int speedJTick;
	public int speedTicks;
	public boolean speedJLastOnGround;
	public int speedKVerbose2;
	public int speedHVerbose;
	public int speedKVerbose;
	public int speedPotionTicks;
	public int irregularMovementAVerbose;
	public int irregularMovementBVerbose;
	
	
	public int slimeReset;
	
	public int flightIVerbose;
	
	
	
	public int fakeGroundTicks;
	
	
	public int jesusBVerbose;
	public int jesusAVerbose;
	
	public int slimeTicks;
	
	public int flightHVerbose;
	public int sprintTicks;
	public int fallDistanceticks;
	public int autoBlockAVerbose;
	public int blockingTicks;
	public int nofallDVerbose;
	public int waterTicks;
	public int aboveBlockTicks;

	public int speedGVerbose;
	public int speedFVerbose;
	public int speedCVerbose;
	public int sneakToggles;
	
	public int noFallCMoveTicks;
	public int invTicks;
	public int stairsSlabsTicks;
	public int timerAVerbose;
	public int flyCVerbose;
	public int nofallAVerbose;
	public int speedBVerbose;
	public int iceTicks;
	
	public int speedAVerbose;
	public int flyBVerbose;
	public int flyAVerbose;
	
	/**
	 * After each update, at most one of groundTicks and airTicks is non-zero: each one resets the
	 * other, and each stops counting at 50.
	 */
	public int groundTicks;
	public int airTicks;
	/**
	 * Counts update calls made after the join delay, whether or not from and to are set.
	 */
	public int currentTick;
	/**
	 * Whole blocks only: the int cast drops the fraction, so 2.7 blocks is stored as 2.
	 */
	public int distanceToGround;
	
	
	public boolean packetSneaking;
	
	public boolean destroying;
	public boolean hasBouncedOnSlime;
	public boolean isBlocking;
	public boolean packetSprinting;
	
	
	public boolean isNearIce;
	public boolean isInventoryOpen;
	
	public boolean BlockAbove_Set;

	
	public boolean lastLastOnGround;
	public boolean lastOnGround;
	/**
	 * Comes from the player's current server-side location, not from the move's to location.
	 */
	public boolean onGround;
	
	public double velocityX,velocityZ,velocityY,velocityH,velocityV;
	public double	horizontal;
	public double	vertical;
	public double	directionXZ;
	public double	LastY_Gravity;
	public double	fallDistance;
	public double lastDistY;
	public double lastDist;
	
	/**
	 * moveSpeed and verticalSpeed are recomputed by update from from and to, so they describe
	 * whichever pair was stored last.
	 */
	public double moveSpeed;
	public double verticalSpeed;
	
	public long lastHillJump;
	public long	lastGround;
	public long lastPlace;
	public long lastSlimeBounced;
	public long lastTimeNoSlow;
	public long isNearIceTicks;
	public long lastSneak;
	
	
	public long lastTime;
	public long	BlockAbove;
	public long lastSmoothYaw;

	public long lastTeleport;
	
	public float balance;
	
	public int getHillTicks() {
		return hillTicks;
	}
	public void setHillTicks(int hillTicks) {
		this.hillTicks = hillTicks;
	}
	public long getLastHillJump() {
		return lastHillJump;
	}
	public void setLastHillJump(long lastHillJump) {
		this.lastHillJump = lastHillJump;
	}
	
	
	public Vector velocity;
	public Verbose flyVerboseE = new Verbose();
	
	
	public Verbose speedDVerbose = new Verbose();

	public Verbose flyVerboseD = new Verbose();
	
	public Verbose inventoryAVerbose = new Verbose();
	public Location lasthillJumpGround;
	
	
	
	public Location getLasthillJumpGround() {
		return lasthillJumpGround;
	}
	public void setLasthillJumpGround(Location lasthillJumpGround) {
		this.lasthillJumpGround = lasthillJumpGround;
	}
	public Verbose speedEVerbose = new Verbose();
	
	

	/**
	 * The User constructor sets both to the join location. update changes speeds and the ground,
	 * air and ice counters only while both are non-null.
	 */
	public Location to;
	public Location from;
	/**
	 * Separate from User.setbackLocation; the two fields are not linked here.
	 */
	public Location setbackLocation;
	public int getFakeGroundTicks() {
		return fakeGroundTicks;
	}
	public double getVelocityX() {
		return velocityX;
	}
	public void setVelocityX(double velocityX) {
		this.velocityX = velocityX;
	}
	public double getVelocityZ() {
		return velocityZ;
	}
	public void setVelocityZ(double velocityZ) {
		this.velocityZ = velocityZ;
	}
	public double getVelocityY() {
		return velocityY;
	}
	public void setVelocityY(double velocityY) {
		this.velocityY = velocityY;
	}
	public double getVelocityV() {
		return velocityV;
	}
	public void setVelocityV(double velocityV) {
		this.velocityV = velocityV;
	}
	public double getVelocityH() {
		return velocityH;
	}
	public void setVelocityH(double velocityH) {
		this.velocityH = velocityH;
	}
	public void setFakeGroundTicks(int fakeGroundTicks) {
		this.fakeGroundTicks = fakeGroundTicks;
	}




	/**
	 * Created once along with the helper, and the getter hands out this same instance.
	 */
	private VelocityTracker velocityTracker = new VelocityTracker();




	public VelocityTracker getVelocityTracker() {
		return velocityTracker;
	}
	
	
	
	public Location getSetbackLocation() {
		return setbackLocation;
	}


	public boolean isHasBouncedOnSlime() {
		return hasBouncedOnSlime;
	}

	public int getSpeedPotionTicks() {
		return speedPotionTicks;
	}
	public void setSpeedPotionTicks(int speedPotionTicks) {
		this.speedPotionTicks = speedPotionTicks;
	}


	public long getLastSlimeBounced() {
		return lastSlimeBounced;
	}


	public int getSlimeReset() {
		return slimeReset;
	}

	
	
	
	
	
	public void setSlimeReset(int slimeReset) {
		this.slimeReset = slimeReset;
	}
	/**
	 * Same field as getSlimeReset, so the two pairs of accessors can be used interchangeably.
	 */
	public int getSlimeReset2() {
		return slimeReset;
	}
	public void setSlimeReset2(int slimeReset) {
		this.slimeReset = slimeReset;
	}
	public void setLastSlimeBounced(long lastSlimeBounced) {
		this.lastSlimeBounced = lastSlimeBounced;
	}
	public void setHasBouncedOnSlime(boolean hasBouncedOnSlime) {
		this.hasBouncedOnSlime = hasBouncedOnSlime;
	}


	public void setSetbackLocation(Location setbackLocation) {
		this.setbackLocation = setbackLocation;
	}
	
	
	public long getBlockAbove() {
		return BlockAbove;
	}
	public boolean isBlockAbove_Set() {
		return BlockAbove_Set;
	}
	public void setBlockAbove(long blockAbove) {
		BlockAbove = blockAbove;
	}
	public void setBlockAbove_Set(boolean blockAbove_Set) {
		BlockAbove_Set = blockAbove_Set;
	}
	public int getStairsSlabsTicks() {
		return stairsSlabsTicks;
	}
	public void setStairsSlabsTicks(int stairsSlabsTicks) {
		this.stairsSlabsTicks = stairsSlabsTicks;
	}

	
	public int getSlimeTicks() {
		return slimeTicks;
	}
	public void setSlimeTicks(int slimeTicks) {
		this.slimeTicks = slimeTicks;
	}
	public int getInvTicks() {
		return invTicks;
	}
	public void setInvTicks(int invTicks) {
		this.invTicks = invTicks;
	}
	
	public int getNoFallC_MoveTicks() {
		return noFallCMoveTicks;
	}
	
	public boolean isNearIce() {
		return isNearIce;
	}
	public void setNearIce(boolean nearIce) {
		this.isNearIce = nearIce;
	}

	public long getIsNearIceTicks() {
		return isNearIceTicks;
	}
	public void setIsNearIceTicks(long isNearIceTicks) {
		this.isNearIceTicks = isNearIceTicks;
	}
	
	
	
	public int getSpeedFVerbose() {
		return speedFVerbose;
	}
	public double getFallDistance() {
		return fallDistance;
	}
	public void setFallDistance(double fallDistance) {
		this.fallDistance = fallDistance;
	}
	public int getFallDistanceTicks() {
		return fallDistanceticks;
	}
	public void setFallDistanceTicks(int fallDistance) {
		this.fallDistanceticks = fallDistance;
	}
	
	public int getWaterTicks() {
		return waterTicks;
	}
	public void setWaterTicks(int waterTicks) {
		this.waterTicks = waterTicks;
	}
	
	
	
	
	public void setSpeedFVerbose(int speedFVerbose) {
		this.speedFVerbose = speedFVerbose;
	}
	public int getGroundTicks() {
		return groundTicks;
	}
	public void setGroundTicks(int groundTicks) {
		this.groundTicks = groundTicks;
	}
	public int getSprintTicks() {
		return sprintTicks;
	}
	public void setSprintTicks(int sprint1Ticks) {
		this.sprintTicks = sprint1Ticks;
	}
	public int getAirTicks() {
		return airTicks;
	}
	public void setAirTicks(int airTicks) {
		this.airTicks = airTicks;
	}
	public int getIceTicks() {
		return iceTicks;
	}
	public int getAboveBlockTicks() {
		return aboveBlockTicks;
	}
	public void setAboveBlockTicks(int aboveBlockTicks) {
		this.aboveBlockTicks = aboveBlockTicks;
	}
	public void setIceTicks(int iceTicks) {
		this.iceTicks = iceTicks;
	}
	
	/**
	 * Reads and writes LastY_Gravity under a shorter name.
	 */
	public double getGravity() {
		return LastY_Gravity;
	}
	public void setGravity(double lastY_Gravity) {
		this.LastY_Gravity = lastY_Gravity;
	}
	public int getBlockingTicks() {
		return blockingTicks;
	}
	public void setBlockingTicks(int blockingTicks) {
		this.blockingTicks = blockingTicks;
	}
	public int getSneakTicks() {
		return sneakTicks;
	}
	public void setSneakTicks(int sneakTicks) {
		this.sneakTicks = sneakTicks;
	}
	public void setNoFallC_MoveTicks(int noFallCMoveTicks) {
		this.noFallCMoveTicks = noFallCMoveTicks;
	}
	
	/**
     * Returns the horizontal distance moved
     * @return double
     */
    public 	double getHorizontal(){return this.horizontal; }
    /**
     * Returns the vertical distance moved
     * @return double
     */
    public double getVertical(){return this.vertical;  }

    public double getDirectionXZ(){return this.directionXZ; }
    

    
    
	
	/**
	 * Filled once per tick by the User task while combatHelper.lastPlayerAttacked is set, and
	 * cleared once after it becomes null.
	 */
	public PastLocation entityPastLocations = new PastLocation();
	
	
	
	
	/**
	 * Reads from and to but never advances them, so the caller must store the new pair before
	 * calling this if the speeds are to reflect the latest move.
	 */
	public void update() {
		// Nothing happens until a user is attached, and then only when strictly more than 500 ms
		// have passed since User.lastJoin. At exactly 500 ms nothing changes, currentTick
		// included.
		if (user != null) {
			// skip the first half second after joining
			if (System.currentTimeMillis() - user.lastJoin > 500L) {
				this.distanceToGround = (int) MathUtil.getDistanceToGround(user.player);
			    this.onGround = PlayerUtils.isOnGround(this.user.player.getLocation());
			    // distanceToGround and onGround above are refreshed even when this check fails.
			    if (to != null && from != null) {
			    	if (onGround) {
			    		airTicks = 0;
			    		// Capped at 50, so a long stand on the ground reads 50 rather than its
			    		// full length.
			    		if (groundTicks < 50) {
				    		groundTicks++;
			    		}
			    	} else {
			    		// Any update off the ground resets the ground count to 0 at once.
			    		groundTicks = 0;
			    		
			    		// Same 50 cap: after 60 airborne updates airTicks reads 50.
			    		if (airTicks < 50) {
			    			airTicks++;
			    		}
			    	}
			    	
			    	
			    	
			    	// iceTicks only counts up here, to at most 50; MoveEvent lowers it away from ice.
			    	if (BlockUtils.isIce(this.user.player.getLocation().getBlock())) {
			    		// The block tested is the one at the player's current location, not at to.
			    		if (iceTicks < 50) {
				    		iceTicks++;
			    		}
					}
			    	
			    	// Horizontal and vertical components are taken from the same pair, measured
			    	// from the earlier position to the later one.
			    	moveSpeed = PlayerUtils.getHorizontalDistance(from, to);
			    	verticalSpeed = PlayerUtils.getVerticalDistance(from, to);
			    	
			    	
			    }
			    currentTick++;
			}
		}
	}
	
	
	
}
