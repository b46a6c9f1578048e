/*
 * Counts block placements with no arm animation between them and flags once more than three pile
 * up. onCheck resets packetDTick to 0 on each ARM_ANIMATION. Placements that are cancelled, made
 * while flying or made while the user is lagging lower the count by one, down to zero.
 */
package me.torlefen.anticheat.checks.misc.packets;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPlaceEvent;

public class PacketsD extends Check {
   public PacketsD() {
      super(true, "Packets", "D", CheckType.MOVEMENT);
      this.setBanVL(10);
   }

   @EventHandler
   public void onBlockPlace(BlockPlaceEvent e) {
      User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
      if (user != null) {
         if (!e.isCancelled() && !e.getPlayer().isFlying() && !user.isLagging()) {
            // Post-increment: after a swing resets the count, the fourth placement sees 3 > 2 and
            // flags. Nothing resets the count here, so each later placement flags until the next
            // swing.
            if (user.movementHelper.packetDTick++ > 2) {
               this.flag(user.player);
            }
         } else {
            user.movementHelper.packetDTick -= user.movementHelper.packetDTick > 0 ? 1 : 0;
         }

      }
   }

   @EventHandler
   public void onCheck(CheckEvent e) {
      User user = e.getUser();
      if (user != null && e.getType() == PacketManager.Type.ARM_ANIMATION) {
         user.movementHelper.packetDTick = 0;
      }

   }
}
