/*
 * Flags players who have been falling for more than 30 ticks but drop less than half a block per
 * move. Liquids, webs, flying, recent velocity and nearby slime, ladders, walls or fences leave
 * the counter untouched. Matching moves raise a per-user counter and other moves lower it.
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

/**
 * Flags players who have been falling for a long time
 * while descending too slowly.
 */
public class FlightJ extends Check {
	public FlightJ() {
		super(true, "Flight", "J", CheckType.MOVEMENT);
	}
	
	@Target
	public void onMove(PlayerUpdateEvent e) {
		final User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
		if (user != null)
			if (e.getEventType() == PlayerUpdateEvent.EventType.MOVE) {
				if (!BlockUtils.isNearLiquid(user.player))
				{
				if (!BlockUtils.isNearWeb(user.player)) {
					if (!user.player.isFlying()) {
					// For 750 ms after the player receives velocity, the move is skipped without
					// touching the counter.
					if (TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750) return;
						if (BlockUtils.isNearSlime(user.player)) return;
					if(!BlockUtils.isNearLadder(user.player)){
						if (BlockUtils.isNearWall(user.player)) return;
						if (BlockUtils.isNearFence(user.player)) return;
						// A positive value means rising. Only level moves or small drops count;
						// for example, -0.3 counts while -0.6 lowers the counter.
						double yDiff = e.getTo().getY() - e.getFrom().getY();
						 if (!user.movementHelper.onGround && user.movementHelper.getFallDistanceTicks() > 30
								 && yDiff <= 0.0 && yDiff > -0.5) {
							 // The comparison runs before the increment, so the twelfth matching
							 // move without decay is the first to flag.
							 if (user.movementHelper.flyJVerbose++ > 10) {
								 flag(user.player);
							 }
						 } else {
							 user.movementHelper.flyJVerbose -= user.movementHelper.flyJVerbose > 0 ? 1 : 0;
						 }
					}
					}
				}
				}
			}
	}
}
