/*
 * Resets every user's click counter once a second, so clicks are counted per one-second window.
 */
package me.torlefen.anticheat.base.manager.thread.threads;

import java.util.concurrent.TimeUnit;

import me.torlefen.anticheat.Anticheat;

public class CPSThread {

    public CPSThread() {
        Anticheat.instance.executorHelper.logExecutor.scheduleAtFixedRate(() -> Anticheat.instance.userManager.getUsers().forEach(user -> {
            user.cpsUtil.reset();
        }), 1000L, 1000L, TimeUnit.MILLISECONDS);
    }
}
