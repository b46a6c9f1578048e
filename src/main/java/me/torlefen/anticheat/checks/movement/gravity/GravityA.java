/*
 * Checks each upward move of a player against the previous move's vertical distance and the
 * server-side velocity, and flags a rise that does not match. Many situations skip the check
 * early: falling, recent TNT or other velocity, nearby slime, soul sand, pistons, half blocks,
 * stairs, chests or boats. The vertical distance is stored on the user's movement helper only at
 * the end of onMove, so every early return leaves the older value in place for the next event.
 * Whether to report is left to the gravity counter's flag(10, 500L) call.
 */
package me.torlefen.anticheat.checks.movement.gravity;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

@SuppressWarnings("deprecation")
public class GravityA extends Check {

    public GravityA() {
        super(true, "Gravity", "A", CheckType.MOVEMENT);
        setBanVL(15);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null) {
            return;
        }
        // Difference of the absolute heights, so it is never negative; for example, a move from
        // 64.0 to 64.42 gives 0.42.
        double gravityY = Math.abs(Math.abs(e.getTo().getY()) - Math.abs(e.getFrom().getY())) ;
        // Read before any early return; it is the value from the last event that reached the final
        // setGravity call.
        double lastGravityY = user.movementHelper.getGravity();
        if (e.getTo().getY() < e.getFrom().getY()
                || (TimeUtils.elapsed(user.miscHelper.lastVelocityTNT) < 2000L)
                || (BlockUtils.isNearSlime(user.player) || user.movementHelper.isHasBouncedOnSlime())
                || (BlockUtils.isNearSoulSand(user.player))
                || (TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750L)
                || (BlockUtils.isNearSlime(user.player))
                || (BlockUtils.isNearPiston(user.player))
                || (BlockUtils.isNearHalfBlock(user.player))
                || (BlockUtils.isNearStair(user.player))
                || (BlockUtils.isChest(user.player.getLocation().getBlock()))
                ) {
            return;
        }
        // Boats are matched by the string form of each entity within 3 blocks on every axis, and a
        // match also skips storing the new distance.
        for (Entity ent : user.player.getNearbyEntities(3.0, 3.0, 3.0)) {
            if (ent.toString().equalsIgnoreCase("CraftBoat")) {
                return;
            }
        }
        // Skips when the previous distance falls inside the narrow band between 0.4044447 and
        // 0.404444999.
        if ((lastGravityY < 0.404444999) && (lastGravityY > 0.4044447))
            return;
        if (!user.movementHelper.onGround && !user.player.isInsideVehicle()
                && !user.player.getAllowFlight()
                && !user.player.getGameMode().equals(GameMode.CREATIVE)) {
            // A previous distance of exactly zero or exactly 0.41999998688697815 is never
            // compared.
            if ((lastGravityY != 0.0) && (lastGravityY != 0.41999998688697815)) {
                if (Anticheat.isOneDotSeven || Anticheat.isOneDotEight) {
                    // Counts only when the server velocity's Y differs from the previous distance
                    // by more than 1.0E-6; for example, 0.33 against 0.25 passes.
                    if (Math.abs(e.getPlayer().getVelocity().getY() - lastGravityY) > 1.0E-6) {

                        if (!user.movementHelper.onGround && e.getFrom().getY() < e.getTo().getY()) {

                            // While rising, a velocity Y of zero or more, or one below -0.392, is
                            // treated as a mismatch.
                            if ((e.getPlayer().getVelocity().getY() >= 0.0) || (e.getPlayer().getVelocity().getY() < -0.392)) {
                                if (user.movementHelper.gravity.flag(10, 500L))
                                    flag(user.player);
                            }

                        }
                    }
                }
            }
        }
        user.movementHelper.setGravity(gravityY);
    }
}
