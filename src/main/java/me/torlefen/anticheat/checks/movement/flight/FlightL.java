/*
 * Counts the block boundaries a player crosses horizontally during one airborne stretch. A flag
 * follows once that count stays above a limit for long enough. Being on the ground, and every
 * other exemption listed below, clears both the block count and the flag counter. The limit is
 * looser when descending, when the player has jump boost, or when the player is lagging.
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
import org.bukkit.entity.Entity;
import org.bukkit.potion.PotionEffectType;

/**
 * Flags players who cross too many blocks horizontally
 * without touching the ground.
 */
public class FlightL extends Check {

	public FlightL() {
		super(true, "Flight", "L", CheckType.MOVEMENT);
	}

	@Target
	public void onMove(PlayerUpdateEvent e) {
		final User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
		if (user != null)
			if (e.getEventType() == PlayerUpdateEvent.EventType.MOVE) {
				// Landing is one of these exemptions, so the block count only grows across moves
				// made without touching the ground.
				if (user.player.getGameMode().equals(GameMode.CREATIVE)
						|| BlockUtils.isNearFence(user.player)
						|| BlockUtils.isNearWall(user.player)
						|| BlockUtils.isNearWeb(user.player)
						|| BlockUtils.isNearLiquid(user.player)
						|| TimeUtils.elapsed(user.miscHelper.lastVelocityTNT) < 3000L
						|| user.player.isFlying()
						|| TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750
						|| user.player.getAllowFlight()
						|| user.movementHelper.onGround
						|| user.movementHelper.hasBouncedOnSlime) {
					// Both counters are reset here. The boat check below returns without
					// resetting, so time near a boat keeps the current counts.
					user.movementHelper.flightLBlocks = 0;
					user.movementHelper.flyLVerbose = 0;
					return;
				}
				for (final Entity ent : user.player.getNearbyEntities(3, 3, 3)) {
					if (ent.toString().equalsIgnoreCase("CraftBoat")) {
						return;
					}
				}

				// Only the first matching case applies: a descending move gets 50 even with jump
				// boost, and otherwise jump boost or lag gives 15.
				int max = 6;
				if (e.getTo().getY() < e.getFrom().getY()) {
					max = 50;
				} else if (user.player.hasPotionEffect(PotionEffectType.JUMP)) {
					max = 15;
				} else if (user.isLagging()) {
					max = 15;
				}

				Location from = e.getFrom();
				Location to = e.getTo();

				// A crossing is any change in the floored X or Z; for example, moving from x 10.9
				// to 11.1 turns floor 10 into 11 and adds one. Sub-block moves inside one cell add
				// nothing.
				double x = Math.floor(from.getX());
				double z = Math.floor(from.getZ());

				if ((Math.floor(to.getX()) != x) || (Math.floor(to.getZ()) != z)) {
					user.movementHelper.flightLBlocks++;
				}
				if (user.movementHelper.flightLBlocks > max) {
					// While the count is above the limit, the flag counter grows and flags from
					// the twelfth such move on. A later move within the limit lowers it by one,
					// stopping at zero.
					if (user.movementHelper.flyLVerbose++ > 10) {
						flag(user.player);
					}
				} else {
					user.movementHelper.flyLVerbose -= user.movementHelper.flyLVerbose > 0 ? 1 : 0;
				}
			}
	}
}
