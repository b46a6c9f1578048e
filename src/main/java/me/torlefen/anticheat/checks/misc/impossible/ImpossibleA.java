/*
 * Flags a player on every move event in which their current pitch lies outside the range -90 to 90
 * degrees.
 */
package me.torlefen.anticheat.checks.misc.impossible;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class ImpossibleA extends Check {
   public ImpossibleA() {
      super(true, "Impossible", "A", CheckType.MISC);
      this.setBanVL(0);
   }

   @EventHandler
   public void onMove(PlayerMoveEvent e) {
      User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
      // The pitch comes from the player's current location, not from the event's destination, and
      // exactly 90 or -90 still passes.
      if (user != null && (user.player.getLocation().getPitch() > 90.0F || user.player.getLocation().getPitch() < -90.0F)) {
         this.flag(user.player);
      }

   }
}
