/*
 * Flags a player whose tracked position crosses from below y 0 to above it, unless the player is
 * in creative mode or allowed to fly. It reads the from and to locations stored on movementHelper,
 * not the event's own locations. The result therefore depends on when those fields are updated
 * relative to this handler.
 */
package me.torlefen.anticheat.checks.movement.vclip;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class VClipB extends Check {
    public VClipB() {
        super(true, "VClip", "B", CheckType.MOVEMENT);
        setBanVL(1);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user != null) {
            // Both comparisons are strict, so a move from -0.5 to 0 does not flag, but a move from
            // -0.5 to 0.1 does.
            if (user.movementHelper.to.getY() > 0 && user.movementHelper.from.getY() < 0) {
                if (!user.player.getGameMode().equals(GameMode.CREATIVE) && !user.player.getAllowFlight()) {
                    flag(user.player);
                }
            }
        }
    }
}
