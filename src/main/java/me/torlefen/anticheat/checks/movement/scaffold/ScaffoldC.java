/*
 * Flags block placements made at a distance while looking upward, onto a spot with air beneath. It
 * uses the same reference-type neighbour count as the other scaffold check to suppress flagging at
 * exactly 15 or 16 matches. Players with allowed flight or in creative mode are skipped. Hits go
 * to a short-window verbose buffer.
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

public class ScaffoldC extends Check {

    public ScaffoldC() {
        super(true, "Scaffold", "C", CheckType.MOVEMENT);
        setBanVL(10);
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        User user = Anticheat.instance.userManager.getUser(p.getUniqueId());

        if (user != null) {
            boolean canFlag = true;
            Material bFaceBlock = null;
            // Only the type of the last nearby block is kept as the reference type.
            for (Block b : BlockUtils.getNearbyBlocks(p.getLocation(), 1)) {
                bFaceBlock = b.getType();
            }


            int bFaceVL = 0;

            for (BlockFace blockface : BlockFace.values()) {
                if (e.getBlockPlaced().getRelative(blockface).getType().equals(bFaceBlock)) {
                    bFaceVL++;
                }
            }

            // Exactly 15 or 16 matching neighbours turns flagging off for this placement.
            if (bFaceVL == 15 || bFaceVL == 16) {
                canFlag = false;
            }


            // The distance is rounded before comparing, so 2.4 rounds to 2 and passes, while 2.5
            // rounds to 3 and counts as far. It runs from the player's feet to the placed block's
            // corner location.
            if (Math.round(p.getLocation().distance(e.getBlockPlaced().getLocation())) > 2) {
                // In Minecraft a negative pitch means the player is looking above the horizon.
                if (user.player.getLocation().getPitch() < 0.0f) {
                    if (canFlag) {
                        // The block directly beneath the placed one must be air.
                        if (e.getBlockPlaced().getLocation().add(0.0D, -1.0D, 0.0D).getBlock().getType() == Material.AIR) {
                            if (!p.getAllowFlight()) {
                                if (!p.getGameMode().equals(GameMode.CREATIVE)) {
                                    if (user.movementHelper.scaffoldCVerbose.flag(3, 250L)) {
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
