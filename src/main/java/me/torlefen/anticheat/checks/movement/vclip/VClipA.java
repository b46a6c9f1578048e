/*
 * Flags move events that rise 0.7 blocks or more in one event. Moves are skipped within 1 s of a
 * teleport, 2 s of TNT velocity or 750 ms of other velocity, and also in a vehicle, after a slime
 * bounce, near slime, near a piston, in creative mode or with a jump potion. Unlike StepA, allowed
 * flight does not exempt the player.
 */
package me.torlefen.anticheat.checks.movement.vclip;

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

public class VClipA extends Check {
    public VClipA() {
        super(true, "VClip", "A", CheckType.MOVEMENT);
        setBanVL(3);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        // This only reads the event, so computing it before the null check is harmless.
        double y = e.getTo().getY() - e.getFrom().getY();

        if (user != null) {
            // lastTeleport is compared with the raw clock, while the other timers go through
            // TimeUtils.elapsed.
            if (System.currentTimeMillis() - user.movementHelper.lastTeleport < 1000L
                    || TimeUtils.elapsed(user.miscHelper.lastVelocityTNT) < 2000L
                    || TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750L
                    || user.player.isInsideVehicle()
                    || user.movementHelper.isHasBouncedOnSlime()
                    || BlockUtils.isNearSlime(user.player))
                    return;

            if (BlockUtils.isNearPiston(user.player) || user.player.getGameMode().equals(GameMode.CREATIVE)) {
                return;
            }

            if (user.player.hasPotionEffect(PotionEffectType.JUMP)) {
                return;
            }
            // Example: from y 64.0 to 64.7 flags, while a rise of 0.6 is left to StepA's
            // threshold.
            if (y >= 0.7) {
                flag(user.player);
            }
        }
    }
}
