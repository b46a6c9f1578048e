package me.torlefen.anticheat;

import static me.torlefen.anticheat.CoreTest.alerts;
import static me.torlefen.anticheat.CoreTest.lookDownAndMove;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.torlefen.anticheat.base.check.Check;
import me.torlefen.anticheat.base.check.CheckManager;
import me.torlefen.anticheat.base.manager.thread.threads.PlayerLogsThread;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * checks.yml, the violation logs files and the /dragon command.
 */
class ChecksLogsCommandTest {

    /** Runs PlayerLogsThread's first (immediate) pass and waits for it. */
    static void writeLogs(TestServer t) throws Exception {
        // Constructing the thread queues its first pass on logExecutor. Waiting on an empty task
        // submitted after it relies on that executor running tasks in submission order. The get
        // fails after 5 s instead of hanging.
        new PlayerLogsThread();
        t.plugin.executorHelper.logExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    /**
     * Throws IndexOutOfBoundsException if the player has received no message yet.
     */
    static String last(StandInPlayer player) {
        return player.getMessages().get(player.getMessages().size() - 1);
    }

    @Test
    void checksFileHoldsEveryCheckAndItsValuesApplyAtTheNextStart() throws Exception {
        File file;
        try (TestServer t = TestServer.behindLicence()) {
            file = new File(t.plugin.getDataFolder(), "checks.yml");
            YamlConfiguration checks = YamlConfiguration.loadConfiguration(file);
            for (Check check : CheckManager.getCheckList()) {
                String key = "check." + check.checkName + check.checkType;
                assertTrue(checks.getBoolean(key + ".enabled") && checks.isInt(key + ".vl") && checks.isBoolean(key + ".ban"), key);
            }
            // 3 is the VL written for VClipA on a fresh start; the 7 set below must replace it.
            assertEquals(3, checks.getInt("check.VClipA.vl"));
            checks.set("check.ImpossibleA.enabled", false);
            checks.set("check.VClipA.vl", 7);
            checks.save(file);
        }
        // freshData false keeps the checks.yml saved above, so this start reads the edited values.
        try (TestServer t = TestServer.behindLicence("1.8", false)) {
            StandInPlayer staff = t.staff("Admin"), looker = t.join("Looker");
            lookDownAndMove(t, looker);
            // ImpossibleA is disabled in the file, so the look-down move adds no VL and sends
            // staff no alert.
            assertEquals(0, t.vl(looker, "Impossible", "A"));
            assertTrue(alerts(staff, "Impossible").isEmpty());
            assertEquals(7, CheckManager.getCheck("VClip", "A").getBanVL());
            // The second start must read the file without writing the default back over the 7.
            assertEquals(7, YamlConfiguration.loadConfiguration(file).getInt("check.VClipA.vl"));
        }
    }

    @Test
    void flagsAreBufferedThenAppendedWithTheDateToThePlayersLogsFile() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer p = t.join("Logged");
            Thread.sleep(100);
            lookDownAndMove(t, p);
            // The flag stays in the user's buffer until a logs pass writes it.
            assertEquals(1, t.user(p).globalObject.logUtil.getLogs().size());
            writeLogs(t);
            // The pitch is still 95, so this move flags again (VL 2). Its line must be appended
            // after the first one, not replace the file.
            t.move(p, 0.1, 0, 0);
            writeLogs(t);
            File file = new File(t.plugin.getDataFolder(), "logs/Logged.yml");
            List<String> logs = YamlConfiguration.loadConfiguration(file).getStringList("Logs");
            assertEquals(2, logs.size(), logs.toString());
            String date = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d ";
            assertTrue(logs.get(0).matches(date + "Logged failed ImpossibleA \\(VL 1\\)"), logs.get(0));
            assertTrue(logs.get(1).matches(date + "Logged failed ImpossibleA \\(VL 2\\)"), logs.get(1));
            // A pass empties the buffer, so no flag is written twice.
            assertTrue(t.user(p).globalObject.logUtil.getLogs().isEmpty());
        }
    }

    @Test
    void commandTogglesAlertsAndDevAlertsShowsLogsAndAnswersUsageAndPermission() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            StandInPlayer admin = t.staff("Admin"), plain = t.join("Plain"), cheater = t.join("Cheater");
            t.server.dispatchCommand(admin, "dragon alerts");
            assertEquals("\u00A7fAlerts \u00A7cdisabled\u00A7f.", last(admin));
            lookDownAndMove(t, cheater);
            // With alerts off, the flag reaches this player as no chat component at all.
            assertTrue(admin.getComponents().isEmpty());
            t.server.dispatchCommand(admin, "dragon alerts");
            assertEquals("\u00A7fAlerts \u00A7aenabled\u00A7f.", last(admin));
            // The pitch is still 95, so this move flags again.
            t.move(cheater, 0.1, 0, 0);
            assertEquals(1, alerts(admin, "Cheater", "Impossible A").size());
            t.server.dispatchCommand(admin, "dragon dev");
            assertEquals("\u00A7fDev alerts \u00A7cdisabled\u00A7f.", last(admin));

            // Both flags must be on disk because the logs subcommand reads the player's file.
            writeLogs(t);
            int before = admin.getMessages().size();
            t.server.dispatchCommand(admin, "dragon logs Cheater");
            List<String> reply = admin.getMessages().subList(before, admin.getMessages().size());
            // A header line plus one line per logged flag, with the older flag first.
            assertEquals(3, reply.size());
            assertEquals("\u00A7fLogs of Cheater (2):", reply.get(0));
            assertTrue(reply.get(2).startsWith("\u00A77") && reply.get(2).endsWith("Cheater failed ImpossibleA (VL 2)"));
            t.server.dispatchCommand(admin, "dragon logs Nobody");
            assertEquals("\u00A7cNo logs for Nobody.", last(admin));
            // No argument, an unknown subcommand and logs without a name all get the same usage
            // line.
            for (String wrong : Arrays.asList("dragon", "dragon ban", "dragon logs")) {
                t.server.dispatchCommand(admin, wrong);
                assertEquals("\u00A7cUsage: /dragon alerts | dev | logs <player>", last(admin));
            }
            t.server.dispatchCommand(plain, "dragon alerts");
            assertEquals("\u00A7cYou do not have permission to use this command.", last(plain));
            // The refused command leaves the plain player's alerts setting as it was (on).
            assertTrue(t.user(plain).hasAlerts);
        }
    }
}
