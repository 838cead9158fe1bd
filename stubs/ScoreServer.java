/*
 * Stand-in for the game's score backend (globalhighscore1.asp on the game maker's server), which
 * cannot be had. It answers that one path over plain HTTP on this machine; the game reaches it
 * through the JVM's proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so the
 * hostname in the game stays as it is. Entries live in memory for as long as it runs.
 *
 * Run: java stubs/ScoreServer.java [port]   (port 8080 when none is given)
 *
 * A request with a score keeps that entry (name, email, country, score). Every request is
 * answered with the scorecard: "your rank is N" (the asker's place by name and email, 0 when
 * unknown), then the ten best entries as name-score records, best first, each record ended by
 * "~~", and last "{" with the number of records. Characters past ASCII are sent as a backslash,
 * "u" and four hex digits.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

    private static final class Entry {
        final String name, email, country;
        final int score;

        Entry(String name, String email, String country, int score) {
            this.name = name;
            this.email = email;
            this.country = country;
            this.score = score;
        }
    }

    // best first
    private static final List<Entry> entries = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/backend/globalhighscore1.asp", ScoreServer::answer);
        server.start();
        System.out.println("score stand-in on 127.0.0.1:" + port);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String name = query.getOrDefault("name", "");
        String email = query.getOrDefault("email", "");
        StringBuilder reply = new StringBuilder();
        int status = 200;
        synchronized (entries) {
            try {
                if (query.containsKey("score")) {
                    Entry entry = new Entry(name, email, query.getOrDefault("country", ""), Integer.parseInt(query.get("score")));
                    int at = 0;
                    while (at < entries.size() && entries.get(at).score >= entry.score) {
                        at++;
                    }
                    entries.add(at, entry);
                }
                int rank = 0;
                for (int i = 0; i < entries.size() && rank == 0; i++) {
                    if (entries.get(i).name.equals(name) && entries.get(i).email.equals(email)) {
                        rank = i + 1;
                    }
                }
                reply.append("your rank is ").append(rank).append("~~");
                int shown = Math.min(10, entries.size());
                for (int i = 0; i < shown; i++) {
                    reply.append(entries.get(i).name).append('-').append(entries.get(i).score).append("~~");
                }
                reply.append('{').append(shown + 1);
            } catch (NumberFormatException e) {
                status = 400;
                reply.setLength(0);
                reply.append("score must be a number");
            }
        }
        StringBuilder escaped = new StringBuilder();
        for (char c : reply.toString().toCharArray()) {
            escaped.append(c < 127 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        }
        byte[] body = escaped.toString().getBytes(StandardCharsets.US_ASCII);
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
