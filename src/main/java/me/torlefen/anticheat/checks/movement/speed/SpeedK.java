/*
 * Flags steady ground movement that stays above a fixed horizontal speed across many moves, using
 * two counters in the user's movement helper. The first rises on each suspicious move and falls by
 * one on other moves. Once it is past 7, each further suspicious move raises the second counter,
 * and the check flags when the second counter passes 3.
 */
package me.torlefen.anticheat.checks.movement.speed;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MovementUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class SpeedK extends Check {
    public SpeedK() {
        super(true, "Speed", "K", CheckType.MOVEMENT);
    }


    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null)
            return;
        double speed = MovementUtils.getHorizontalDistanceSpeed(e.getTo(),e.getFrom(), user.player);
        if (TimeUtils.elapsed(user.miscHelper.lastVelocity) >= 750 && !user.player.isInsideVehicle() && !user.player.getAllowFlight() && !BlockUtils.isNearIce(user.player)){
            if(user.player.hasPotionEffect(PotionEffectType.SPEED)){
                // The same 0.2 is subtracted for any speed effect level.
                speed -= 0.20000000298023224D;
            }
            // Only flat moves count, made after more than 10 ground ticks and faster than 0.3
            // after any effect allowance.
            if (user != null && !user.isLagging() && e.getTo().getY() == e.getFrom().getY() && user.movementHelper.getGroundTicks() != 0 && !BlockUtils.isHalfBlock(user.player.getLocation().getBlock())
                    && speed > 0.3 && (user.movementHelper.onGround && user.movementHelper.getGroundTicks() > 10)) {
                user.movementHelper.speedKVerbose++;
                if(user.movementHelper.speedKVerbose > 7){
                    user.movementHelper.speedKVerbose2++;
                }

            } else {
                // Decays by one and never goes below zero.
                user.movementHelper.speedKVerbose -= user.movementHelper.speedKVerbose > 0 ? 1 :0;
            }
            if(user.movementHelper.speedKVerbose2 > 3){
                flag(user.player);
                // Only the second counter is cleared. If the first counter is still above 7, four
                // more suspicious moves are enough to flag again.
                user.movementHelper.speedKVerbose2 = 0;
            }

        }

    }
}
