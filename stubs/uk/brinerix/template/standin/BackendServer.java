/*
 * Stand-in for the app's CMS and CRM REST backend (which can't be had here): an HTTP server on
 * 127.0.0.1 over the plain data files in stubs/backend-data. Each answer is computed from those
 * files and from the state kept while it runs (sessions, favourites, ratings, bookmarks, profiles,
 * PINs, subscriptions). Started in-process by the README's start command (Start.java) or on its
 * own: java -cp <classes>:<gson> uk.brinerix.template.standin.BackendServer [port] [data dir].
 * The paths are those of the app's Retrofit interfaces (api/CmsEndpointInterface,
 * api/CrmEndpointInterface), relative to BASE_PATH.
 */
package uk.brinerix.template.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** System property naming the data folder; stubs/backend-data under the working folder by default. */
    public static final String DATA_DIR_PROPERTY = "backend.data";
    public static final String BASE_PATH = "/api/";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final BackendData data;
    private final List<Route> routes = new ArrayList<>();

    private BackendServer(HttpServer server, BackendData data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port) over the default data folder. */
    public static BackendServer start(int port) throws IOException {
        return start(port, new File(System.getProperty(DATA_DIR_PROPERTY, "stubs/backend-data")));
    }

    public static BackendServer start(int port, File dataDir) throws IOException {
        // The server binds to the loopback address only, so it is reachable from this machine
        // alone. Everything that changes while it runs lives in BackendData's memory and is gone
        // after stop.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(http, BackendData.load(dataDir));
        CrmRoutes.register(backend, backend.data, CmsRoutes.register(backend, backend.data));
        AuthRoutes.register(backend, backend.data);
        OpenIdRoutes.register(backend, backend.data);
        VideoCatalogRoutes.register(backend, backend.data);
        EpgRoutes.register(backend, backend.data);
        http.createContext("/", backend::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return backend;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's API setting points at. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + BASE_PATH;
    }

    public BackendData getData() {
        return data;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        if (args.length > 1) System.setProperty(DATA_DIR_PROPERTY, args[1]);
        BackendServer backend = start(port);
        System.out.println("Backend stand-in at " + backend.getBaseUrl());
    }

    /** A handler computes the answer of one endpoint. */
    interface Handler {
        Object handle(Request request) throws HttpError;
    }

    /**
     * Adds an endpoint. The path is relative to BASE_PATH; "{name}" segments are path parameters.
     * The handler returns a JsonElement or any object Gson writes; null gives an empty 200.
     */
    void route(String method, String path, Handler handler) {
        StringBuilder regex = new StringBuilder();
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{([^}]+)}").matcher(path);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        String type = "application/json; charset=utf-8";
        try {
            Request request = new Request(exchange, getBaseUrl());
            Route route = find(request);
            Object result = route.handler.handle(request);
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                status = raw.status;
                type = raw.contentType;
                body = raw.body;
                for (Map.Entry<String, String> h : raw.headers.entrySet()) exchange.getResponseHeaders().set(h.getKey(), h.getValue());
            } else {
                body = result == null ? "" : result instanceof JsonElement ? GSON.toJson((JsonElement) result) : GSON.toJson(result);
            }
        } catch (HttpError e) {
            status = e.status;
            body = GSON.toJson(e.toJson());
        } catch (RuntimeException e) {
            status = 500;
            // Any other failure in a handler becomes a 500 whose description is the exception's
            // toString. The stack trace goes to stderr.
            body = GSON.toJson(new HttpError(500, "server_error", String.valueOf(e)).toJson());
            e.printStackTrace();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Route find(Request request) throws HttpError {
        if (!request.rawPath.startsWith(BASE_PATH)) throw HttpError.notFound("No such path: " + request.rawPath);
        String path = request.rawPath.substring(BASE_PATH.length());
        while (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(request.method)) continue;
            for (int i = 0; i < route.names.size(); i++) {
                request.pathParams.put(route.names.get(i), decode(m.group(i + 1)));
            }
            request.path = path;
            return route;
        }
        // Routes are tried in the order they were added, and the first one with a matching path
        // and method wins. A path that matched but never with this method gives 405 rather than
        // 404.
        if (pathKnown) throw new HttpError(405, "method_not_allowed", request.method + " " + path);
        throw HttpError.notFound("No such path: " + path);
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    /** One request: method, path, path and query parameters, headers, body fields. */
    static final class Request {
        final String method;
        final String rawPath;
        final String baseUrl;
        String path;
        final Map<String, String> pathParams = new HashMap<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        JsonObject json = new JsonObject();

        Request(HttpExchange exchange, String baseUrl) throws IOException, HttpError {
            this.method = exchange.getRequestMethod();
            this.rawPath = exchange.getRequestURI().getRawPath();
            this.baseUrl = baseUrl;
            parseForm(exchange.getRequestURI().getRawQuery(), query);
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                // Header names are lowercased and only the first value of a repeated header is
                // kept. header() lowercases its argument to match.
                if (!h.getValue().isEmpty()) headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            byte[] body = readAll(exchange.getRequestBody());
            String type = header("content-type");
            if (body.length == 0) return;
            String text = new String(body, StandardCharsets.UTF_8);
            // The body has already been decoded as UTF-8 text. Multipart file contents are
            // therefore not kept as bytes.
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(text, type, form);
            } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text, form);
            } else {
                // Any other body, or one with no content type, is parsed as JSON. A JSON value
                // that is not an object is accepted but leaves json empty.
                try {
                    JsonElement element = JsonParser.parseString(text);
                    if (element.isJsonObject()) json = element.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw HttpError.badRequest("Body is not JSON");
                }
            }
        }

        String path(String name) {
            return pathParams.get(name);
        }

        int pathInt(String name) throws HttpError {
            try {
                return Integer.parseInt(pathParams.get(name));
            } catch (NumberFormatException e) {
                throw HttpError.badRequest(name + " is not a number");
            }
        }

        String query(String name) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        int queryInt(String name, int fallback) {
            String value = query(name);
            try {
                return value == null ? fallback : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** A body field: JSON member, form field or multipart part, in that order. */
        String field(String name) {
            if (json.has(name) && !json.get(name).isJsonNull()) return json.get(name).getAsString();
            return form.get(name);
        }

        /** The token of the Authorization header, without "Bearer ". */
        String bearer() {
            String auth = header("Authorization");
            if (auth == null) return null;
            return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth.trim();
        }

        String language() {
            String lang = header("Accept-Language");
            return lang == null || lang.isEmpty() ? null : lang;
        }

        /** This request's address with the given query parameters replaced, for paging links. */
        String urlWith(String name, String value) {
            Map<String, String> q = new LinkedHashMap<>(query);
            q.put(name, value);
            StringBuilder url = new StringBuilder(baseUrl).append(path);
            char sep = '?';
            for (Map.Entry<String, String> e : q.entrySet()) {
                url.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
                sep = '&';
            }
            return url.toString();
        }
    }

    static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // A repeated name keeps its last value. A name with no '=' maps to an empty string,
            // which query() then reports as null.
            if (eq < 0) into.put(decode(pair), "");
            else into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    /** Text parts by name; a file part keeps its file name as value. */
    private static void parseMultipart(String body, String type, Map<String, String> into) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            into.put(name.group(1), file.find() ? file.group(1) : value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** An answer other than JSON (the sign-in stand-in's page and redirect). */
    static final class Raw {
        final int status;
        final String contentType;
        final String body;
        final Map<String, String> headers = new HashMap<>();

        Raw(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Raw redirect(String location) {
            Raw raw = new Raw(302, "text/plain; charset=utf-8", "");
            raw.headers.put("Location", location);
            return raw;
        }
    }

    /** An error answer: status plus the app's error body {code, description, error}. */
    static final class HttpError extends Exception {
        final int status;
        final String error;
        final String description;
        /** More members of the error's JSON, such as the tokens of a 428 (device limit). */
        final JsonObject details;

        HttpError(int status, String error, String description) {
            this(status, error, description, null);
        }

        HttpError(int status, String error, String description, JsonObject details) {
            super(description);
            this.status = status;
            this.error = error;
            this.description = description;
            this.details = details;
        }

        static HttpError badRequest(String description) {
            return new HttpError(400, "bad_request", description);
        }

        static HttpError unauthorized(String description) {
            return new HttpError(401, "unauthorized", description);
        }

        static HttpError forbidden(String description) {
            return new HttpError(403, "forbidden", description);
        }

        static HttpError notFound(String description) {
            return new HttpError(404, "not_found", description);
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            // The status is written as a string, for example "404", not as a number.
            json.addProperty("code", String.valueOf(status));
            json.addProperty("description", description);
            json.addProperty("error", error);
            if (details != null) {
                for (String key : details.keySet()) json.add(key, details.get(key));
            }
            return json;
        }
    }
}
