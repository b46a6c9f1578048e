/*
 * Counts move events while movementHelper.destroying is set, for players not flying and not in
 * creative mode, and flags once more than six pass without an arm animation. Each ARM_ANIMATION
 * resets packetETick to 0. A move that fails the guard lowers the count by one, down to zero.
 */
package me.torlefen.anticheat.checks.misc.packets;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class PacketsE extends Check {
   public PacketsE() {
      super(true, "Packets", "E", CheckType.MOVEMENT);
      this.setBanVL(10);
   }

   @EventHandler
   public void onMove(PlayerMoveEvent e) {
      User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
      if (user != null) {
         // Moves already cancelled by another listener fall into the decrement branch rather than
         // counting up.
         if (!e.isCancelled() && !e.getPlayer().isFlying() && user.movementHelper.destroying && !e.getPlayer().getGameMode().equals(GameMode.CREATIVE)) {
            // The seventh counted move sees 6 > 5 and flags. With no reset here, every later move
            // flags too until an arm animation clears the count.
            if (user.movementHelper.packetETick++ > 5) {
               this.flag(user.player);
            }
         } else {
            user.movementHelper.packetETick -= user.movementHelper.packetETick > 0 ? 1 : 0;
         }

      }
   }

   @EventHandler
   public void onCheck(CheckEvent e) {
      User user = e.getUser();
      if (user != null && e.getType() == PacketManager.Type.ARM_ANIMATION) {
         user.movementHelper.packetETick = 0;
      }

   }
}
