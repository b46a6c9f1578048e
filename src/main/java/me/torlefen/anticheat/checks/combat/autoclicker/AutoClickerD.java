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
 * Flags the third one-second window in a row with more than 20 clicks, read from the user's click
 * counter (reset every second by CPSThread).
 */
public class AutoClickerD extends Check {

    public AutoClickerD() {
        super(true, "AutoClicker", "D", CheckType.COMBAT);
        setBanVL(10);
    }

    @EventHandler
    public void onSwing(CheckEvent e) {
        User user = e.getUser();
        if (e.getType() != PacketManager.Type.ARM_ANIMATION || user == null) return;
        if (user.movementHelper.destroying || TimeUtils.elapsed(user.movementHelper.lastPlace) < 250
                || user.player.getGameMode().equals(GameMode.CREATIVE))
            return;

        // ArmSwingHandle counts this swing before the event, so the first swing of a window reads 1.
        double cps = user.cpsUtil.getCps();
        // Only the exact counts 1 and 21 change the buffer. A window that reaches 21 swings fires
        // once, however fast it goes on.
        if (cps == 1) {
            user.combatHelper.autoClickerDVerbose = Math.max(user.combatHelper.autoClickerDVerbose - 1, 0);
        } else if (cps == 21) {
            // Once per window: +2 here against the -1 at its start, so each fast window nets +1.
            user.combatHelper.autoClickerDVerbose += 2;
            // Fast windows in a row take the buffer 0, 2, 3, 4, so the third one flags.
            if (user.combatHelper.autoClickerDVerbose > 3) {
                flag(user.player);
                user.combatHelper.autoClickerDVerbose = 0;
            }
        }
    }
}
