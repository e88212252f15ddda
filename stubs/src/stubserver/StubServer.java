package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the groupware server the app talks to (the real one can't be had). A small HTTP
 * server on 127.0.0.1 (a free port) that does the work in memory for just the calls the app makes:
 * it stores what is posted, lists and finds what it holds, and answers the app's own error codes.
 *
 * Legacy actions: POST /{Action}.do, form-encoded, answered with
 * {@code <response code=".." text="..">} and attribute-only child elements (see {@link Reply}).
 * Codes: 0 ok, 1 wrong user id or password, 2 invalid session, 3 bad input.
 *
 * JSON calls (REST): METHOD /path (a pattern) with query parameters and a JSON body, answered
 * with JSON (or bytes) and an HTTP status: 401 invalid session, 403 refused, 400/404 bad input
 * (see {@link JsonCall}). Registered with {@link #route}.
 *
 * Run alone: {@code java stubserver.StubServer [port]}; tests and StartApp start it in-process.
 */
public class StubServer {
    /** One legacy action: reads the form parameters, fills the reply. */
    public interface Action {
        void handle(Map<String, String> params, Reply reply);
    }

    /** One JSON call: reads the call's path groups, query and body, answers through it. */
    public interface Route {
        void handle(JsonCall call);
    }

    /** A JSON call in (path groups, query parameters, JSON body) and its answer out. */
    public static class JsonCall {
        public final Matcher path;
        public final Map<String, String> query;
        /** the body as JSON (null when it is not JSON) and as sent */
        public final JsonElement body;
        public final byte[] raw;
        /** http://host:port of this server, as the client called it */
        public final String baseUrl;
        /** the request's headers */
        public final Headers headers;
        int status = 200;
        Object answer;
        byte[] bytes;
        String type = "application/json; charset=UTF-8";

        JsonCall(Matcher path, Map<String, String> query, JsonElement body, byte[] raw, String baseUrl, Headers headers) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.raw = raw;
            this.baseUrl = baseUrl;
            this.headers = headers;
        }

        public void answer(Object value) {
            answer = value;
        }

        public void bytes(byte[] data, String contentType) {
            bytes = data;
            type = contentType;
        }

        /** An HTTP error status with {@code {"code": status, "message": ...}}. */
        public void error(int status, String message) {
            this.status = status;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", status);
            error.put("message", message);
            answer = error;
        }

        public boolean failed() {
            return status != 200;
        }
    }

    private static class RouteEntry {
        final String method;
        final Pattern path;
        final Route route;

        RouteEntry(String method, Pattern path, Route route) {
            this.method = method;
            this.path = path;
            this.route = route;
        }
    }

    public final Store store = new Store();
    private final Map<String, Action> actions = new HashMap<>();
    private final List<RouteEntry> routes = new ArrayList<>();
    private HttpServer http;

    public StubServer() {
        LegacyActions.register(this);
        CalendarTaskActions.register(this);
        TeamsApi.register(this);
        ChatApi.register(this);
        MailActions.register(this);
        AddressActions.register(this);
        TeamsAdminApi.register(this);
        ChatPiecesApi.register(this);
    }

    /** A JSON call: method (GET, POST, ...) and the path as a regular expression (groups go to the call). */
    public void route(String method, String pathPattern, Route route) {
        routes.add(new RouteEntry(method, Pattern.compile(pathPattern), route));
    }

    public void action(String name, Action action) {
        actions.put(name, action);
    }

    public StubServer start() throws IOException {
        return start(0);
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    /** The context URI the app's settings point at. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        for (RouteEntry entry : routes) {
            Matcher path = entry.path.matcher(exchange.getRequestURI().getPath());
            if (entry.method.equals(exchange.getRequestMethod()) && path.matches()) {
                serveJson(exchange, entry.route, path);
                return;
            }
        }
        String name = exchange.getRequestURI().getPath().substring(1);
        Action action = actions.get(name);
        byte[] body;
        int status = 200;
        String type = "text/xml; charset=UTF-8";
        if (action == null) {
            status = 404;
            body = ("no action " + name).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else {
            Reply reply = new Reply();
            synchronized (store) {
                action.handle(form(read(exchange.getRequestBody()), exchange.getRequestURI().getRawQuery()), reply);
            }
            body = reply.toXml().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveJson(HttpExchange exchange, Route route, Matcher path) throws IOException {
        byte[] raw = read(exchange.getRequestBody());
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        JsonCall call = new JsonCall(path, form(new byte[0], exchange.getRequestURI().getRawQuery()),
                text.startsWith("{") || text.startsWith("[") ? new JsonParser().parse(text) : null, raw,
                "http://" + exchange.getRequestHeaders().getFirst("Host"), exchange.getRequestHeaders());
        synchronized (store) {
            route.handle(call);
        }
        byte[] body = call.bytes != null ? call.bytes : new Gson().toJson(call.answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", call.type);
        exchange.sendResponseHeaders(call.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    static Map<String, String> form(byte[] body, String query) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String part : new String[]{query, new String(body, StandardCharsets.UTF_8)}) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            for (String pair : part.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server at " + server.url());
    }
}
