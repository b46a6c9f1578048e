package me.torlefen.anticheat.checks.combat.autoclicker;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;

/**
 * Flags two 20-swing windows in a row whose mean swing interval is under 50 ms, i.e. more than 20
 * clicks a second held for two seconds.
 */
public class AutoClickerE extends Check {

    public AutoClickerE() {
        super(true, "AutoClicker", "E", CheckType.COMBAT);
        setBanVL(10);
    }

    @EventHandler
    public void onSwing(CheckEvent e) {
        User user = e.getUser();
        if (e.getType() != PacketManager.Type.ARM_ANIMATION || user == null) return;
        if (user.movementHelper.destroying || TimeUtils.elapsed(user.movementHelper.lastPlace) < 250
                || user.player.getGameMode().equals(GameMode.CREATIVE))
            return;

        // ArmSwingHandle stamps lastArmSwing after the checks ran, so it still holds the previous swing.
        long delay = TimeUtils.elapsed(user.combatHelper.lastArmSwing);
        // A pause ends the click streak, so the window starts over.
        if (delay > 500) {
            user.combatHelper.ticksE = 0;
            return;
        }

        int ticks = ++user.combatHelper.ticksE;
        // When ticks is 1 the old mean is multiplied by 0, so each window starts from its first
        // delay.
        user.combatHelper.avgSpeedE = (user.combatHelper.avgSpeedE * (ticks - 1) + delay) / ticks;

        if (ticks >= 20) {
            // A 50 ms mean is 20 swings a second, so 20 swings under it fit in less than one
            // second.
            if (user.combatHelper.avgSpeedE < 50) {
                // The first passing window arms the buffer and the second in a row flags; a
                // failing window disarms it.
                if (++user.combatHelper.autoClickerEVerbose > 1) {
                    flag(user.player);
                    user.combatHelper.autoClickerEVerbose = 0;
                }
            } else {
                user.combatHelper.autoClickerEVerbose = 0;
            }
            user.combatHelper.ticksE = 0;
        }
    }
}
