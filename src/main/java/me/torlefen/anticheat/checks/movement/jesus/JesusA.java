/*
 * Flags a player who moves without changing height while directly above liquid. A decaying
 * per-user counter means only a run of such moves reports. Creative mode, permission to fly,
 * nearby doors, lily pads or carpets, and velocity within 750 ms skip the check. These early skips
 * leave the counter untouched.
 */
package me.torlefen.anticheat.checks.movement.jesus;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;
import me.torlefen.anticheat.util.PlayerUtils;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class JesusA extends Check {
    public JesusA() {
        super(true, "Jesus", "A", CheckType.MOVEMENT);
        setExperimental(true);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null) {
            return;
        }
        if (!user.player.getGameMode().equals(GameMode.CREATIVE) && !user.player.getAllowFlight() && !BlockUtils.isNearDoor(user.player) && TimeUtils.elapsed(user.miscHelper.lastVelocity) >= 750L) {
            if (BlockUtils.isNearLilyPad(user.player) || BlockUtils.isNearCarpet(user.player)) return;

            Location from = e.getFrom();
            Location to = e.getTo();
            Location location = user.player.getLocation();
            int x = location.getBlockX();
            int y = location.getBlockY();
            int z = location.getBlockZ();
            // The block directly under the block holding the player's feet, built from the block
            // coordinates of the current location.
            Location below = new Location(user.player.getWorld(), x, y - 1, z);
            // Any of these lowers the counter by one, never below zero, and returns: a change in
            // height, a non-liquid block below, not hovering over water, or cantStandAtWater
            // returning false.
            if (to.getY() != from.getY() || !below.getBlock().isLiquid() ||
                    !PlayerUtils.isHoveringOverWater(user.player.getLocation()) || !PlayerUtils.cantStandAtWater(user.player.getLocation().getBlock())) {
                user.movementHelper.jesusAVerbose -= (user.movementHelper.jesusAVerbose > 0 ? 1 : 0);
                return;
            }
            // The value is compared before the increment, so from zero the 7th level move over
            // liquid flags; the counter is then reset.
            if (user.movementHelper.jesusAVerbose++ > 5) {
                flag(user.player);
                user.movementHelper.jesusAVerbose = 0;
            }
        }
    }
}
