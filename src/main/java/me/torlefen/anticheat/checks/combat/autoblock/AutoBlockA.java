/*
 * Flags attacks sent within 15 ms of a digging packet; the time of the digging packet is stored
 * per user in the movement helper. A verbose counter rises on each such attack and drops by one on
 * slower ones.
 */
package me.torlefen.anticheat.checks.combat.autoblock;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;

public class AutoBlockA extends Check {

	public AutoBlockA() {
		super(true, "AutoBlock", "A", CheckType.MOVEMENT);
		setBanVL(5);
	}

	@EventHandler
	public void onMove(CheckEvent e) {
		User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
		if (user == null)
			return;
		if (e.getType() == PacketManager.Type.DIGGING) {
			user.movementHelper.lastTimeNoSlow = System.currentTimeMillis();
		} else if (e.getType() == PacketManager.Type.USE_ENTITY) {
			// For example, a dig at 1000 ms followed by an attack at 1010 ms gives a gap of 10,
			// which is within the limit.
			long diff = System.currentTimeMillis() - user.movementHelper.lastTimeNoSlow;
			if (diff <= 15) {
				// Post-increment means the counter must already be above 3, so the fifth close
				// attack without decay is the first to flag; flagging does not reset the counter.
				if (user.movementHelper.autoBlockAVerbose++ > 3) {
					flag(user.player);
				}
			} else {
				user.movementHelper.autoBlockAVerbose = user.movementHelper.autoBlockAVerbose > 0 ? user.movementHelper.autoBlockAVerbose - 1 : user.movementHelper.autoBlockAVerbose;
			}
		}
	}
}
