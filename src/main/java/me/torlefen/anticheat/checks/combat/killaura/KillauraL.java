/*
 * Flags attacks made while looking steeply up or down at a target more than 3.3 blocks away in
 * three dimensions. Hits raise killauraLVerbose and other attacks lower it. The User is found by
 * UUID, and the check is marked experimental through Check with no ban VL set.
 */
package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.MathUtil;

import org.bukkit.event.EventHandler;

public class KillauraL extends Check {

    public KillauraL() {
        super(true, "Killaura", "L", CheckType.COMBAT);

        this.setExperimental(true);
    }

    @EventHandler
    public void onAttack(CheckEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null)
            return;
        if(e.getType() == PacketManager.Type.USE_ENTITY) {
            double pitch = user.player.getLocation().getPitch();
            // Example: pitch 75 at distance 3.5 counts, while pitch 60, or pitch 75 at distance
            // 3.0, lowers the count.
            if((pitch < -70.0D && MathUtil.getDistance3D(user.player.getLocation(), e.getAttacked().getLocation()) > 3.3D) || (pitch > 70.0D && MathUtil.getDistance3D(user.player.getLocation(), e.getAttacked().getLocation()) > 3.3D)) {
                // From zero, the fifth net hit (old value 4) flags, and later hits keep flagging
                // because there is no reset.
                if(user.combatHelper.killauraLVerbose++ > 3) {
                    flag(user.player);
                }
            } else {
                user.combatHelper.killauraLVerbose -= user.combatHelper.killauraLVerbose > 0 ? 1 : 0;
            }
        }
    }
}
