/*
 * Flags a block placement made within 250 ms of the player's last recorded attack. The event is
 * matched to its User by UUID, and each such placement flags at once, with no buffer.
 */
package me.torlefen.anticheat.checks.combat.killaura;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPlaceEvent;

public class KillauraF extends Check {

    public KillauraF() {
        super(true, "Killaura", "F", CheckType.COMBAT);

        this.setBanVL(3);
    }

    @EventHandler
    public void onAttack(BlockPlaceEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if(user != null && TimeUtils.elapsed(user.combatHelper.lastAttacked) < 250) {
            flag(user.player);
        }
    }
}
