// Stand-in for the game's leaderboard server: a small HTTP server that keeps the uploaded scores
// in memory. POST /upload with the body "name*score" adds a score; GET /ranking answers every
// score, best first, as "name*score*name*score...". Start: java standin.LeaderboardServer [port]
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LeaderboardServer {
    private final List<String> names = new ArrayList<String>();
    private final List<Integer> scores = new ArrayList<Integer>();
    private HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        new LeaderboardServer().start(port);
        System.out.println("Leaderboard server on http://localhost:" + port + "/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/upload", this::upload);
        server.createContext("/ranking", this::ranking);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void upload(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int separator = body.lastIndexOf('*');
        try {
            int score = Integer.parseInt(body.substring(separator + 1).trim());
            synchronized (this) {
                names.add(body.substring(0, Math.max(separator, 0)));
                scores.add(score);
            }
            answer(exchange, 200, "");
        } catch (NumberFormatException e) {
            answer(exchange, 400, "expected name*score");
        }
    }

    private synchronized void ranking(HttpExchange exchange) throws IOException {
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < scores.size(); i++)
            order.add(i);
        order.sort((a, b) -> Integer.compare(scores.get(b), scores.get(a)));
        StringBuilder sb = new StringBuilder();
        for (int i : order)
            sb.append(sb.length() > 0 ? "*" : "").append(names.get(i)).append('*').append(scores.get(i));
        answer(exchange, 200, sb.toString());
    }

    private void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
