/*
 * Starts all repeating background tasks. Each constructor schedules its own fixed-rate job on one
 * of the plugin's executors, and the instances are not kept, so the tasks stay alive through the
 * executors. Calling init twice would schedule every job twice.
 */
package me.torlefen.anticheat.base.manager.thread;

import me.torlefen.anticheat.base.manager.thread.threads.AbilityCountdownThread;
import me.torlefen.anticheat.base.manager.thread.threads.AbilityResetThread;
import me.torlefen.anticheat.base.manager.thread.threads.CPSThread;
import me.torlefen.anticheat.base.manager.thread.threads.CheckThread;
import me.torlefen.anticheat.base.manager.thread.threads.HelperManagerThread;
import me.torlefen.anticheat.base.manager.thread.threads.PlayerLogsThread;

public class ThreadManager {

    public void init() {
        new HelperManagerThread();
        new CheckThread();
        new PlayerLogsThread();
        new CPSThread();
        new AbilityResetThread();
        new AbilityCountdownThread();
    }
}
