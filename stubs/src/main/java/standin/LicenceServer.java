// Stand-in for the plug-in's licence server: a loopback HTTP server (the JVM's HTTP proxy) that refuses everything.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers every HTTP request with 403 and the body "refused"; it never accepts. It listens on the port in the system
 * property http.proxyPort (else a free one) and points http.proxyHost/http.proxyPort at itself, so the plug-in's
 * requests to its fixed licence address end here.
 */
public final class LicenceServer {

    private static final byte[] RESPONSE = ("HTTP/1.1 403 Forbidden\r\nContent-Type: text/plain; charset=utf-8\r\n"
            + "Content-Length: 7\r\nConnection: close\r\n\r\nrefused").getBytes(StandardCharsets.US_ASCII);
    private static final List<String> REQUESTS = new CopyOnWriteArrayList<String>();
    private static ServerSocket socket;
    private static int port = -1;

    private LicenceServer() {
    }

    /** Starts the stand-in once per JVM and returns its port. */
    public static synchronized int ensureRunning() {
        if (port != -1) {
            return port;
        }
        String configured = System.getProperty("http.proxyPort");
        int wanted = configured == null || configured.isEmpty() ? 0 : Integer.parseInt(configured.trim());
        try {
            socket = new ServerSocket(wanted, 50, InetAddress.getLoopbackAddress());
            port = socket.getLocalPort();
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    serve();
                }
            }, "LicenceServer");
            thread.setDaemon(true);
            thread.start();
        } catch (BindException ex) {
            // another stand-in (another test JVM) already listens on this port and refuses the same way
            port = wanted;
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot start the licence-server stand-in", ex);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    /** The request lines received so far (e.g. "GET http://host/path HTTP/1.1"). */
    public static List<String> getRequests() {
        return new ArrayList<String>(REQUESTS);
    }

    private static void serve() {
        while (true) {
            final Socket client;
            try {
                client = socket.accept();
            } catch (IOException ex) {
                return;
            }
            Thread handler = new Thread(new Runnable() {
                @Override
                public void run() {
                    refuse(client);
                }
            }, "LicenceServer-request");
            handler.setDaemon(true);
            handler.start();
        }
    }

    private static void refuse(Socket client) {
        try {
            client.setSoTimeout(10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(),
                    StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            if (requestLine != null) {
                REQUESTS.add(requestLine);
                System.out.println("[Licence stand-in] refused " + requestLine);
                int length = 0;
                String header;
                while ((header = in.readLine()) != null && !header.isEmpty()) {
                    if (header.toLowerCase().startsWith("content-length:")) {
                        length = Integer.parseInt(header.substring(15).trim());
                    }
                }
                for (int i = 0; i < length && in.read() != -1; i++) {
                    // drain the body
                }
            }
            OutputStream out = client.getOutputStream();
            out.write(RESPONSE);
            out.flush();
        } catch (IOException | NumberFormatException ex) {
            // the client went away; nothing to refuse
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }
}
