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

/**
 * {@code java -jar server-standin-1.0.jar [--mc 1.7|1.8] plugin.jar}: starts the server, loads and enables the plug-in,
 * then runs 20 ticks a second and the console commands read from stdin until "stop" or the end of input, then shuts
 * down.
 */
public final class StandInMain {

    private StandInMain() {
    }

    public static void main(String[] args) throws InterruptedException {
        String mc = "1.8";
        File jar = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--mc") && i + 1 < args.length) {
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
        server.enablePlugin(server.loadPlugin(jar));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line.trim());
                }
            } catch (IOException e) {
                // no more input
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            if (line == null) {
                server.tick(1);
            } else if (line.equals("stop")) {
                break;
            } else if (!line.isEmpty()) {
                try {
                    server.dispatchCommand(server.getConsoleSender(), line);
                } catch (RuntimeException e) {
                    server.log("Command failed: " + line, e);
                }
            }
        }
        server.shutdown();
        System.exit(0);
    }
}
