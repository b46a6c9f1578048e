/*
 * Ticks down three ability counters each second on the log executor.
 */
package me.torlefen.anticheat.base.manager.thread.threads;

import java.util.concurrent.TimeUnit;

import me.torlefen.anticheat.Anticheat;

public class AbilityCountdownThread {
    /**
     * These counters are static and shared by all users, so one second with three flag-less users
     * subtracts three, and nothing in this class restores them.
     */
    public static int ability1Countdown = 30;
    public static int ability2Countdown = 30;
    public static int ability3Countdown = 30;

    public AbilityCountdownThread() {
        // The flags are set true again every 30 seconds by AbilityResetThread.
        Anticheat.instance.executorHelper.logExecutor.scheduleAtFixedRate(() -> Anticheat.instance.userManager.getUsers().forEach(user -> {
            if(!user.ability1) {
                ability1Countdown--;
            }
            if(!user.ability2) {
                ability2Countdown--;
            }
            if(!user.ability3) {
                ability3Countdown--;
            }
        }), 1L, 1L, TimeUnit.SECONDS);
    }
}
