/*
 * Flags aiming where the yaw change swings sharply from one move to the next while the pitch
 * change stays nearly the same, counting only moves within 750 ms of the player's last attack. The
 * counters and previous deltas live in the user's combat helper, so each move is compared with the
 * move before it.
 */
package me.torlefen.anticheat.checks.combat.aimassist;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.PlayerUpdateEvent;
import me.torlefen.anticheat.base.manager.event.custom.event.Target;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.TimeUtils;

public class AimAssistA extends Check {

	public AimAssistA() {
		super(true, "AimAssist", "A", CheckType.COMBAT);
	}

	@Target
	public void onMove(PlayerUpdateEvent e) {
		User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
		if (user == null)
			return;
		if (e.getEventType() != PlayerUpdateEvent.EventType.MOVE)
			return;
		// Moves with pitch at or beyond 89 degrees either way, near the limits of the view, are
		// skipped entirely.
		if (user.player.getLocation().getPitch() >= 89 || user.player.getLocation().getPitch() <= -89)
			return;
		final float yawChange = Math.abs(e.getTo().getYaw() - e.getFrom().getYaw());
		final float pitchChange = Math.abs(e.getTo().getPitch() - e.getFrom().getPitch());
		// Each difference compares this move's delta with the previous move's delta; for example,
		// a yaw change of 4.0 after 2.0 gives 2.0, which is above the 1.5 limit.
		final float yawDifference = Math.abs(user.combatHelper.aimassistALastYawChange - yawChange);
		final float pitchDifference = Math.abs(user.combatHelper.aimassistALastPitchChange - pitchChange);
		if (TimeUtils.elapsed(user.combatHelper.lastAttacked) < 750) {
			if (yawDifference > 1.5 && pitchDifference <= 0.05 && pitchDifference >= 0) {
				user.combatHelper.aimassistAVerbose++;
				// Starting from zero, nine suspicious moves with no misses reach the flag: the
				// fourth through ninth raise the second counter to 6. A miss lowers only the first
				// counter, by one and never below zero.
				if (user.combatHelper.aimassistAVerbose > 3) {
					user.combatHelper.aimassistAVerbose2++;
				}
			} else {
				user.combatHelper.aimassistAVerbose = user.combatHelper.aimassistAVerbose > 0 ? user.combatHelper.aimassistAVerbose - 1 : user.combatHelper.aimassistAVerbose;
			}
		}
		// Tested on every move, even outside the attack window, and reset to zero after each flag.
		if (user.combatHelper.aimassistAVerbose2 > 5) {
			flag(user.player);
			user.combatHelper.aimassistAVerbose2 = 0;
		}
		// Stored on every move that passes the pitch guard, so the next comparison always uses the
		// immediately preceding move.
		user.combatHelper.aimassistALastYawChange = yawChange;
		user.combatHelper.aimassistALastPitchChange = pitchChange;
	}
}
