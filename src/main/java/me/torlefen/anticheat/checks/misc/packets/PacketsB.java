/*
 * Flags an entity-use packet that arrives with no arm animation since the last movement packet.
 * Both handlers share miscHelper.hasSwung: ARM_ANIMATION sets it, each movement packet clears it,
 * and USE_ENTITY reads it, so the result depends on the order in which CheckEvents arrive.
 */
package me.torlefen.anticheat.checks.misc.packets;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;

public class PacketsB extends Check {
   public PacketsB() {
      super(true, "Packets", "B", CheckType.MISC);
      this.setBanVL(5);
   }

   @EventHandler
   public void onCheck(CheckEvent e) {
      User user = e.getUser();
      if (user != null) {
         if (e.getType() == PacketManager.Type.USE_ENTITY) {
            // An arm animation that arrives after the use packet does not count for it.
            if (!user.miscHelper.hasSwung) {
               this.flag(user.player);
            }
         } else if (e.getType() == PacketManager.Type.ARM_ANIMATION) {
            user.miscHelper.hasSwung = true;
         }

      }
   }

   /**
    * Both handlers receive every CheckEvent. This one acts only on the four movement types, so a
    * swing covers use packets only until the next one of them.
    */
   @EventHandler
   public void onMovePacket(CheckEvent e) {
      User user = e.getUser();
      if (user != null && (e.getType() == PacketManager.Type.FLYING || e.getType() == PacketManager.Type.POSITION || e.getType() == PacketManager.Type.POSITION_LOOK || e.getType() == PacketManager.Type.LOOK)) {
         user.miscHelper.hasSwung = false;
      }

   }
}
