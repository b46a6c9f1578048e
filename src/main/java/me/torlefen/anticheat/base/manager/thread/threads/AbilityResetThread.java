/*
 * Sets all three ability flags back to true for every user every 30 seconds, with the first reset
 * coming 30 seconds after construction.
 */
package me.torlefen.anticheat.base.manager.thread.threads;

import java.util.concurrent.TimeUnit;

import me.torlefen.anticheat.Anticheat;

public class AbilityResetThread {
    public AbilityResetThread() {
        Anticheat.instance.executorHelper.logExecutor.scheduleAtFixedRate(() -> Anticheat.instance.userManager.getUsers().forEach(user -> {
            user.ability1 = true;
            user.ability2 = true;
            user.ability3 = true;
        }), 30L, 30L, TimeUnit.SECONDS);
    }
}
