/*
 * Flags fast airborne horizontal movement only while the player is near a piston and not in a
 * vehicle. The move must exceed 0.65, the player must be off slabs, stairs and ice, and the final
 * decision is made by speedEVerbose.flag(7, 1500L). Velocity within 750 ms or permission to fly
 * ends the check first.
 */
package me.torlefen.anticheat.checks.movement.speed;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MovementUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class SpeedE extends Check {
	public SpeedE() {
		super(true, "Speed", "E", CheckType.MOVEMENT);
		this.setBanVL(10);
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
		if (user == null)
			return;

		double speed = MovementUtils.getHorizontalDistanceSpeed(e.getTo(), e.getFrom(), user.player);



		if (TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750L || user.player.getAllowFlight())
			return;

        // The check goes on only near a piston; everywhere else it ends here.
        if (BlockUtils.isNearPiston(user.player) && !user.player.isInsideVehicle()) {
			if (user != null && user.movementHelper.airTicks > 0 && !user.movementHelper.onGround
                    && !BlockUtils.isSlab(user.player.getLocation().getBlock())
                    && !BlockUtils.isStair(user.player.getLocation().getBlock()) &&  speed > 0.650) {
				if (!BlockUtils.isNearIce(user.player))
					if (user.movementHelper.speedEVerbose.flag(7, 1500L)) {
						this.flag(user.player);
					}
			}

		}
	}
}
