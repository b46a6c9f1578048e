/*
 * On each survival-mode block placement, this picks a reference block type from nearby blocks and
 * counts the placed block's neighbours of that type. When the count is exactly 15 or 16, flagging
 * is skipped. Otherwise, a placement below the player's block level that is made while not
 * sneaking, with the helper reporting ground, and with the player standing on a solid block over a
 * non-solid one goes to a verbose buffer.
 */
package me.torlefen.anticheat.checks.movement.scaffold;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockUtils;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPlaceEvent;

public class ScaffoldB extends Check {

    public ScaffoldB() {
        super(true, "Scaffold", "B", CheckType.MOVEMENT);
        setBanVL(10);
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        User user = Anticheat.instance.userManager.getUser(p.getUniqueId());

        if (user != null) {

            if (e.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
                return;
            }

            boolean canFlag = true, isCornering = false;
            Material bFaceBlock = null;
            // The loop overwrites bFaceBlock on each pass, so only the type of the last block
            // returned is kept. It stays null if none are returned, and then no neighbour matches.
            for (Block b : BlockUtils.getNearbyBlocks(p.getLocation(), 1)) {
                bFaceBlock = b.getType();
            }


            int bFaceVL = 0;

            // Every BlockFace value is tested, including diagonal ones, and bFaceVL counts those
            // whose neighbour has the reference type.
            for (BlockFace blockface : BlockFace.values()) {
                if (e.getBlockPlaced().getRelative(blockface).getType().equals(bFaceBlock)) {
                    bFaceVL++;
                }
            }

            if (bFaceVL == 15 || bFaceVL == 16) {
                canFlag = false;
            }

            if (canFlag) {
                // If the player's block Y is above the placed block's Y, isCornering stays false.
                // At the same level or lower it becomes true and no further test runs.
                if (p.getLocation().getBlockY() > e.getBlockPlaced().getY()) {
                    isCornering = false;
                } else {
                    isCornering = true;
                }


                if (isCornering == false) {
                    if (!p.isSneaking()) {
                        if (user.movementHelper.onGround) {
                            // The block one below the feet must be solid and the block two below
                            // must not be.
                            if (e.getPlayer().getLocation().clone().subtract(0, 1, 0).getBlock().getType().isSolid() && !e.getPlayer().getLocation().clone().subtract(0, 2, 0).getBlock().getType().isSolid()) {
                                if (user.movementHelper.scaffoldBVerbose.flag(3, 1000L)) {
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
