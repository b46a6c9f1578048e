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
 * Counts 10-swing windows with a mean interval under 200 ms whose intervals deviate from it by
 * under 5 ms on average; from the fourth such window on each one also counts in a second buffer,
 * whose second count flags. Any other window takes one off the first count.
 */
public class AutoClickerG extends Check {

    public AutoClickerG() {
        super(true, "AutoClicker", "G", CheckType.COMBAT);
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
            user.combatHelper.ticksG = 0;
            return;
        }

        // When ticks is 1 the old averages are multiplied by 0, so each window starts from its
        // first delay.
        int ticks = ++user.combatHelper.ticksG;
        user.combatHelper.avgSpeedG = (user.combatHelper.avgSpeedG * (ticks - 1) + delay) / ticks;
        user.combatHelper.avgDevationG = (user.combatHelper.avgDevationG * (ticks - 1) + Math.abs(delay - user.combatHelper.avgSpeedG)) / ticks;

        if (ticks >= 10) {
            if (user.combatHelper.avgSpeedG < 200 && user.combatHelper.avgDevationG < 5) {
                // The second buffer moves only once the first passes 3. Windows 1 to 3 raise the
                // first to 3, window 4 puts the second at 1, and window 5 flags. The first is not
                // reset by a flag, so every second steady window after that flags again.
                if (++user.combatHelper.autoClickerGVerbose > 3 && ++user.combatHelper.autoClickerGVerbose2 > 1) {
                    flag(user.player);
                    user.combatHelper.autoClickerGVerbose2 = 0;
                }
            } else {
                // The first buffer stops at 0. The second is never lowered here.
                user.combatHelper.autoClickerGVerbose -= user.combatHelper.autoClickerGVerbose > 0 ? 1 : 0;
            }
            user.combatHelper.ticksG = 0;
        }
    }
}
