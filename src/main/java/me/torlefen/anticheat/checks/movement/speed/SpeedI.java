/*
 * Flags a single horizontal move that reaches a hard speed ceiling, with no counter to smooth it
 * out. The ceiling is 0.6225 with no speed effect, 0.652 at level 1 and 0.710 at level 2. Ice,
 * stairs, half blocks, creative, liquid, permission to fly, vehicles, slime, a block overhead,
 * lag, pistons and speed above level 2 end the check. A teleport within 1000 ms and any velocity
 * within the last 1250 ms also end it.
 */
package me.torlefen.anticheat.checks.movement.speed;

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

public class SpeedI extends Check {

    public SpeedI() {
        super(true, "Speed", "I", CheckType.MOVEMENT);
        this.setBanVL(7);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user != null) {
            double speed = MovementUtils.getHorizontalDistanceSpeed(e.getTo(), e.getFrom(), e.getPlayer());
            if (user.movementHelper.getIceTicks() > 0
                    || BlockUtils.isNearStair(user.player)
                    || BlockUtils.isNearHalfBlock(user.player)
                    || BlockUtils.isNearIce(user.player)
                    || user.player.getGameMode().equals(GameMode.CREATIVE)
                    || BlockUtils.isNearLiquid(user.player)
                    || user.player.getAllowFlight()
                    || user.player.isInsideVehicle()
                    || user.movementHelper.getSlimeTicks() > 0
                    || user.movementHelper.getAboveBlockTicks() > 0
                    || user.isLagging()
                    || MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) > 2
                    || BlockUtils.isNearPiston(user.player)) {
                return;
            }


            // Skips moves right after a teleport, so the position jump from the teleport is not
            // measured as movement.
            if (System.currentTimeMillis() - user.movementHelper.lastTeleport < 1000L) {
                return;
            }

            if (TimeUtils.elapsed(user.miscHelper.lastVelocity) > 1250L) {
                // Each speed level is held to its own limit. For example, 0.64 flags with no
                // effect but not at level 1, where the limit is 0.652.
                if ((speed >= (0.6225) && !e.getPlayer().hasPotionEffect(PotionEffectType.SPEED))
                        || (speed >= (0.652) && MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) == 1)
                        || (speed >= (0.710) && MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.SPEED) == 2)
                ) {
                    this.flag(user.player);

                }
            }
        }
    }
}
