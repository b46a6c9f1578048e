/*
 * Counts sneak toggles that follow each other quickly and flags once the streak passes 99. The
 * previous toggle time and the streak count live on the user's movement helper, so they carry over
 * from one event to the next.
 */
package me.torlefen.anticheat.checks.misc.impossible;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerToggleSneakEvent;

public class ImpossibleB extends Check {
   public ImpossibleB() {
      super(true, "Impossible", "B", CheckType.MISC);
      this.setBanVL(5);
   }

   @EventHandler
   public void onSneakToggle(PlayerToggleSneakEvent e) {
      User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
      if (user != null) {
         // Toggles 50 ms apart raise the count each time, while one arriving after the 100 ms gap
         // resets it to 0, so only an unbroken burst can exceed 99.
         if (TimeUtils.elapsed(user.movementHelper.lastSneak, 100L)) {
            user.movementHelper.sneakToggles = 0;
         } else {
            ++user.movementHelper.sneakToggles;
         }

         if (user.movementHelper.sneakToggles > 99) {
            this.flag(e.getPlayer());
         }

         // Stored after the comparison so the next toggle is measured against this one.
         user.movementHelper.lastSneak = System.currentTimeMillis();
      }

   }
}
