package me.torlefen.anticheat.base.manager.event.bukkit;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.manager.event.custom.PlayerUpdateEvent;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.base.manager.user.extras.MovementHelper;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.PlayerUtils;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Updates the movement state the checks read, before they run (priority LOWEST), then hands the
 * move to the @Target checks as a PlayerUpdateEvent. The isNear tests look around the player,
 * who still stands at the move's start.
 */
public class MoveEvent implements Listener {

    @EventHandler(priority = EventPriority.LOWEST)
    public void onMove(final PlayerMoveEvent e) {
        final Player player = e.getPlayer();
        final User user = Anticheat.instance.userManager.getUser(player.getUniqueId());
        if (user == null) {
            return;
        }
        final MovementHelper helper = user.movementHelper;
        final Location from = e.getFrom(), to = e.getTo();
        final long now = System.currentTimeMillis();
        // Ground and slime are each read once and reused by several counters below.
        final boolean groundTo = PlayerUtils.isOnGround(to);
        final boolean nearSlime = BlockUtils.isNearSlime(player);
        // These are set before the checks run. TeleportEvent overwrites both with the target
        // later.
        helper.from = from;
        helper.to = to;

        // A full-block move: the position changed, not only the rotation.
        if (to.getX() != from.getX() || to.getY() != from.getY() || to.getZ() != from.getZ()) {
            user.lastFullblockMoved = now;
        }
        // Moves with a solid block two above the feet, where a jump hits the head.
        helper.setAboveBlockTicks(to.clone().add(0, 2, 0).getBlock().getType().isSolid() ? helper.getAboveBlockTicks() + 1 : 0);
        // Consecutive moves downwards off the ground.
        helper.setFallDistanceTicks(!groundTo && to.getY() < from.getY() ? helper.getFallDistanceTicks() + 1 : 0);
        // A rise next to slime is a bounce; the flag clears on the ground more than 10 moves later.
        if (nearSlime && to.getY() > from.getY()) {
            helper.setHasBouncedOnSlime(true);
            helper.setLastSlimeBounced(now);
            helper.setSlimeReset(0);
        } else if (helper.isHasBouncedOnSlime() && ++helper.slimeReset > 10 && groundTo) {
            helper.setHasBouncedOnSlime(false);
        }
        helper.setSlimeTicks(nearSlime ? helper.getSlimeTicks() + 1 : 0);
        // Counts up to 20 near ice and down by one a move away from it, as the slide goes on.
        helper.setIceTicks(BlockUtils.isNearIce(player) ? Math.min(helper.getIceTicks() + 1, 20) : Math.max(helper.getIceTicks() - 1, 0));
        helper.setStairsSlabsTicks(BlockUtils.isNearStair(player) || BlockUtils.isNearHalfBlock(player) ? helper.getStairsSlabsTicks() + 1 : 0);
        helper.setWaterTicks(BlockUtils.isLiquid(to.getBlock()) ? helper.getWaterTicks() + 1 : 0);
        // Each of these three counts consecutive moves with its packet flag set, and drops to 0 on
        // the first move without it.
        helper.setSneakTicks(helper.packetSneaking ? helper.getSneakTicks() + 1 : 0);
        helper.setSprintTicks(helper.packetSprinting ? helper.getSprintTicks() + 1 : 0);
        helper.setInvTicks(helper.isInventoryOpen ? helper.getInvTicks() + 1 : 0);
        // Landings on full blocks in a row, each higher than the one before (jumping up a hill).
        if (groundTo && to.getY() % 1 == 0) {
            // On the first landing ever the last ground is null, so the count starts at 0.
            helper.setHillTicks(helper.getLasthillJumpGround() != null && to.getY() > helper.getLasthillJumpGround().getY() ? helper.getHillTicks() + 1 : 0);
            helper.setLasthillJumpGround(to);
        }

        // The checks are called last so they read this move's counters.
        Anticheat.instance.getEventManager().call(new PlayerUpdateEvent(player, user, PlayerUpdateEvent.EventType.MOVE));
    }
}
