/*
 * Schedules two jobs. One clears every user's violation count every vlReset minutes on the helper
 * executor. The other refreshes the shared currentDate every 50 ms on the check executor.
 */
package me.torlefen.anticheat.base.manager.thread.threads;

import java.util.concurrent.TimeUnit;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.util.TimeUtils;

public class CheckThread {
    public CheckThread() {
        Anticheat.instance.executorHelper.helperExecutor.scheduleAtFixedRate(() -> Anticheat.instance.userManager.getUsers().forEach(user -> {
            user.violation = 0;
        }), Anticheat.vlReset, Anticheat.vlReset, TimeUnit.MINUTES);
        Anticheat.instance.executorHelper.checkExecutor.scheduleAtFixedRate(() -> Anticheat.instance.currentDate = TimeUtils.GetDate(),50L, 50L, TimeUnit.MILLISECONDS);
    }
}
