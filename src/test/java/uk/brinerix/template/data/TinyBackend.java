/*
 * Serves canned answers from a JDK HttpServer bound to a free loopback port: one context at the
 * root sends every request to handle, which strips a leading /api, records the request, looks up a
 * handler by method and path, and writes its Answer. Routes can be added with on at any time since
 * the map is concurrent, and a later on for the same key replaces the earlier handler. close stops
 * the server.
 */
package uk.brinerix.template.data;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * A tiny HTTP server on 127.0.0.1 for the data-layer tests: each "METHOD /path" answers what its
 * handler returns for the exchange; every request is recorded as "METHOD /path?query".
 */
class TinyBackend implements AutoCloseable {

    /**
     * Status and body sent back; an empty body is sent with no content at all.
     */
    static class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    /**
     * Copy-on-write because the server thread appends while the test thread reads.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Function<HttpExchange, Answer>> routes = new ConcurrentHashMap<>();
    private final HttpServer server;

    TinyBackend() throws IOException {
        // Port 0 picks a free port; backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    String url() {
        // Built from the bound port, so it is known only after the server is created.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    TinyBackend on(String methodAndPath, int status, String body) {
        return on(methodAndPath, exchange -> new Answer(status, body));
    }

    TinyBackend on(String methodAndPath, Function<HttpExchange, Answer> handler) {
        routes.put(methodAndPath, handler);
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        // For example /api/menus/2?x=1 is matched as GET /menus/2 and recorded as GET
        // /menus/2?x=1, with the query kept raw.
        String path = exchange.getRequestURI().getPath().replaceFirst("^/api", "");
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + path + (query == null ? "" : "?" + query));
        Function<HttpExchange, Answer> handler = routes.get(exchange.getRequestMethod() + " " + path);
        // Unrouted requests get 404 with a JSON error body.
        Answer answer = handler == null ? new Answer(404, "{\"code\":\"404\",\"description\":\"No route\",\"error\":\"not_found\"}") : handler.apply(exchange);
        byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
        // The type is chosen by the body's first character, so only bodies starting with a brace
        // are labelled JSON.
        exchange.getResponseHeaders().add("Content-Type", answer.body.startsWith("{") ? "application/json" : "text/html");
        // -1 tells HttpServer that no body follows; otherwise the exact byte length is declared.
        exchange.sendResponseHeaders(answer.status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    @Override
    public void close() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }
}
