/*
 * Flags every attack made while movementHelper reports the inventory open and invTicks above 2.
 * There is no buffer, so each such attack raises a flag.
 */
package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;

public class KillauraE extends Check {

    public KillauraE() {
        super(true, "Killaura", "E", CheckType.COMBAT);
    }

    @EventHandler
    public void onAttack(CheckEvent e) {
        User user = e.getUser();
        if(e.getType() == PacketManager.Type.USE_ENTITY && user != null) {
            // An inventory that has only just opened, with invTicks 2 or less, does not flag.
            if(user.movementHelper.isInventoryOpen && user.movementHelper.invTicks > 2)
                flag(e.getPlayer());
        }
    }
}
