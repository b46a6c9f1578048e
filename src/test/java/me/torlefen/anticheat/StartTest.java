package me.torlefen.anticheat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import standin.LicenceServer;

/**
 * The real start (refused by the licence stand-in) and the version check against a local server.
 */
class StartTest {

    @Test
    void startAsksTheLicenceServerAndIsRefusedSoThePluginDisablesItself() throws Exception {
        // LicenceServer's request list is shared across tests, so only requests made after this
        // count are looked at.
        int asked = LicenceServer.getRequests().size();
        try (TestServer t = TestServer.start("1.8")) {
            assertFalse(t.plugin.isEnabled());
            assertTrue(LicenceServer.getRequests().stream().skip(asked).anyMatch(r -> r.contains("/verify.php")));
            List<String> console = t.server.getConsoleLines();
            assertTrue(console.contains("\u00A7fExecuting..."), console.toString());
            assertTrue(console.contains("\u00A7fVerifing..."), console.toString());
            // nothing of the plug-in is left running: no task, no listener giving a joining player a User
            assertTrue(t.server.getScheduler().getPendingTasks(t.plugin).isEmpty());
            t.join("Late");
            assertTrue(t.plugin.userManager.getUsers().isEmpty());
            assertTrue(t.server.getScheduler().getPendingTasks(t.plugin).isEmpty());
        }
    }

    @Test
    void versionCheckTellsTheConsoleWhetherThePluginIsCurrent() throws Exception {
        try (TestServer t = TestServer.behindLicence()) {
            String version = t.plugin.getDescription().getVersion();
            assertTrue(versionCheck(t, version).stream().anyMatch(line -> line.startsWith("\u00A7aYou are currently running the Latest Version")));
            // Any answer other than the running version is reported as outdated, with the answer
            // shown as the new version.
            assertTrue(versionCheck(t, "9.9").stream().anyMatch(line -> line.startsWith("\u00A7cOutdated Version") && line.endsWith("New Version: 9.9")));
            // no answer at all: the check still completes, with an empty version
            List<String> none = versionCheck(t, null);
            // With no server answering, the check must still print its last line, with an empty
            // version.
            assertTrue(none.get(none.size() - 1).startsWith("\u00A7cOutdated Version") && none.get(none.size() - 1).endsWith("New Version: "));
        }
    }

    /** Runs checkVersion with the JVM's HTTP proxy pointed at a local server answering the given text (null: none). */
    private static List<String> versionCheck(TestServer t, String answer) throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer update = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        update.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            // This handler only runs when answer is non-null, because a null answer stops the
            // server before it starts.
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // The port is read before a possible stop. A null answer then points the proxy at a closed
        // port, so no request arrives.
        int proxyPort = update.getAddress().getPort();
        if (answer == null) {
            update.stop(0);
        } else {
            update.start();
        }
        // Proxy properties apply to the whole JVM, so the previous values are restored in finally.
        String host = System.getProperty("http.proxyHost"), port = System.getProperty("http.proxyPort");
        int before = t.server.getConsoleLines().size();
        try {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(proxyPort));
            t.callPrivate("checkVersion");
        } finally {
            System.setProperty("http.proxyHost", host);
            System.setProperty("http.proxyPort", port);
            update.stop(0);
        }
        // A live server must receive exactly one request, and a stopped one none.
        assertEquals(answer == null ? 0 : 1, asked.size());
        assertTrue(asked.stream().allMatch(uri -> uri.endsWith("/versioncheck.php")), asked.toString());
        List<String> console = t.server.getConsoleLines();
        return console.subList(before, console.size());
    }
}
