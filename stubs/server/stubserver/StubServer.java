/*
 * Stand-in for the app's REST server (not available): a small HTTP server on loopback built on the
 * JDK's com.sun.net.httpserver and Gson. It serves the endpoints of http/service/* that the app's
 * jobs reach from the seed data in seed.json, keeps what the app posts in memory, and answers in
 * the envelope of entity/HttpResult. Image paths are answered with one small placeholder PNG.
 * Run alone: java stubserver.StubServer [port]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class StubServer {

    static final int SUCCESS = 200;

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final JsonObject seed;
    final Store store = new Store();
    private final HomeApi home;
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();
    private final HttpServer server;

    public StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            Store.User seeded = store.userFor(user.get("phone").getAsString(), user.get("realName").getAsString());
            seeded.password = Md5.hex(user.get("password").getAsString());
            seeded.registered = true;
        }
        for (JsonElement element : seed.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            String kind = order.remove("kind").getAsString();
            if (kind.equals("booking")) {
                store.bookings.add(gson.fromJson(order, Store.Booking.class));
            } else {
                (kind.equals("post") ? store.posts : store.delegations).add(gson.fromJson(order, Store.Order.class));
            }
        }
        route("Apps/preloadInfo", r -> ok(preloadInfo(r)));
        HouseApi houses = new HouseApi(this);
        houses.register();
        new MineApi(this, houses).register();
        new FindApi(this, houses).register();
        home = new HomeApi(this, houses);
        home.register();
        new UserApi(this).register();
        new ServiceApi(this).register();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server at " + server.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code the server logged for the phone, as a person would read it there. */
    public String lastSmsCode(String phone) {
        synchronized (this) {
            return store.lastCodes.get(phone);
        }
    }

    public void stop() {
        server.stop(0);
    }

    void route(String path, Function<Request, Object> handler) {
        routes.put(path, handler);
    }

    /** Opens a session for the phone; the reply sets its cookie. */
    void login(Request request, String phone) {
        request.newSession = store.newSession(phone);
        request.sessionPhone = phone;
    }

    String imagesUrl() {
        return baseUrl() + "images/";
    }

    private Map<String, Object> preloadInfo(Request r) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("phone", seed.get("phone").getAsString());
        info.put("imageUrl", imagesUrl());
        info.put("videoUrl", baseUrl() + "videos/");
        return info;
    }

    // ---- envelope ----

    static Map<String, Object> ok(Object result) {
        return ok(result, "success");
    }

    static Map<String, Object> ok(Object result, String msg) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", result);
        data.put("update", false);
        return envelope(SUCCESS, msg, data);
    }

    static Map<String, Object> fail(int code, String msg) {
        return envelope(code, msg, null);
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("resultCode", code);
        body.put("success", code == SUCCESS);
        body.put("msg", msg);
        body.put("data", data);
        return body;
    }

    // ---- transport ----

    /**
     * One request: its path without the leading slash, its query and form parameters, and the
     * phone of the session its cookie names, if any.
     */
    static class Request {
        final String path;
        final Map<String, String> params = new HashMap<>();
        String sessionPhone;
        String newSession;

        Request(String path) {
            this.path = path;
        }

        String get(String name) {
            return params.get(name);
        }

        int getInt(String name, int def) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? def : Integer.parseInt(value);
        }

        long getLong(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        }
    }

    private static final String SESSION = "SESSION";

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith("images/")) {
                send(exchange, 200, "image/png", Placeholder.png());
                return;
            }
            String page = path.startsWith("pages/") ? home.page(path.substring("pages/".length())) : null;
            if (page != null) {
                send(exchange, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Request request = new Request(path);
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String part : cookie.split(";\\s*")) {
                    if (part.startsWith(SESSION + "=")) {
                        request.sessionPhone = store.sessions.get(part.substring(SESSION.length() + 1));
                    }
                }
            }
            parseForm(exchange.getRequestURI().getRawQuery(), request.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), request.params);
            }
            Function<Request, Object> handler = routes.get(path);
            if (handler == null) {
                send(exchange, 404, "application/json", gson.toJson(fail(404, "no such endpoint: " + path))
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer;
            synchronized (this) {
                answer = handler.apply(request);
            }
            if (request.newSession != null) {
                exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + request.newSession + "; Path=/");
            }
            send(exchange, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
