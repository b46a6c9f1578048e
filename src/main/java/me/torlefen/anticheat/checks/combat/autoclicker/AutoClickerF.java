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
 * Flags two 30-swing windows in a row whose intervals deviate from their mean by under a tenth of
 * that mean on average, at any speed above 4 clicks a second (mean interval under 250 ms).
 */
public class AutoClickerF extends Check {

    public AutoClickerF() {
        super(true, "AutoClicker", "F", CheckType.COMBAT);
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
            user.combatHelper.ticksF = 0;
            return;
        }

        // When ticks is 1 the old averages are multiplied by 0, so each window starts from its
        // first delay.
        int ticks = ++user.combatHelper.ticksF;
        user.combatHelper.avgSpeedF = (user.combatHelper.avgSpeedF * (ticks - 1) + delay) / ticks;
        // Each delay is measured against the mean that already includes it.
        user.combatHelper.avgDevationF = (user.combatHelper.avgDevationF * (ticks - 1) + Math.abs(delay - user.combatHelper.avgSpeedF)) / ticks;

        if (ticks >= 30) {
            // The limit scales with speed: at a 100 ms mean the deviation must stay under 10 ms,
            // and at 200 ms under 20 ms.
            if (user.combatHelper.avgSpeedF < 250 && user.combatHelper.avgDevationF < user.combatHelper.avgSpeedF * 0.1) {
                // The first passing window arms the buffer and the second in a row flags; a
                // failing window disarms it.
                if (++user.combatHelper.autoClickerFVerbose > 1) {
                    flag(user.player);
                    user.combatHelper.autoClickerFVerbose = 0;
                }
            } else {
                user.combatHelper.autoClickerFVerbose = 0;
            }
            user.combatHelper.ticksF = 0;
        }
    }
}
