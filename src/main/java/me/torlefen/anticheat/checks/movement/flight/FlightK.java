package me.torlefen.anticheat.checks.movement.flight;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;

/**
 * This check will listen to the ability packet and flag players
 * who send it while not allowed to fly.
 */

public class FlightK extends Check {
	public FlightK() {
		super(true, "Flight", "K", CheckType.MOVEMENT);
	}

	@EventHandler
	public void onMove(CheckEvent e) {
		final User user = e.getUser();
		// Ability packets are flagged from any player outside creative without flight allowed,
		// with no counter, so each one is a flag.
		if (e.getType() == PacketManager.Type.ABILITY && user != null) {
			if (!user.player.getGameMode().equals(GameMode.CREATIVE) && !user.player.getAllowFlight()) {
				flag(user.player);
			}
		}
	}
}
