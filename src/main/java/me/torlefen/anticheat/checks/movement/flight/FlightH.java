/*
 * Watches each movement update for players who stay high in the air with almost no vertical
 * motion. Teleports within the last second, fence gates, nearby blocks such as webs, snow, carpets
 * or walls, and nearby boats all end the handler early. The remaining moves build or drain a
 * per-user hover counter held in the user's movement helper. The counter must keep rising over
 * several moves before a flag is raised.
 */
package me.torlefen.anticheat.checks.movement.flight;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.PlayerUpdateEvent;
import me.torlefen.anticheat.base.manager.event.custom.event.Target;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MathUtil;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.entity.Entity;

/**
 * Flags players who hover in the air, barely moving vertically
 * while high above the ground.
 */
public class FlightH extends Check {

    public FlightH() {
        super(true, "Flight", "H", CheckType.MOVEMENT);
        setBanVL(10);
    }

    @Target
    public void onMove(PlayerUpdateEvent e) {
        final User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user != null) {
            if (e.getEventType() == PlayerUpdateEvent.EventType.MOVE) {
                // Positions right after a teleport are not real movement, so the first 1000 ms
                // after one are ignored.
                if (System.currentTimeMillis() - user.movementHelper.lastTeleport < 1000) {
                    return;
                }
                if (BlockUtils.isFenceGate(user.player.getLocation().getBlock())) {
                    return;
                }
                if (BlockUtils.isNearWeb(user.player)) {
                    return;
                }
                if (BlockUtils.isNearSnow(user.player)) {
                    return;
                }
                if (BlockUtils.isNearCarpet(user.player)) {
                    return;
                }
                if (BlockUtils.isNearWall(user.player)) {
                    return;
                }


                // Any entity within 3 blocks on each axis whose string form equals "CraftBoat"
                // (case ignored) exempts the move, because riding or standing on boats can hold a
                // player still in the air.
                for (final Entity ent : user.player.getNearbyEntities(3, 3, 3)) {
                    if (ent.toString().equalsIgnoreCase("CraftBoat")) {
                        return;
                    }
                }

                if (!user.player.getGameMode().equals(GameMode.CREATIVE) && !user.player.isInsideVehicle() && !user.player.getAllowFlight()) {
                    // Only the size of the vertical step counts; for example, going from y 70.000
                    // to 70.005 gives 0.005, which is under the 0.009 limit.
                    final double y = Math.abs(user.movementHelper.to.getY() - user.movementHelper.from.getY());
                    if (!user.movementHelper.onGround && !BlockUtils.isNearLiquid(user.player) && TimeUtils.elapsed(user.miscHelper.lastVelocity) > 750
                            && !BlockUtils.isNearPiston(user.player) && !BlockUtils.isNearWall(user.player)
                            && y < .009 && MathUtil.getDistanceToGround(e.getPlayer()) > 2) {
                        // The counter is compared before it is raised, so values 0 to 5 pass
                        // silently and the seventh matching move without enough decay is the first
                        // to flag.
                        if (user.movementHelper.flightHVerbose++ > 5) {
                            flag(user.player);
                        }
                    } else {
                        // Any move that does not look like hovering lowers the counter by one,
                        // never below zero, so brief hovers fade away.
                        user.movementHelper.flightHVerbose -= user.movementHelper.flightHVerbose > 0 ? 1 : 0;
                    }
                }
            }
        }
    }
}
