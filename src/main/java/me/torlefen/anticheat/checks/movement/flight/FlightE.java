/*
 * Flags tiny upward steps made in the air. On a MOVE update the destination must be higher than
 * the origin by less than 1.0E-7, the player must be more than one block above ground, and not on
 * ground or in liquid. Creative mode, allowed flight, jump boost, vehicles, sponge underfoot,
 * climbable or web blocks, and nearby liquid, slime or webs skip the move. So do recent velocity,
 * recent teleports and a block overhead. The result of flyVerboseE.flag(4, 1000) decides when a
 * flag is raised.
 */
package me.torlefen.anticheat.checks.movement.flight;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.PlayerUpdateEvent;
import me.torlefen.anticheat.base.manager.event.custom.event.Target;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MathUtil;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class FlightE extends Check {

    public FlightE() {
        super(true, "Flight", "E", CheckType.MOVEMENT);
        this.setBanVL(10);
    }

    @Target
    public void onMove(PlayerUpdateEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null || e.getEventType() != PlayerUpdateEvent.EventType.MOVE) {
            return;
        }

        if (System.currentTimeMillis() - user.movementHelper.lastTeleport < 1000) {
            return;
        }

        if (e.getPlayer().getGameMode().equals(GameMode.CREATIVE) || e.getPlayer().getAllowFlight()
                || e.getPlayer().hasPotionEffect(PotionEffectType.JUMP) || e.getPlayer().getVehicle() != null
                || e.getPlayer().getLocation().getBlock().getRelative(BlockFace.DOWN).getType() == Material.SPONGE
                || BlockUtils.isClimbableBlock(e.getPlayer().getLocation().getBlock())
                || BlockUtils.isWeb(e.getPlayer().getLocation().getBlock())
                || BlockUtils.isNearLiquid(e.getPlayer())
                || BlockUtils.isNearSlime(user.player)) {
            return;
        }

        Location from = e.getFrom(), to = e.getTo();

        if (TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750L || user.movementHelper.getAboveBlockTicks() > 0
                || BlockUtils.isNearWeb(user.player)) {
            return;
        }

        Player p = e.getPlayer();
        double diffY = Math.abs(from.getY() - to.getY());

        // Example: moving from Y 70.0 to about 70.00000005 gives a difference near 5.0E-8 and
        // qualifies. An unchanged Y fails the from < to test, and a downward step is never
        // counted.
        if ((diffY < 1.0E-7)
                && e.getFrom().getY() < e.getTo().getY()
                && MathUtil.getDistanceToGround(user.player) > 1.0
                && !user.movementHelper.onGround && !p.getLocation().getBlock().isLiquid()
                && !BlockUtils.isLiquid(p.getLocation().getBlock())) {
            if (user.movementHelper.flyVerboseE.flag(4, 1000)) {
                flag(p);
            }
        }
    }
}
