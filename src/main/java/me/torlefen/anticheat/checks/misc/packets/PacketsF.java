/*
 * Flags a chat packet sent shortly after user.lastFullblockMoved while the player is under 5
 * blocks from the ground. Players with any ice or water ticks, or near a web, are exempt.
 */
package me.torlefen.anticheat.checks.misc.packets;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MathUtil;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.event.EventHandler;

public class PacketsF extends Check {

	public PacketsF() {
		super(true, "Packets", "F", CheckType.MISC);
		setBanVL(5);
	}

	@EventHandler
	public void onPacket(CheckEvent e) {
		User user = e.getUser();

		if (user != null) {
			if (e.getType() == PacketManager.Type.CHAT) {
				// TimeUtils.elapsed must return less than 101 since the last full-block move. The
				// nested tests that follow must all pass, in order, before flag is called.
				if (TimeUtils.elapsed(user.lastFullblockMoved) < 101L
						&& MathUtil.getDistanceToGround(user.player) < 5.0) {
					if (user.movementHelper.getIceTicks() < 1) {
						if (user.movementHelper.getWaterTicks() < 1) {
							if (!BlockUtils.isNearWeb(user.player)) {
								flag(user.player);
							}
						}
					}
				}
			}
		}
	}

}
