// Stand-in for the server launcher: starts the stand-in server with one plug-in jar and reads console commands.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * {@code java -jar server-standin-1.0.jar [--mc 1.7|1.8] plugin.jar}: starts the server, loads and enables the plug-in,
 * then runs 20 ticks a second and the console commands read from stdin until "stop" (or end of input), then shuts
 * down.
 */
public final class StandInMain {

    private static final String END = "\u0000end";

    private StandInMain() {
    }

    public static void main(String[] args) throws InterruptedException {
        String mc = "1.8";
        File jar = null;
        for (int i = 0; i < args.length; i++) {
            if ("--mc".equals(args[i]) && i + 1 < args.length) {
                mc = args[++i];
            } else {
                jar = new File(args[i]);
            }
        }
        if (jar == null) {
            System.err.println("usage: java -jar server-standin-1.0.jar [--mc 1.7|1.8] <plugin.jar>");
            System.exit(2);
        }
        StandInServer server = StandInServer.start(mc);
        JavaPlugin plugin = server.loadPlugin(jar);
        server.enablePlugin(plugin);

        final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                try {
                    String line;
                    while ((line = in.readLine()) != null) {
                        lines.add(line);
                    }
                } catch (IOException ignored) {
                    // end of input
                }
                lines.add(END);
            }
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.currentTimeMillis() + 50;
        while (true) {
            String line = lines.poll(Math.max(0, nextTick - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if (line == null) {
                server.tick(1);
                nextTick += 50;
                continue;
            }
            line = line.trim();
            if (line.equals(END) || line.equals("stop")) {
                break;
            }
            if (line.isEmpty()) {
                continue;
            }
            try {
                server.dispatchCommand(server.getConsoleSender(), line);
            } catch (Exception ex) {
                server.getLogger().log(Level.SEVERE, "Unexpected exception while parsing console command \"" + line
                        + '"', ex);
            }
        }
        server.shutdown();
        System.exit(0);
    }
}
