/*
 * Flags any single move whose horizontal speed passes a hard cap, with no counter to build up
 * first. The cap is 0.6225 without a speed effect, 0.652 at level 1 and 0.71 at level 2. A long
 * chain of early returns skips ice, stairs, half blocks, liquid, slime, blocks overhead, hills,
 * pistons, vehicles, flight, creative mode, lag, effect levels above 2, and teleports within the
 * last second.
 */
package me.torlefen.anticheat.checks.movement.speednew;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MovementUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class SpeedE extends Check {
    public SpeedE() {
        super(true,"Speed","E",CheckType.MOVEMENT);
        setBanVL(7);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e){
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user != null){
            double speed = MovementUtils.getHorizontalDistanceSpeed(e.getTo(),e.getFrom(),e.getPlayer());
            if (user.movementHelper.getIceTicks() > 0) return;
            if (BlockUtils.isNearStair(user.player)) return;
            if (BlockUtils.isNearHalfBlock(user.player)) return;
            if (BlockUtils.isNearIce(user.player)) return;
            if (user.player.getGameMode().equals(GameMode.CREATIVE)) return;
            if (BlockUtils.isNearLiquid(user.player)) return;
            if (user.player.getAllowFlight()) return;
            if (user.player.isInsideVehicle()) return;
            if (user.movementHelper.getSlimeTicks() > 0) return;
            if (user.movementHelper.getAboveBlockTicks() > 0) return;
            if (user.isLagging()) return;
            if (MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) > 2) return;
            if (BlockUtils.isNearPiston(user.player)) return;
            // Skips moves within 1000 ms after the teleport time stored in the movement helper.
            if (System.currentTimeMillis() - user.movementHelper.lastTeleport < 1000L) return;

            if (user.movementHelper.getAboveBlockTicks() > 0 || user.movementHelper.getHillTicks() > 0) return;
            // Requires more than 1250 ms since the last velocity, a longer wait than the 750 ms
            // used by the other speed checks.
            if (TimeUtils.elapsed(user.miscHelper.lastVelocity) > 1250) {
                // A player with a speed effect whose level is neither 1 nor 2 matches none of
                // these branches.
                if ((speed > 0.6225 && !e.getPlayer().hasPotionEffect(PotionEffectType.SPEED))
                        || (speed >= 0.6520D && MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) == 1)
                        || (speed >= 0.7100D && MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) == 2)) {
                    flag(user.player);
                }
            }
        }
    }
}
