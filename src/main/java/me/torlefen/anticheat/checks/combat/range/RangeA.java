/*
 * Measures the horizontal distance from an attacking player to the target's estimated past
 * positions on each entity-use packet event. Over-reach feeds a two-stage buffer on combatHelper.
 * A separate damage listener tracks runs of cancelled hits and sets lastHitCanceled, which the
 * packet handler reads to clear its first buffer and skip scoring. Both handlers share state only
 * through the user's combatHelper.
 */
package me.torlefen.anticheat.checks.combat.range;

import java.util.List;
import java.util.stream.Collectors;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.CustomLocation;
import me.torlefen.anticheat.util.PlayerUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

public class RangeA extends Check {

    public RangeA() {
        super(true,"Range", "A", CheckType.COMBAT);
        this.setBanVL(10);
    }

    @EventHandler
    public void onCheck(CheckEvent event) {

        // Only USE_ENTITY packets from players are measured.
        if (!(event.getPlayer() instanceof Player) || event.getType() != PacketManager.Type.USE_ENTITY) return;
        User data = event.getUser();

        if (data == null) { return; }
        if (data.player.getGameMode().equals(GameMode.CREATIVE)) {
            return;
        }

        // Once hits are repeatedly cancelled, the first buffer is cleared and no distance is
        // scored.
        if (data.combatHelper.lastHitCanceled) {
            data.combatHelper.rangeAVerbose = 0;
            return;
        }

        // Recorded before measuring, because the wall test below reads the target from this field.
        data.combatHelper.lastPlayerAttacked = event.getAttacked();

        Location origin = data.player.getLocation();

        // Past target positions are estimated from the user's transaction ping with a 150 value,
        // then converted to vectors.
        List<Vector> pastLocation = data.movementHelper.entityPastLocations
                .getEstimatedLocation(data.miscHelper.transactionPing, 150L)
                .stream()
                .map(CustomLocation::toVector)
                .collect(Collectors.toList());

        // Y is zeroed on both sides, so only horizontal distance counts. The closest estimate
        // minus 0.36 is taken. With no estimates, the distance is 0 and never exceeds the limit.
        float distance = (float) pastLocation
                .stream()
                .mapToDouble(vec ->
                        vec.clone().setY(0).distance(origin.toVector().clone().setY(0)) - 0.36)
                .min()
                .orElse(0D);

        double maxReach = 3.1f;

        // When the target is not next to a wall, the compound assignment raises the limit to about
        // 3.25. Next to a wall, it stays about 3.1.
        if (distance > (PlayerUtils.nextToWall((Player) data.combatHelper.lastPlayerAttacked) ? maxReach : (maxReach += 0.15f))) {
            // The old value is compared, so the first over-reach only arms the buffer. From the
            // second consecutive one onward, each also raises rangeAVerbose2.
            if (data.combatHelper.rangeAVerbose++ > 0) {
                data.combatHelper.rangeAVerbose2++;
            }
        } else {
            data.combatHelper.rangeAVerbose -= data.combatHelper.rangeAVerbose > 0 ? 1 : 0;
        }


        // rangeAVerbose2 never decays in this handler, so it only clears on a flag.
        if (data.combatHelper.rangeAVerbose2 > 3) {
            flag(data.player);
            data.combatHelper.rangeAVerbose2 = 0;
        }
    }

    /**
     * Tracks consecutive cancelled damage events from a player, which the packet handler uses to
     * stop scoring.
     */
    @EventHandler
    public void onEntityAttack(EntityDamageByEntityEvent e) {

        if (!(e.getDamager() instanceof Player)) {
            return;
        }
        User user = Anticheat.instance.userManager.getUser(e.getDamager().getUniqueId());

        if (user == null) return;

        // The counter stops at 30, and any uncancelled hit resets it to 0.
        if (e.isCancelled()) {
            if (user.combatHelper.cancelTicks < 30) {
                user.combatHelper.cancelTicks++;
            }
        } else {
            user.combatHelper.cancelTicks = 0;
        }

        // The sixth cancelled hit in a row is the first to set the flag.
        if (user.combatHelper.cancelTicks > 5) {
            user.combatHelper.lastHitCanceled = true;
        } else {
            user.combatHelper.lastHitCanceled = false;
        }
    }
}
