/*
 * Checks airborne vertical motion against a gravity step: each move's Y change should equal the
 * previous change minus 0.08, times 0.98. The previous Y change and two earlier ground samples are
 * kept on the user's movement helper. They are updated only for moves that get past the
 * exemptions. When the server and all three ground samples report no ground and the actual change
 * misses the prediction by 0.001 or more, a counter rises toward a flag; matching moves lower it.
 */
package me.torlefen.anticheat.checks.movement.flight;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.PlayerUpdateEvent;
import me.torlefen.anticheat.base.manager.event.custom.event.Target;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.potion.PotionEffectType;

public class FlightC extends Check {

    public FlightC() {
        super(true, "Flight", "C", CheckType.MOVEMENT);
        this.setBanVL(10);
    }

    @Target
    public void onMove(PlayerUpdateEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null || e.getEventType() != PlayerUpdateEvent.EventType.MOVE) {
            return;
        }

        for (Entity ent : user.player.getNearbyEntities(3, 3, 3)) {
            if (ent.toString().equalsIgnoreCase("CraftBoat")) {
                return;
            }
        }

        // Any tick with a block overhead skips the move, since hitting a ceiling cuts the rise
        // short of the prediction.
        if (user.movementHelper.getAboveBlockTicks() > 0) {
            return;
        }

        if (System.currentTimeMillis() - user.movementHelper.lastTeleport < 1000 || BlockUtils.isNearCarpet(user.player)) {
            return;
        }

        if (e.getPlayer().getGameMode().equals(GameMode.CREATIVE) || e.getPlayer().getAllowFlight()
                || e.getPlayer().hasPotionEffect(PotionEffectType.JUMP) || e.getPlayer().getVehicle() != null
                || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.SPONGE
                || BlockUtils.isClimbableBlock(e.getPlayer().getLocation().getBlock())
                || BlockUtils.isWeb(e.getPlayer().getLocation().getBlock()) || BlockUtils.isNearLiquid(user.player)
                || user.player.isInsideVehicle() || BlockUtils.isNearPiston(user.player)) {
            return;
        }

        if (TimeUtils.elapsed(user.miscHelper.lastVelocity) < 1250 || BlockUtils.isNearWeb(user.player) || BlockUtils.isNearSnow(user.player)) {
            return;
        }

        // The new value is stored before the comparison, so the next move predicts from this one
        // whatever the outcome.
        double distY = e.getTo().getY() - e.getFrom().getY();
        double lastDistY = user.movementHelper.lastDistY;
        user.movementHelper.lastDistY = distY;

        // Example: a previous change of 0.42 predicts (0.42 - 0.08) * 0.98 = 0.3332. An actual
        // change of 0.34 misses by more than 0.001 and counts.
        double predictedDist = (lastDistY - 0.08) * 0.98f;
        boolean onGround = isNearGround(e.getTo());
        // Shifting the values keeps a three-sample ground history: the current sample, the last
        // one and the one before it.
        boolean lastOnGround = user.movementHelper.lastOnGround, lastLastOnGround = user.movementHelper.lastLastOnGround;
        user.movementHelper.lastOnGround = onGround;
        user.movementHelper.lastLastOnGround = lastOnGround;

        // Skips predictions smaller than 0.005 in size, which occur where the vertical speed
        // crosses zero, and any move where ground appeared in the last three samples.
        if (!user.movementHelper.onGround && !onGround && !lastOnGround && !lastLastOnGround && Math.abs(predictedDist) >= 0.005) {
            if (!isRoughlyEqual(distY, predictedDist)) {
                // Counting from zero, the seventh mismatching move flags, and the counter then
                // restarts.
                if (user.movementHelper.flyCVerbose++ > 5) {
                    flag(user.player);
                    user.movementHelper.flyCVerbose = 0;
                }
            } else {
                user.movementHelper.flyCVerbose -= user.movementHelper.flyCVerbose > 0 ? 1 : 0;
            }
        }
    }

    /**
     * The test is strictly less than 0.001, so a difference of exactly 0.001 counts as a mismatch.
     */
    public boolean isRoughlyEqual(double d1, double d2) {
        return Math.abs(d1 - d2) < 0.001;
    }

    /**
     * Probes a 3 by 3 grid at x and z offsets of -0.3, 0 and 0.3, each 0.5001 below the location.
     * Any non-air block found there counts as ground.
     */
    public boolean isNearGround(Location location) {
        double expand = 0.3D;
        for (double x = -expand; x <= expand; x += expand) {
            for (double z = -expand; z <= expand; z += expand) {
                // Cloning keeps add from moving the event's own location.
                if (location.clone().add(x, -0.5001D, z).getBlock().getType() != Material.AIR) {
                    return true;
                }
            }
        }
        return false;
    }
}
