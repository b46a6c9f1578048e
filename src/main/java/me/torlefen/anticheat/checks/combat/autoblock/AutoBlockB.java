/*
 * Reuses the verbose count kept for another combat check, killauraGVerbose, and flags on every
 * player move while that count is 10 or more; nothing here changes the count, so flags repeat
 * until it drops.
 */
package me.torlefen.anticheat.checks.combat.autoblock;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.user.User;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerMoveEvent;

public class AutoBlockB extends Check {

    public AutoBlockB() {
        super(true, "AutoBlock", "B", CheckType.COMBAT);
        setBanVL(3);
    }

    @EventHandler
    public void onCheck(PlayerMoveEvent e) {
        User user = Anticheat.instance.userManager.getUser(e.getPlayer().getUniqueId());
        if (user == null)
            return;
        if (user.combatHelper.killauraGVerbose.getVerbose() >= 10) {
            flag(user.player);
        }
    }

}
