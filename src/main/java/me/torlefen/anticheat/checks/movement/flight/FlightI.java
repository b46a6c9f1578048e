/*
 * Remembers where a player last stood on the ground and checks how far they have moved from that
 * spot while airborne. Moves that do not go down by 0.02 or more, after more than 10 air ticks,
 * count toward a per-user counter once the player is over 15 blocks from that spot. Recent TNT
 * knockback, a jump boost above level 1 and nearby boats end the handler early. Near webs, walls,
 * liquids or fences, after a slime bounce, or with flight allowed or creative mode, a move drains
 * the counter instead.
 */
package me.torlefen.anticheat.checks.movement.flight;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.PlayerUpdateEvent;
import me.torlefen.anticheat.base.manager.event.custom.event.Target;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.MovementUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.potion.PotionEffectType;

/**
 * Flags players who travel far from their last ground location
 * without descending.
 */
public class FlightI extends Check {

    public FlightI() {
        super(true, "Flight", "I", CheckType.MOVEMENT);
    }

    @Target
    public void onMove(PlayerUpdateEvent e) {
        final User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user != null) {
            if (e.getEventType() == PlayerUpdateEvent.EventType.MOVE) {
                // Knockback from TNT can carry a player far without falling, so the two seconds
                // after it are skipped.
                if(TimeUtils.elapsed(user.miscHelper.lastVelocityTNT) < 2000L)
                    return;

                // Strong jump boost lets players travel far between landings, so levels above 1
                // are not checked.
                if(MovementUtils.getPotionEffectLevel(user.player, PotionEffectType.JUMP) > 1)
                    return;


                for (final Entity ent : user.player.getNearbyEntities(3, 3, 3)) {
                    if (ent.toString().equalsIgnoreCase("CraftBoat")) {
                        return;
                    }
                }
                
                // Each grounded move resets the reference spot and leaves the counter alone. Until
                // the player first lands, the spot is null and airborne moves only lower the
                // counter. The vertical rule accepts rising, level or nearly level moves; for
                // example, 80.00 to 79.99 is a drop of 0.01, which still counts.
                if (user.movementHelper.onGround) {
                    user.lastOnGroundLocation = user.player.getLocation();
                } else if (user.lastOnGroundLocation != null && user.player.getLocation() != null
                        && !BlockUtils.isNearWeb(user.player)
                        && !BlockUtils.isNearWall(user.player)
                        && user.movementHelper.getAirTicks() > 10
                        && !BlockUtils.isNearLiquid(user.player)
                        && !BlockUtils.isNearWall(user.player)
                        && !BlockUtils.isNearFence(user.player)
                        && !user.movementHelper.isHasBouncedOnSlime()
                        && !user.player.getAllowFlight()
                        && !user.player.getGameMode().equals(GameMode.CREATIVE)
                        && (e.getTo().getY() > e.getFrom().getY() || e.getTo().getY() == e.getFrom().getY() || Math.abs(e.getTo().getY() - e.getFrom().getY()) < 0.02)
                        && user.player.getLocation().distance(user.lastOnGroundLocation) > 15) {
                    // The value is compared before the increment, so the sixth matching move
                    // without decay is the first to flag.
                    if (user.movementHelper.flightIVerbose++ > 4) {
                        flag(user.player);
                    }
                } else {
                    // Non-matching airborne moves lower the counter by one, stopping at zero.
                    user.movementHelper.flightIVerbose -= user.movementHelper.flightIVerbose > 0 ? 1 : 0;
                }
            }
        }
    }
}
