package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN for the groupware server the app talks to (the real one can't be had). A small HTTP
 * server on 127.0.0.1 (a free port) that does the work in memory for just the calls the app makes:
 * it stores what is posted, lists and finds what it holds, and answers the app's own error codes.
 *
 * Legacy actions: POST /{Action}.do, form-encoded, answered with
 * {@code <response code=".." text="..">} and attribute-only child elements (see {@link Reply}).
 * Codes: 0 ok, 1 wrong user id or password, 2 invalid session, 3 bad input.
 *
 * Run alone: {@code java stubserver.StubServer [port]}; tests and StartApp start it in-process.
 */
public class StubServer {
    /** One legacy action: reads the form parameters, fills the reply. */
    public interface Action {
        void handle(Map<String, String> params, Reply reply);
    }

    public final Store store = new Store();
    private final Map<String, Action> actions = new HashMap<>();
    private HttpServer http;

    public StubServer() {
        LegacyActions.register(this);
        AddressActions.register(this);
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
