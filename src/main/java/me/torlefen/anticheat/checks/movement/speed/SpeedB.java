/*
 * Compares each airborne horizontal move with the previous one, scaled down by an air friction of
 * 0.91, and flags when the move grows by more than that decay allows. The squared horizontal
 * distance and the ground state are saved to movementHelper on every run, even when a recent
 * velocity makes the method return early. This gives the next event a baseline. Players who can
 * fly, are in creative, are near liquid, are in a vehicle, are on a climbable block or are lagging
 * are skipped.
 */
package me.torlefen.anticheat.checks.movement.speed;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class SpeedB extends Check {

    public SpeedB() {
        super(true, "Speed", "B", CheckType.MOVEMENT);
        this.setBanVL(10);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null || user.isLagging()) return;
        if (user != null && !user.player.getAllowFlight() && !user.player.getGameMode().equals(GameMode.CREATIVE)
                && !BlockUtils.isNearLiquid(user.player) && !user.player.isInsideVehicle()
                && !BlockUtils.isClimbableBlock(user.player.getLocation().getBlock())) {
            // Compares the horizontal movement with the last one reduced by air friction.
            Location from = user.movementHelper.from;
            Location to = user.movementHelper.to;

            double distX = to.getX() - from.getX();
            double distZ = to.getZ() - from.getZ();

            // This is a squared distance, and lastDist stores the squared value too, so both sides
            // of the comparison stay in the same units.
            double dist = distX * distX + distZ * distZ;

            double lastDist = user.movementHelper.lastDist;
            user.movementHelper.lastDist = dist;

            boolean onGround = user.movementHelper.onGround;
            boolean lastOnGround = user.movementHelper.lastOnGround;
            user.movementHelper.lastOnGround = onGround;

            float friction = 0.91f;
            double shiftLastDist = lastDist * friction;
            double equalness = dist - shiftLastDist;
            // Scales the difference so it can be compared with 1.04. For example, lastDist 0.1
            // shifts to 0.091, and a dist of 0.1 then gives 0.009 * 138 = 1.242, which counts as
            // too fast.
            double shiftedEqualness = equalness * 138;
            if (TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750) return;
            if (!onGround && !lastOnGround && e.getTo().getY() != e.getFrom().getY()) {
                if (shiftedEqualness >= 1.04) {
                    if (user.movementHelper.speedBVerbose++ > 1) {
                        flag(user.player);
                    }
                } else {
                    user.movementHelper.speedBVerbose -= user.movementHelper.speedBVerbose > 0 ? 1 : 0;
                }
            }
        }
    }
}
