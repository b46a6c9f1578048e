/*
 * Flags on a single move, with no counter, when the packet state says the player is sneaking yet
 * they move faster than 0.142 on the ground without a Speed effect.
 */
package me.torlefen.anticheat.checks.movement.irregularmovements;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class IrregularMovementsC extends Check {
    public IrregularMovementsC() {
        super(true, "IrregularMovements", "C", CheckType.MOVEMENT);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null) {
            return;
        }
        // Every condition must hold at once: sneak and ground ticks each above 10, no velocity
        // within the last 1000 ms, no permission to fly, not creative, not flying, and no ice
        // nearby.
        if (user.movementHelper.packetSneaking && user.movementHelper.onGround && TimeUtils.elapsed(user.miscHelper.lastVelocity) > 1000L && !user.player.getAllowFlight() && !BlockUtils.isNearIce(user.player) && !user.player.getGameMode().equals(GameMode.CREATIVE) && !user.player.isFlying() && user.movementHelper.getSneakTicks() > 10 && user.movementHelper.getGroundTicks() > 10 && user.movementHelper.moveSpeed > 0.142 && !(user.player.hasPotionEffect(PotionEffectType.SPEED))) {
            flag(user.player);
        }
    }
}
