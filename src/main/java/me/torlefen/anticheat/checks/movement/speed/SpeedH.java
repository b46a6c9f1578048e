/*
 * Compares moveSpeed with fixed limits for a player who has been on the ground for over 70 ticks
 * without sprinting. The limits are 0.2208 with no speed effect, 0.265 at level 1 and 0.315 at
 * level 2. A move over the matching limit raises speedHVerbose, and any other move lowers it by
 * one, never below zero. Nothing is checked on ice, while sneaking, in the air, in a vehicle,
 * after velocity within 750 ms, near trapdoors, stairs, half blocks or liquid, or while falling.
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

public class SpeedH extends Check{
    public SpeedH() {
        super(true, "Speed", "H", CheckType.MOVEMENT);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());



        if(user != null){
            if (user.movementHelper.getIceTicks() > 0
                    || user.movementHelper.getSprintTicks() > 0
                    || user.movementHelper.packetSneaking
                    || user.movementHelper.getAirTicks() > 0
                    || user.movementHelper.getGroundTicks() == 0
                    || user.player.isInsideVehicle()
                    || TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750L
                    || BlockUtils.isNearTrapDoor(user.player)
                    || user.movementHelper.getSprintTicks() > 0
                    || BlockUtils.isNearStair(user.player)
                    || BlockUtils.isNearHalfBlock(user.player)
                    || BlockUtils.isNearLiquid(user.player)
                    || user.movementHelper.getFallDistanceTicks() > 0) {
                return;
            }

            // For example, moveSpeed 0.27 at level 1 counts because it is above 0.265. Yet 0.25 at
            // level 1 lowers the counter, even though it is above 0.2208.
            double limit = 0.2208, limitspeed1 = 0.265, limitspeed2 = 0.315;

            // Uses the sprint state tracked from packets. While it is set, the counter is neither
            // raised nor lowered.
            if(!user.movementHelper.packetSprinting){
                // A speed level above 2 matches none of the three tiers, so those moves only lower
                // the counter.
                if((user.movementHelper.moveSpeed > limit
                        && user.movementHelper.getSprintTicks() < 1
                        && user.movementHelper.onGround
                        && user.movementHelper.getGroundTicks() > 70
                        && !user.player.hasPotionEffect(PotionEffectType.SPEED)
                        && user.movementHelper.getSpeedPotionTicks() < 1)
                        || (user.movementHelper.moveSpeed > limitspeed1
                            && user.movementHelper.getSprintTicks() < 1
                            && user.movementHelper.onGround
                            && user.movementHelper.getGroundTicks() > 70
                            && MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) == 1)
                            || (user.movementHelper.moveSpeed > limitspeed2
                                && user.movementHelper.getSprintTicks() < 1
                                && user.movementHelper.onGround
                                && user.movementHelper.getGroundTicks() > 70
                                && MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) == 2)){
                    if(user.movementHelper.speedHVerbose++ > 7){
                    }
                } else {
                    user.movementHelper.speedHVerbose -= user.movementHelper.speedHVerbose > 0 ? 1 : 0;
                }
            }
        }
    }
}
