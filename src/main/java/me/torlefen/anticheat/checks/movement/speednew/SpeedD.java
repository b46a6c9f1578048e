/*
 * Flags a repeating vertical pattern: moves rising by about 0.419 to 0.420 blocks and moves
 * falling by the same amount. Both kinds are counted only while the player's reported Y velocity
 * is below -0.075 and no stairs, half blocks or liquid are near. Once both counters exceed 5, an
 * exact match between them flags. Both counters are then cleared whether or not the check flagged.
 */
package me.torlefen.anticheat.checks.movement.speednew;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class SpeedD extends Check {
    public SpeedD() {
        super(true,"Speed","D",CheckType.MOVEMENT);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e){
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
             if (user != null) {
                 final double deltaY = e.getTo().getY() - e.getFrom().getY();
                 final double vel = user.player.getVelocity().getY();
                 if(!BlockUtils.isNearStair(user.player) && vel < -0.075 && !BlockUtils.isNearHalfBlock(user.player) && !BlockUtils.isNearLiquid(user.player)) {
                     if (deltaY > 0.4190 && deltaY < 0.4200) user.movementHelper.motionDUpTicks++;
                     if (deltaY < -0.4190 && deltaY > -0.4200) user.movementHelper.motionDDownTicks++;
                     // Example: 6 up and 6 down moves flag. 6 up and 7 down moves clear both
                     // counters without a flag.
                     if (user.movementHelper.motionDUpTicks > 5 && user.movementHelper.motionDDownTicks > 5) {
                         if(user.movementHelper.motionDUpTicks != user.movementHelper.motionDDownTicks) {
                             user.movementHelper.motionDDownTicks = 0;
                             user.movementHelper.motionDUpTicks = 0;
                         } else if(user.movementHelper.motionDUpTicks == user.movementHelper.motionDDownTicks) {
                             flag(user.player);
                             user.movementHelper.motionDDownTicks = 0;
                             user.movementHelper.motionDUpTicks = 0;
                         }
                     }
                 }
        }
    }
}
