package me.torlefen.anticheat.base.manager.thread.threads;

import java.util.concurrent.TimeUnit;

import me.torlefen.anticheat.Anticheat;

public class Idk2 {
    /**
     * These counters are shared across all users and go down once per user per second while that
     * user's flag is false.
     */
    public static int gay1 = 30;
    public static int gay2 = 30;
    public static int gay3 = 30;

    public Idk2() {
        // The flags are set true again every 30 seconds by idk.
        Anticheat.instance.executorHelper.logExecutor.scheduleAtFixedRate(() -> Anticheat.instance.userManager.getUsers().forEach(user -> {
            if(!user.ability1) {
                gay1--;
            }
            if(!user.ability2) {
                gay2--;
            }
            if(!user.ability3) {
                gay3--;
            }
        }), 1L, 1L, TimeUnit.SECONDS);
    }
}
