/*
 * Flags a player who keeps making full-block moves while the tracked inventory state is open. It
 * listens to the plugin's own PlayerUpdateEvent and looks only at MOVE updates. Ice, pistons,
 * vehicles, ladders, climbable blocks, webs, liquids, flying and velocity within 750 ms all end
 * the check early.
 */
package me.torlefen.anticheat.checks.movement.inventory;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.PlayerUpdateEvent;
import me.torlefen.anticheat.base.manager.event.custom.event.Target;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.TimeUtils;

public class InventoryA extends Check {
    public InventoryA() {
        super(true, "Inventory", "A", CheckType.MOVEMENT);
    }

    @Target
    public void onMove(PlayerUpdateEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null) {
            return;
        }
        if (e.getEventType() == PlayerUpdateEvent.EventType.MOVE) {
            if (user.movementHelper.iceTicks > 4 || user.player.isFlying()
                    || BlockUtils.isNearPiston(user.player) || user.player.isInsideVehicle()
                    || TimeUtils.elapsed(user.miscHelper.lastVelocity) < 750L || BlockUtils.isNearLadder(user.player)
                    || BlockUtils.isClimbableBlock(user.player.getLocation().getBlock())
                    || BlockUtils.isWeb(e.getPlayer().getLocation().getBlock())
                    || BlockUtils.isIce(e.getPlayer().getLocation().getBlock())
                    || BlockUtils.isLiquid(e.getPlayer().getLocation().getBlock())
                    ) {
                return;
            }
            // Needs the inventory open for more than 7 ticks and a full-block move within the last
            // 101 ms; for example, invTicks 8 with 50 ms elapsed passes.
            if (user.movementHelper.isInventoryOpen && user.movementHelper.getInvTicks() > 7
                    && TimeUtils.elapsed(user.lastFullblockMoved) < 101
                    ) {
                // Reports only when the verbose counter's flag(10, 250L) returns true.
                if (user.movementHelper.inventoryAVerbose.flag(10, 250L)) {
                    flag(user.player);
                }
            }
        }
    }
}
