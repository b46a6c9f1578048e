/*
 * Flags every ITEMSLOT CheckEvent from a player whose game mode is not creative.
 */
package me.torlefen.anticheat.checks.misc.packets;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;

public class PacketsA extends Check {
   public PacketsA() {
      super(true, "Packets", "A", CheckType.MISC);
      this.setBanVL(1);
   }

   @EventHandler
   public void onCheck(CheckEvent e) {
      User user = e.getUser();
      // Only creative mode is exempt; a player in any other mode is flagged on the first such
      // packet.
      if (user != null && e.getType() == PacketManager.Type.ITEMSLOT && !user.player.getGameMode().equals(GameMode.CREATIVE)) {
         this.flag(user.player);
      }

   }
}
