/*
 * Watches SATIATED health regeneration and flags when one-point heals come faster than a
 * health-dependent interval. isAcceptable measures from miscHelper.lastTimeAccept, which is
 * refreshed after each satiated heal. healVerbose rises on each rejected heal and falls by one on
 * each accepted one.
 */
package me.torlefen.anticheat.checks.misc.packets;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityRegainHealthEvent;

public class PacketsC extends Check {
   public PacketsC() {
      super(true, "Packets", "C", CheckType.MISC);
   }

   @EventHandler
   public void onRegainHealth(EntityRegainHealthEvent e) {
      User user = Anticheat.instance.userManager.getUser(e.getEntity().getUniqueId());
      if (user != null) {
         double health = user.player.getHealth();
         if (e.getRegainReason() == EntityRegainHealthEvent.RegainReason.SATIATED) {
            if (!this.isAcceptable(health, e.getAmount(), user.player)) {
               // Post-increment: the fifth rejected heal in a row sees 4 > 3 and flags. The
               // counter is not reset, so each further rejection flags too.
               if (user.miscHelper.healVerbose++ > 3) {
                  this.flag(user.player);
               }
            } else {
               user.miscHelper.healVerbose -= user.miscHelper.healVerbose > 0 ? 1 : 0;
            }

            // Refreshed for accepted and rejected heals alike, so the interval always runs from
            // the previous satiated heal.
            user.miscHelper.lastTimeAccept = System.currentTimeMillis();
         }

      }
   }

   /**
    * Chooses the interval from current health: 1000 ms at max health, 4000 ms above 18, and none
    * at or below 18, where any heal passes. Only heals of exactly 1.0 can fail; for example, at
    * health 19 a 1.0 heal 2500 ms after the last is rejected, and one after 5000 ms is accepted.
    */
   private boolean isAcceptable(double health, double amount, Player player) {
      long current = System.currentTimeMillis();
      User user = Anticheat.instance.userManager.getUser(player.getUniqueId());
      int regenRate = 0;
      if (health == player.getPlayer().getMaxHealth()) {
         regenRate = 1000;
      } else if (health > 18.0D) {
         regenRate = 4000;
      }

      if (regenRate == 0) {
         return true;
      } else if (amount == 1.0D && current - user.miscHelper.lastTimeAccept < regenRate) {
         return false;
      } else {
         return true;
      }
   }
}
