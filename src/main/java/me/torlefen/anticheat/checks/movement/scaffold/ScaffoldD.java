/*
 * Flags a block placement made while the player looks steeply down, is marked as sprinting by
 * packets, and has no vertical change between the helper's from and to positions. Air must be both
 * below and above the placed block. Cancelled placements and flying players are skipped.
 */
package me.torlefen.anticheat.checks.movement.scaffold;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPlaceEvent;

public class ScaffoldD extends Check {

    public ScaffoldD() {
        super(true, "Scaffold", "D", CheckType.MOVEMENT);
        setBanVL(10);
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {

        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());

        if (!e.isCancelled()) {
            if (!e.getPlayer().isFlying()) {
                if (user != null) {
                    // A pitch above 60 degrees means the player is looking well below the horizon.
                    if (user.player.getLocation().getPitch() > 60.0F) {
                        if (user.movementHelper.packetSprinting) {
                            // Y is read from the movement helper's stored from and to positions,
                            // not from this event.
                            if (user.movementHelper.to.getY() == user.movementHelper.from.getY()) {
                                // Both the block below and the block above the placed one must be
                                // air.
                                if (e.getBlockPlaced().getLocation().add(0.0D, -1.0D, 0.0D).getBlock().getType() == Material.AIR) {
                                    if (e.getBlockPlaced().getLocation().add(0.0D, 1.0D, 0.0D).getBlock().getType() == Material.AIR) {
                                        if (user.movementHelper.scaffoldDVerbose.flag(5, 250L)) {
                                            flag(user.player);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

}
