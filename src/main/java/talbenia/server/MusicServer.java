/*
 * Runs an HTTP server on localhost. Any path without a longer matching context gets the bundled
 * index.html. /coords returns the latest position as JSON. /zone parses a posted JSON object and
 * passes it to the registered callback. broadcastCoords replaces a volatile string that request
 * threads read, so each reply carries one whole snapshot.
 */
package talbenia.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Consumer;

public class MusicServer {
    private final HttpServer server;
    private Consumer<JsonObject> onZoneAdded;
    private volatile String coords = "{}";

    public MusicServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange ->
            send(exchange, 200, getClass().getResourceAsStream("/web/index.html").readAllBytes()));
        server.createContext("/coords", exchange -> send(exchange, 200, coords.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/zone", exchange -> {
            try {
                // An empty body, a body that is not a JSON object, or an exception thrown by the
                // callback all lead to the 400 branch.
                onZoneAdded.accept(JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject());
                send(exchange, 204);
            } catch (RuntimeException e) {
                send(exchange, 400);
            }
        });
    }

    private static void send(HttpExchange exchange, int status, byte... body) throws IOException {
        // HttpExchange treats a length of 0 as chunked and -1 as no body, so an empty body (the
        // 204 and 400 replies) is sent with -1.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public void setOnZoneAdded(Consumer<JsonObject> onZoneAdded) {
        this.onZoneAdded = onZoneAdded;
    }

    public void startServer() {
        server.start();
    }

    public void stopServer() {
        server.stop(0);
    }

    public void addHttpContext(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    public void broadcastCoords(double x, double y, double z, String uuid, String dimension) {
        // Map.of rejects null values, so a null uuid or dimension throws here, and the JSON key
        // order is not fixed.
        coords = new Gson().toJson(Map.of("x", x, "y", y, "z", z, "uuid", uuid, "dimension", dimension));
    }
}
