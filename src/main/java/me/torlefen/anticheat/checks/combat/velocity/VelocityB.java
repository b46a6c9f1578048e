package me.torlefen.anticheat.checks.combat.velocity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MathUtil;
import me.torlefen.anticheat.util.PlayerUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;

/**
 * After a knockback one of the next 6 moves must cover at least half of the smallest horizontal
 * velocity tracked over the last 2 seconds; the second such miss in a row flags.
 */
public class VelocityB extends Check {
    private Map<UUID, Integer> moves;

    public VelocityB() {
        super(true, "Velocity", "B", CheckType.COMBAT);
        this.setBanVL(10);

        moves = new HashMap<>();
    }

    @EventHandler(ignoreCancelled = true)
    public void onVelocity(PlayerVelocityEvent e) {
        // VelocityEvent adds this velocity to the tracker; the moves after it are counted here.
        moves.put(e.getPlayer().getUniqueId(), 0);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        Integer count = moves.get(e.getPlayer().getUniqueId());
        if (user == null || count == null) return;

        double expected = user.movementHelper.getVelocityTracker().getMinHorizontalVelocity();
        double horizontal = MathUtil.getHorizontalDistance(e.getFrom(), e.getTo());
        // A push with next to no horizontal part counts as taken.
        if (expected < 0.1 || horizontal >= expected * 0.5) {
            user.combatHelper.velocityBVerbose -= user.combatHelper.velocityBVerbose > 0 ? 1 : 0;
        } else if (++count < 6) {
            moves.put(e.getPlayer().getUniqueId(), count);
            return;
        } else if (!user.player.isFlying() && !PlayerUtils.nextToWall(user.player)
                && !BlockUtils.isNearLiquid(user.player) && !BlockUtils.isNearWeb(user.player)
                && ++user.combatHelper.velocityBVerbose > 1) {
            flag(user.player);
            user.combatHelper.velocityBVerbose = 0;
        }
        // Taken or missed, this knockback is done with.
        moves.remove(e.getPlayer().getUniqueId());
    }
}
