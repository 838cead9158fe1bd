import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/** Runs the score backend's stand-in, stubs/ScoreServer.java, and sends the game's HTTP to it. */
final class ScoreServerProcess {

    private static Process server;
    static int port;

    static void start() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder("java", "stubs/ScoreServer.java", String.valueOf(port)).redirectErrorStream(true).start();
        // it prints one line once it listens
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static void stop() throws InterruptedException {
        server.destroy();
        server.waitFor();
    }
}
