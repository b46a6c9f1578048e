/*
 * Flags a player who stays at the same height in an air block while the block 0.3 below their feet
 * is cactus. The impossibleEVerbose counter on the movement helper rises on each such move and
 * falls by one on any other move.
 */
package me.torlefen.anticheat.checks.misc.impossible;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class ImpossibleE extends Check {
   public ImpossibleE() {
      super(true, "Impossible", "E", CheckType.MISC);
   }

   @EventHandler
   public void onMove(PlayerMoveEvent e) {
      User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
      if (user != null) {
         if (e.getPlayer().getLocation().add(0.0D, -0.3D, 0.0D).getBlock().getType() == Material.CACTUS && e.getPlayer().getLocation().getBlock().getType() == Material.AIR && e.getTo().getY() == e.getFrom().getY()) {
            // Post-increment compares the old value: moves one to six only raise the counter, and
            // the seventh sees 6 > 5, flags, then starts again from 0.
            if (user.movementHelper.impossibleEVerbose++ > 5) {
               this.flag(user.player);
               user.movementHelper.impossibleEVerbose = 0;
            }
         } else {
            // Decays by one but stops at zero, so a single other move only partly undoes a streak.
            user.movementHelper.impossibleEVerbose -= user.movementHelper.impossibleEVerbose > 0 ? 1 : 0;
         }

      }
   }
}
