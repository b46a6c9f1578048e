/*
 * Compares consecutive swing intervals during combat and flags swings whose spacing barely changes
 * from one to the next. Only swings within 100 ms of the last attack are measured, and after each
 * measured swing its interval is stored in the combat helper for the next comparison.
 */
package me.torlefen.anticheat.checks.combat.autoclicker;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckType;
import me.torlefen.anticheat.base.manager.event.custom.CheckEvent;
import me.torlefen.anticheat.base.manager.packet.PacketManager;
import me.torlefen.anticheat.base.manager.user.User;
import me.torlefen.anticheat.util.TimeUtils;

import org.bukkit.event.EventHandler;
import org.bukkit.scheduler.BukkitRunnable;

public class AutoClickerB extends Check {

    public AutoClickerB() {
        super(true, "AutoClicker", "B", CheckType.COMBAT);
        setBanVL(10);
    }

    @EventHandler
    public void onPacket(CheckEvent e) {
        User user = e.getUser();
        if (e.getType() == PacketManager.Type.ARM_ANIMATION) {
            if (user != null && TimeUtils.elapsed(user.combatHelper.lastAttacked) < 100) {
                // lastSwing is the time since the previous arm swing, and absSwing is how far it
                // differs from the previous measured interval; for example, 120 ms after 110 ms
                // gives 10.
                long lastSwing = TimeUtils.elapsed(user.combatHelper.lastArmSwing);
                long absSwing = Math.abs(lastSwing - user.combatHelper.lastAutoclickerBSwing);
                // Only intervals over 50 ms whose change is under 52 ms count as suspicious; a
                // change under 20 ms adds weight 3 instead of 1.
                if ((absSwing < 52) && (lastSwing > 50)) {
                    if (user.combatHelper.autoClickerBVerbose.flag(110, 650, absSwing < 20 ? 3 : 1)) {
                        // Flagging is deferred to the server's main thread with runTask.
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                flag(user.player);
                            }
                        }.runTask(Anticheat.instance);
                    }
                } else {
                    // Otherwise the verbose is reduced, by 33 when the change lies strictly
                    // between 98 and 100.8 ms and by 8 in every other case.
                    user.combatHelper.autoClickerBVerbose.takeaway(((absSwing > 98) && absSwing < 100.8) ? 33 : 8);
                }
                // Stored whether or not the swing was suspicious, so each measured swing is
                // compared with the one just before it.
                user.combatHelper.lastAutoclickerBSwing = lastSwing;
            }
        }
    }
}
