package me.torlefen.anticheat.checks.combat.velocity;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Vertical knockback taken on the ground (the velocity Y that VelocityHandle stores) must lift the
 * player by at least half of it in one of the next 6 moves; the second such miss in a row flags.
 */
public class VelocityA extends Check {

    public VelocityA() {
        super(true, "Velocity", "A", CheckType.COMBAT);
        this.setBanVL(10);
    }

    @EventHandler
    public void onPacket(CheckEvent e) {
        // VelocityHandle has just stored the new velocity, so the count restarts.
        if (e.getType() == PacketManager.Type.VELOCITY && e.getUser() != null) {
            // Only the move count restarts; the stored velocity Y is left as it is.
            e.getUser().combatHelper.vticks = 0;
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        // Zero or below means no upward knockback is pending, so downward velocity is never
        // checked.
        if (user == null || user.movementHelper.getVelocityY() <= 0) return;

        double velocityY = user.movementHelper.getVelocityY();
        // A worked case: a velocity Y of 0.42 needs a rise of at least 0.21 in a single move.
        if (e.getTo().getY() - e.getFrom().getY() >= velocityY * 0.5) {
            user.combatHelper.velocityVerbose -= user.combatHelper.velocityVerbose > 0 ? 1 : 0;
        } else if (++user.combatHelper.vticks < 6) {
            return;
        } else if (!user.player.isFlying() && user.movementHelper.getAboveBlockTicks() < 1
                && !BlockUtils.isNearLiquid(user.player) && !BlockUtils.isNearWeb(user.player)
                && ++user.combatHelper.velocityVerbose > 1) {
            flag(user.player);
            user.combatHelper.velocityVerbose = 0;
        }
        // Taken or missed, this knockback is done with.
        user.movementHelper.setVelocityY(0);
        user.combatHelper.vticks = 0;
    }
}
