/*
 * Declares check C of the AutoBlock group as enabled in the combat category, with a handler
 * subscribed to CheckEvent.
 */
package me.torlefen.anticheat.checks.combat.autoblock;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;

import org.bukkit.event.EventHandler;

public class AutoBlockC extends Check {

    public AutoBlockC() {
        super(true, "AutoBlock", "C", CheckType.COMBAT);
    }

    @EventHandler
    public void onCheck(CheckEvent e) {
        e.getUser();
    }
}
