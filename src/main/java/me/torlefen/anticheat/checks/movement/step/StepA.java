/*
 * Flags move events that raise the player by 0.6 blocks or more in a single event. Early returns
 * exempt players with a jump potion, TNT velocity within 3 s, a vehicle, other velocity within 750
 * ms, creative mode or allowed flight. After that, a nearby piston, a slime bounce, or a nearby
 * entity whose toString is CraftBoat also stops the check.
 */
package me.torlefen.anticheat.checks.movement.step;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

public class StepA extends Check {

    public StepA() {
        super(true, "Step", "A", CheckType.MOVEMENT);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user != null) {
            double deltaY = e.getTo().getY() - e.getFrom().getY();

            if (user.player.hasPotionEffect(PotionEffectType.JUMP)
                    || TimeUtils.elapsed(user.miscHelper.lastVelocityTNT) < 3000L
                    || user.player.isInsideVehicle() || TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750L
                    || user.player.getGameMode().equals(GameMode.CREATIVE)
                    || user.player.getAllowFlight()) {
                return;
            }

            // The velocity, creative and flight cases have already returned above, so only the
            // piston and slime tests can skip this block.
            if (!(TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750L
                    || user.player.getGameMode().equals(GameMode.CREATIVE)
                    || user.player.getAllowFlight()
                    || BlockUtils.isNearPiston(user.player)
                    || user.movementHelper.isHasBouncedOnSlime())) {
                // Looks within 3 blocks on each axis. The class-name test compares the entity's
                // toString ignoring case.
                for (Entity ent : user.player.getNearbyEntities(3, 3, 3)) {
                    if (ent.toString().equalsIgnoreCase("CraftBoat")) {
                        return;
                    }
                }
                if (TimeUtils.elapsed(user.miscHelper.lastVelocityTNT) < 2000L) return;
                // Example: going from y 64.0 to 64.6 flags, while a rise to 64.5 does not.
                if (deltaY >= 0.6) {
                    flag(user.player);
                }
            }
        }
    }
}
