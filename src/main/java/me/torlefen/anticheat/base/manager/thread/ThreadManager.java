package me.torlefen.anticheat.base.manager.thread;

import me.torlefen.anticheat.base.manager.thread.threads.CPSThread;
import me.torlefen.anticheat.base.manager.thread.threads.CheckThread;
import me.torlefen.anticheat.base.manager.thread.threads.HelperManagerThread;
import me.torlefen.anticheat.base.manager.thread.threads.Idk2;
import me.torlefen.anticheat.base.manager.thread.threads.PlayerLogsThread;
import me.torlefen.anticheat.base.manager.thread.threads.idk;

public class ThreadManager {

    /**
     * Each constructor schedules its own repeating task on a shared executor. Calling init twice
     * would double every schedule.
     */
    public void init() {
        new HelperManagerThread();
        new CheckThread();
        new PlayerLogsThread();
        new CPSThread();
        new idk();
        new Idk2();
    }
}
