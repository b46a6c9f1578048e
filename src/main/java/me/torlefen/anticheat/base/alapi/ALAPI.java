package me.torlefen.anticheat.base.alapi;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.bukkit.plugin.Plugin;

/**
 * Licence client: posts the licence key, with the plug-in's name and version, to the licence
 * server. The licence is accepted only when the server answers HTTP 200 with the body "valid".
 */
public class ALAPI {

    private final String key;
    private final String url;
    private final Plugin plugin;

    public ALAPI(String key, String url, Plugin plugin) {
        this.key = key;
        this.url = url;
        this.plugin = plugin;
    }

    /**
     * The only log type callers ask for is NONE, and the client prints nothing.
     */
    public ALAPI setConsoleLog(LogType logType) {
        return this;
    }

    /**
     * True only when the server accepts the key. A refusal, an error or no answer gives false;
     * nothing is thrown.
     */
    public boolean register() {
        boolean accepted = false;
        try {
            // Each field is URL-encoded so a key, name or version holding '&', '=' or spaces
            // cannot split the form body.
            String body = "key=" + URLEncoder.encode(key, "UTF-8")
                    + "&plugin=" + URLEncoder.encode(plugin.getDescription().getName(), "UTF-8")
                    + "&version=" + URLEncoder.encode(plugin.getDescription().getVersion(), "UTF-8");
            // Connect and read are each capped at 5 seconds, so register blocks the calling thread
            // for a bounded time when the server is down.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 leaves accepted false, and the body is never read.
            if (connection.getResponseCode() == 200) {
                try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                    // The "\\A" delimiter returns the whole body as one token. An empty body gives
                    // false without calling next(), and a trailing newline is trimmed before the
                    // compare.
                    accepted = scanner.useDelimiter("\\A").hasNext() && scanner.next().trim().equals("valid");
                }
            }
            connection.disconnect();
        } catch (Exception ignored) {
        }
        return accepted;
    }

    public enum LogType {
        NONE
    }
}
