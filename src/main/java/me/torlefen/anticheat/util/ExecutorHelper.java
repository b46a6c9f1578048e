/*
 * Owns four single-thread scheduled executors, so tasks sent to the same executor run one at a
 * time in submission order. setup must run before any field is used, because all four start as
 * null. shutdown tries to interrupt running tasks and drops queued ones.
 */
package me.torlefen.anticheat.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ExecutorHelper {

    public ScheduledExecutorService eventExecutor, helperExecutor, checkExecutor, logExecutor;

    public void setup() {
        logExecutor = Executors.newSingleThreadScheduledExecutor();
        checkExecutor = Executors.newSingleThreadScheduledExecutor();
        eventExecutor = Executors.newSingleThreadScheduledExecutor();
        helperExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    public void shutdown() {
        logExecutor.shutdownNow();
        checkExecutor.shutdownNow();
        helperExecutor.shutdownNow();
        eventExecutor.shutdownNow();
    }

}
