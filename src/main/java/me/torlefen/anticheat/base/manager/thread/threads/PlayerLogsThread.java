/*
 * Flushes buffered log lines to each user's log file once a minute, starting right away.
 */
package me.torlefen.anticheat.base.manager.thread.threads;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.torlefen.anticheat.Anticheat;
import me.torlefen.anticheat.util.file.LogsFile;

public class PlayerLogsThread {
    public PlayerLogsThread() {
        Anticheat.instance.executorHelper.logExecutor.scheduleAtFixedRate(() -> Anticheat.instance.userManager.getUsers().forEach(user -> {
            // Setup points the shared LogsFile at this user's file, so the read, append, set and
            // save must follow it in this order before the next user.
            LogsFile.getInstance().setup(Anticheat.instance, user.globalObject.name);
            List<String> list = LogsFile.getInstance().getData().getStringList("Logs");
            list.addAll(user.globalObject.logUtil.getLogs());
            LogsFile.getInstance().getData().set("Logs", list);
            LogsFile.getInstance().saveData();
            // The buffer is cleared only after saving, so lines already written are not appended
            // again next minute.
            user.globalObject.logUtil.clear();
        }), 0L, 1L, TimeUnit.MINUTES);
    }
}
