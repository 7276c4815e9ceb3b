package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the content, user and SSO API servers, which can't be had here: a small HTTP server on this
 * machine that answers the endpoints the apps' service interfaces declare, from the JSON files under
 * stubs/data and each request's own parameters. Tests and the start commands start it and point the apps'
 * base-URL settings at {@link #baseUrl()}.
 */
public final class StubServer {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** One incoming request: method, path, query and form parameters, headers and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final String body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = parse(exchange.getRequestURI().getRawQuery());
            body = read(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? parse(body) : new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
        }

        /** A query parameter, else a form parameter, else null. */
        public String param(String name) {
            return query.containsKey(name) ? query.get(name) : form.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The body read as JSON. */
        public JsonElement json() {
            return JsonParser.parseString(body);
        }
    }

    /** A status and a JSON body. */
    public static final class Reply {
        public final int status;
        public final String body;

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        public static Reply json(Object body) {
            return new Reply(200, body instanceof String ? (String) body : GSON.toJson(body));
        }

        public static Reply error(int status, String message) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("code", status);
            body.put("status", "ERR");
            body.put("message", message);
            return new Reply(status, GSON.toJson(body));
        }
    }

    private static final class Route {
        final String method;
        final String path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }

        boolean matches(Request request) {
            if (method != null && !method.equalsIgnoreCase(request.method)) return false;
            return path.endsWith("*") ? request.path.startsWith(path.substring(0, path.length() - 1))
                    : request.path.equals(path);
        }
    }

    public static final Gson GSON = new Gson();

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();
    /** Each request that arrived, as "METHOD path", in order. */
    public final List<String> received = java.util.Collections.synchronizedList(new ArrayList<>());

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
    }

    /** Starts a server with every API's routes on a free port of this machine. */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer();
        // Each API's routes register here.
        PhoneApi.register(stub);
        TvApi.register(stub);
        SsoApi.register(stub);
        CollectorApi.register(stub);
        stub.server.start();
        return stub;
    }

    /** For example http://127.0.0.1:41234/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Adds a route; a null method takes any, and a path ending in '*' matches by prefix. First match wins. */
    public StubServer on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Reads a data file under stubs/data. */
    public static JsonElement data(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataDir(), name)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("missing stub data " + name, e);
        }
    }

    /** A text file under stubs/data, or null when there is none (or the name leaves the folder). */
    public static String text(String name) {
        try {
            java.nio.file.Path dir = Paths.get(dataDir()).toAbsolutePath().normalize();
            java.nio.file.Path file = dir.resolve(name).normalize();
            if (!file.startsWith(dir) || !Files.isRegularFile(file)) return null;
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static String dataDir() {
        return System.getProperty("stubs.data", "stubs/data");
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            received.add(request.method + " " + request.path);
            Route route = null;
            for (Route r : routes) {
                if (r.matches(request)) {
                    route = r;
                    break;
                }
            }
            reply = route == null ? Reply.error(404, "no such endpoint: " + request.method + " " + request.path)
                    : route.handler.handle(request);
        } catch (Exception e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String raw) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return out;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
