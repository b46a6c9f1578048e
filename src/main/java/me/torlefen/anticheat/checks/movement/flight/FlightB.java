/*
 * Flags hovering: a MOVE update with no vertical change while more than two blocks above the
 * ground, with air around the player's block, not on ground, over ten air ticks and no ground
 * ticks. Vehicles, creative mode, allowed flight, walls, webs, fences, nearby boats and recent
 * teleports return early without touching the counter. Every other move lowers the counter by one.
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
import me.torlefen.anticheat.util.MovementUtils;

import org.bukkit.GameMode;
import org.bukkit.entity.Entity;

public class FlightB extends Check {

    public FlightB() {
        super(true, "Flight", "B", CheckType.MOVEMENT);
        this.setBanVL(10);
    }
    
    @Target
    public void onMove(PlayerUpdateEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        if (user == null || e.getEventType() != PlayerUpdateEvent.EventType.MOVE || user.player.isInsideVehicle()
                || user.player.getGameMode().equals(GameMode.CREATIVE)
                || user.player.getAllowFlight() || BlockUtils.isNearWall(user.player)
                || BlockUtils.isNearWeb(user.player)) {
            return;
        }

        if (BlockUtils.isFence(user.player.getLocation().getBlock())) {
            return;
        }

        // If any entity within three blocks has a string form equal to "CraftBoat", ignoring case,
        // the move is skipped.
        for(Entity ent : user.player.getNearbyEntities(3, 3, 3)) {
            if(ent.toString().equalsIgnoreCase("CraftBoat")) {
                return;
            }
        }

        if (System.currentTimeMillis() - user.movementHelper.lastTeleport < 1000) {
            return;
        }

        // Both tests pass only when the two Y values are exactly equal. Any vertical change,
        // however small, falls through to the decay below.
        if (e.getTo().getY() == e.getFrom().getY() || Math.abs(e.getTo().getY() - e.getFrom().getY()) == 0.0) {
            if (MathUtil.getDistanceToGround(user.player) > 2.0) {
                if (MovementUtils.airAround(e.getPlayer().getLocation().getBlock()) && !user.movementHelper.onGround
                        && user.movementHelper.airTicks > 10 && user.movementHelper.groundTicks < 1) {
                    // This is a post-increment, so counting from zero the seventh hovering move
                    // flags. The counter is not reset, so every further hovering move flags as
                    // well.
                    if (user.movementHelper.flyBVerbose++ > 5) {
                        flag(user.player);
                    }
                    // Returning here skips the decay below, so the counter only falls on moves
                    // that are not hovering.
                    return;
                }
            }
        }

        user.movementHelper.flyBVerbose -= user.movementHelper.flyBVerbose > 0 ? 1 : 0;
    }
}
