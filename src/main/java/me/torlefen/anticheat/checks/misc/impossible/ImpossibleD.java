/*
 * Cancels and flags a left click on a bed that is more than 2 blocks from the player's eyes and
 * not on the BlockPathFinder line from the eyes to it. Clicks are skipped when the player looks
 * steeply up or down, stands near a door, or has a vine or ladder close by.
 */
package me.torlefen.anticheat.checks.misc.impossible;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.BlockPathFinder;
import me.torlefen.anticheat.util.BlockUtils;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class ImpossibleD extends Check {
   public ImpossibleD() {
      super(true, "Impossible", "D", CheckType.MISC);
      this.setBanVL(2);
   }

   @EventHandler
   public void onInteract(PlayerInteractEvent e) {
      User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
      if (user != null) {
         // Only pitches from -85 to 85 inclusive continue, because the first test rejects anything
         // above 85 and the second anything below -85.
         if (user.player.getLocation().getPitch() <= 85.0F && !(user.player.getLocation().getPitch() < -85.0F)) {
            // Skipped near doors and when a vine or ladder lies within 5 blocks.
            if (!BlockUtils.isNearDoor(user.player) && BlockUtils.getNearbyBlocks(user.player.getLocation(), 5).stream().noneMatch(b -> b.getType() == Material.VINE || b.getType() == Material.LADDER)) {
               // The conditions are checked in order, so the path line is only built for beds
               // already farther than 2.0 from the eyes, measured to the block's corner location.
               // Events already cancelled by another listener are not flagged.
               if (e.getAction() == Action.LEFT_CLICK_BLOCK && (e.getClickedBlock().getType() == Material.BED || e.getClickedBlock().getType() == Material.BED_BLOCK) && e.getClickedBlock().getLocation().distance(user.player.getEyeLocation()) > 2.0D && !BlockPathFinder.line(user.player.getEyeLocation(), e.getClickedBlock().getLocation()).contains(e.getClickedBlock()) && !e.isCancelled()) {
                  // The click is cancelled first so it has no effect even though a flag is also
                  // raised.
                  e.setCancelled(true);
                  this.flag(user.player);
               }

            }
         }
      }
   }
}
