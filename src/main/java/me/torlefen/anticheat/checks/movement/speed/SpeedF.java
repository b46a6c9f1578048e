/*
 * Builds a horizontal speed limit from air and ground ticks, the speed effect, ice, a block
 * overhead, stair or slab contact and fall ticks, then counts moves that exceed it. The count is
 * loaded from movementHelper at the start of each move, changed, and written back at the end, so
 * it carries over per player. When it passes 7 it flags and resets to 0. Moves with no position
 * change, permission to fly, nearby walls, fences, slime or liquid, vehicles, or velocity within
 * 1250 ms are skipped.
 */
package me.torlefen.anticheat.checks.movement.speed;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MathUtil;
import me.torlefen.anticheat.util.MovementUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class SpeedF extends Check {

    public SpeedF() {
        super(true, "Speed", "F", CheckType.MOVEMENT);
        this.setBanVL(10);
    }

    /**
     * A working value shared by every player on this check instance; the count that lasts between
     * moves lives in movementHelper.
     */
    int verbose;

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User data = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (data != null) {
            Location to = e.getTo();
            Location from = e.getFrom();
            Player p = e.getPlayer();
            if (to.getX() == from.getX() && to.getY() == from.getY() && to.getZ() == from.getZ()) {
                return;
            }
            if (p.getAllowFlight()
                    || BlockUtils.isNearWall(data.player)
                    || BlockUtils.isNearFence(data.player)
                    || TimeUtils.elapsed(data.miscHelper.lastVelocity) < 1250L
                    || data.player.isInsideVehicle()
                    || BlockUtils.isNearSlime(data.player)
                    || BlockUtils.isNearLiquid(data.player)) {
                return;
            }

            double speed = MathUtil.getHorizontalDistance(from, to);
            verbose = data.movementHelper.getSpeedFVerbose();
            double speedEffect = MovementUtils.getPotionEffectLevel(p, PotionEffectType.SPEED);
            double threshold = 0.0;
            // Base limit in the air: 0.39 * 0.986938064^airTicks for the first five ticks (about
            // 0.375 at tick 3), then 0.39 from tick 6 and 0.466 at exactly tick 13. On the ground:
            // 0.39 after five ticks, 0.62 at tick 3 and 0.4 otherwise.
            threshold += (data.movementHelper.getAirTicks() > 0
                    ? (data.movementHelper.getAirTicks() >= 6
                        ? (data.movementHelper.getAirTicks() == 13 ? 0.466 : 0.39)
                        : 0.39 * Math.pow(0.986938064, data.movementHelper.getAirTicks()))
                    : (data.movementHelper.getGroundTicks() > 5
                        ? 0.39
                        : data.movementHelper.getGroundTicks() == 3 ? 0.62 : 0.4));
            // Only the ground branch is multiplied by the effect level and then has 1.0 added, so
            // on the ground this term is 1.0 plus up to 0.018 per level. In the air it is 0.014 -
            // 0.001 * airTicks, for example 0.011 at tick 3.
            threshold += (data.movementHelper.getAirTicks() > 0
                ? 0.014 + (-0.001 * data.movementHelper.getAirTicks())
                : (0.018 - (data.movementHelper.getGroundTicks() >= 6 ? 0 : (0.001 * data.movementHelper.getGroundTicks())))
                    * speedEffect + 1.0);

            threshold = (data.movementHelper.getAboveBlockTicks() > 0 ? threshold += 0.25 : threshold);
            threshold = (data.movementHelper.getIceTicks() > 0 ? threshold += 0.14 : threshold);
            threshold = (data.movementHelper.getIceTicks() > 0 && data.movementHelper.getAboveBlockTicks() > 0 ? threshold += 0.24 : threshold);
            threshold += (BlockUtils.isStair(p.getLocation().getBlock()) || BlockUtils.isSlab(p.getLocation().getBlock()) ? 0.12 : 0.0);
            threshold += (MovementUtils.getPotionEffectLevel(data.player, PotionEffectType.SPEED) == 1 ? 0.01 : 0.0);
            threshold += (MovementUtils.getPotionEffectLevel(data.player, PotionEffectType.SPEED) == 2 ? 0.03 : 0.0);
            // Together with the earlier 0.25 step, a block overhead adds 0.45 in total.
            threshold += (data.movementHelper.getAboveBlockTicks() > 0 ? 0.20 : 0.0);
            threshold += (data.movementHelper.getFallDistanceTicks() > 8 ? 0.30 : 0.0);
            if (speed > threshold) {
                verbose += 1;
            }
            else {
                verbose = verbose > 0 ? verbose-=1 : 0;
            }
            if(verbose > 7){
                flag(p);
                verbose = 0;
            }
            data.movementHelper.setSpeedFVerbose(verbose);
        }
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e)
    {
        // Clears only the shared field; the next onMove reloads the count from movementHelper
        // before using it.
        verbose = 0;
    }
}
