/*
 * Flags horizontal speed on the ground by comparing each move's horizontal distance against fixed
 * limits, with a higher limit when the player has a speed effect. Each move reads the from/to
 * locations kept in the user's movement helper, probes the blocks under the destination, and
 * stores the ground result so the next move can require two grounded moves in a row. Two counters
 * in the movement helper carry state between moves: one counts back-to-back qualifying moves and
 * the other builds toward the flag.
 */
package me.torlefen.anticheat.checks.movement.speed;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class SpeedJ extends Check {

    public SpeedJ() {
        super(true,"Speed","J", CheckType.MOVEMENT);
    }
    
    
    /**
     * Set and read within one move. The previous ground state is kept per player in the movement
     * helper.
     */
    double lastongroundspeed;
    /**
     * Samples a 3x3 grid at offsets -0.3, 0 and 0.3 on both horizontal axes, half a block below
     * the location, and returns true at the first sample that is not air. The grid is symmetric,
     * so passing z and x in swapped order to add() reaches the same nine points.
     */
    public static boolean IsNearGround(Location loc){
    		double expand = 0.3;
    		for(double x = -expand; x <= expand; x += expand){
    			for(double z = -expand; z <= expand; z += expand){
    				if(loc.clone().add(z, -0.5001, x).getBlock().getType()!=Material.AIR){
    					return true;
    				}
    			}
    		}
            return false;
    }
    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null)
            return;
        if(!e.getPlayer().isInsideVehicle() && !e.getPlayer().getGameMode().equals(GameMode.CREATIVE) && !e.getPlayer().getAllowFlight()){
            if (TimeUtils.elapsed(user.miscHelper.lastVelocity) >= 750 && !user.isLagging() ){
                final double speed = Math.sqrt(Math.pow(user.movementHelper.to.getX() - user.movementHelper.from.getX(), 2) + Math.pow(user.movementHelper.to.getZ() - user.movementHelper.from.getZ(), 2));
                float friction = 0.91f;
                boolean onground = IsNearGround((user.movementHelper.to));
                // lastongroundspeed always equals this move's speed, so the next three lines
                // reduce to speed * (1 - 0.91) * 112, about speed * 10.08. The limit 7.4 then
                // means a move of about 0.734 blocks, and 6.4 means about 0.635.
                lastongroundspeed = speed;
                double shiftedSpeed = lastongroundspeed* friction;
                double newdistance =lastongroundspeed- shiftedSpeed;
                double updateddistance = newdistance * 112;
                   
                // The previous ground state must be read before the current one is stored, or the
                // two-in-a-row condition would compare the move with itself.
                boolean lastOnGround = user.movementHelper.speedJLastOnGround;
                user.movementHelper.speedJLastOnGround = onground;
                if (e.getPlayer().hasPotionEffect(PotionEffectType.SPEED)){
                    if (updateddistance > 7.4 && onground && !e.getPlayer().isFlying() && lastOnGround && e.getPlayer().getVehicle() == null) {
                        
	                    // speedTicks counts back-to-back qualifying moves. The first after a break
	                    // resets speedJTick; each following one adds to it.
	                    if ((++user.movementHelper.speedTicks) >= 2) {
	                    	++user.movementHelper.speedJTick;
	                         // speedJTick is reset only when a run of qualifying moves restarts,
	                         // so once it reaches 7 every further qualifying move in the run flags
	                         // again.
	                         if (user.movementHelper.speedJTick >= 7 ){
	                             flag(user.player);
	                         }
	                    }
	                    else{
	                        user.movementHelper.speedJTick=0;
	                    }
	                 }
                    else {
	                    // A move that fails the condition clears only speedTicks. speedJTick is
	                    // kept until the next qualifying move resets it.
	                    user.movementHelper.speedTicks=0;
                    }
             	}   else if (updateddistance > 6.4 && onground && !e.getPlayer().isFlying() && lastOnGround && e.getPlayer().getVehicle() == null) {

	                    	if ((++user.movementHelper.speedTicks) >= 2) {
	                    	++user.movementHelper.speedJTick;
	                         if (user.movementHelper.speedJTick >= 7 ){
	                         flag(user.player);
	                         }
	                    	} else {
	                    	user.movementHelper.speedJTick=0;
	                   }
                  
					} else {
				  user.movementHelper.speedTicks=0;
				}
      	}
        }
    }
}
