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
 * Flags two 20-swing windows in a row whose mean swing interval is under 150 ms while the
 * intervals deviate from that mean by under 10 ms on average (too steady for a hand).
 */
public class AutoClickerC extends Check {

    public AutoClickerC() {
        super(true, "AutoClicker", "C", CheckType.COMBAT);
        setBanVL(10);
    }

    @EventHandler
    public void onSwing(CheckEvent e) {
        User user = e.getUser();
        if (e.getType() != PacketManager.Type.ARM_ANIMATION || user == null) return;
        if (user.movementHelper.destroying || TimeUtils.elapsed(user.movementHelper.lastPlace) < 250
                || user.player.getGameMode().equals(GameMode.CREATIVE))
            return;

        // This check keeps its own timestamp, stamped on every swing that passes the guards.
        // AutoClickerE to G read lastArmSwing instead.
        long delay = TimeUtils.elapsed(user.combatHelper.lastAutoclickerCSwing);
        user.combatHelper.lastAutoclickerCSwing = System.currentTimeMillis();
        // A pause ends the click streak, so the window starts over.
        if (delay > 500) {
            user.combatHelper.ticksC = 0;
            return;
        }

        int ticks = ++user.combatHelper.ticksC;
        // When ticks is 1 the old mean is multiplied by 0, so each new window starts from its
        // first delay. With 100 ms then 120 ms, the mean is 110.
        user.combatHelper.avgSpeedC = (user.combatHelper.avgSpeedC * (ticks - 1) + delay) / ticks;
        // Each delay is measured against the mean that already includes it.
        user.combatHelper.avgDevationC = (user.combatHelper.avgDevationC * (ticks - 1) + Math.abs(delay - user.combatHelper.avgSpeedC)) / ticks;

        if (ticks >= 20) {
            if (user.combatHelper.avgSpeedC < 150 && user.combatHelper.avgDevationC < 10) {
                // The first passing window arms the buffer and the second in a row flags; a
                // failing window disarms it.
                if (++user.combatHelper.autoClickerCVerbose > 1) {
                    flag(user.player);
                    user.combatHelper.autoClickerCVerbose = 0;
                }
            } else {
                user.combatHelper.autoClickerCVerbose = 0;
            }
            user.combatHelper.ticksC = 0;
        }
    }
}
