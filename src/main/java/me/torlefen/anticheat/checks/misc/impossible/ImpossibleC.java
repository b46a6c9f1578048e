package me.torlefen.anticheat.checks.misc.impossible;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;

/**
 * Flags a client that keeps answering keep-alives but not the transaction sent after each one.
 */
public class ImpossibleC extends Check {
   public ImpossibleC() {
      super(true, "Impossible", "C", CheckType.MISC);
      this.setBanVL(5);
   }

   @EventHandler
   public void onPacket(CheckEvent e) {
      User user = e.getUser();
      // KeepAlive counts this reply in transWaiting before the event and a transaction reply
      // resets it, so a client answering both in order reads 1 here.
      if (e.getType() == PacketManager.Type.KEEP_ALIVE && user != null && user.miscHelper.transWaiting > 3) {
         this.flag(user.player);
      }
   }
}
