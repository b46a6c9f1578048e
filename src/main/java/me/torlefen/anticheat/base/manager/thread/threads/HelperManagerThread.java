/*
 * Runs every millisecond on the helper executor. It updates each user's movement, combat and misc
 * helpers in that order, and skips any user missing one of the three.
 */
package me.torlefen.anticheat.base.manager.thread.threads;

import java.util.concurrent.TimeUnit;

import me.torlefen.anticheat.Anticheat;

public class HelperManagerThread {
    public HelperManagerThread() {
        Anticheat.instance.executorHelper.helperExecutor.scheduleAtFixedRate(() -> Anticheat.instance.userManager.getUsers().forEach(user -> {
            if(user.miscHelper == null || user.combatHelper == null || user.movementHelper == null) {
                return;
            }
            user.movementHelper.update();
            user.combatHelper.update();
            user.miscHelper.update();
        }), 1L, 1L, TimeUnit.MILLISECONDS);
    }
}
