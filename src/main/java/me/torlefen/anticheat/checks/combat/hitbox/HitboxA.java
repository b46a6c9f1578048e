/*
 * Flags attacks on a target that MathUtil.isInLineOfSight reports as outside the attacker's line
 * of sight, buffering repeats in hitboxAVerbose through flag(5, 500L).
 */
package me.torlefen.anticheat.checks.combat.hitbox;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.MathUtil;

import org.bukkit.event.EventHandler;

public class HitboxA extends Check {

    public HitboxA() {
        super(true, "Hitbox", "A", CheckType.COMBAT);
        this.setBanVL(10);
    }

    @EventHandler
    public void onAttack(CheckEvent e) {
        if(e.getType() == PacketManager.Type.USE_ENTITY) {
            User user = e.getUser();
            // A missing User, or a target that passes the sight test, ends the check without
            // touching the buffer.
            if(user == null || MathUtil.isInLineOfSight(user.player, e.getAttacked(), 2)) {
                return;
            }
            if(user.combatHelper.hitboxAVerbose.flag(5, 500L)) {
                flag(user.player);
            }
        }
    }
}
