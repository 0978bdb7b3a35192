// Stand-in for the app's server: a small HTTP server on 127.0.0.1 that keeps its data in memory and
// answers the endpoints of com.dalretec.modellib.net.ApiEndpoints that the app's jobs reach.
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every answer is the app's envelope {"code": 0, "msg": "ok", "data": ...}; a refused call has
 * another code and the reason in "msg". Endpoints are registered by path, by the classes of each
 * area (see {@link #start()}).
 */
public class AppServer {

    /** Handles one call; throws {@link Refused} to answer with an error code. */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** A refused call: its code and message go to the app. */
    public static class Refused extends Exception {
        public final int code;
        /** What the refusal carries besides (code 207: the dialog the app shows), or null. */
        public Object data;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public Refused(int code, String msg, Object data) {
            this(code, msg);
            this.data = data;
        }
    }

    /** One request: its form fields and, when it carries a valid token, its user. */
    public static class Call {
        public final Map<String, String> fields;
        public final User user;
        /** The files of a multipart request, by field name. */
        public final Map<String, byte[]> uploads = new HashMap<>();

        Call(Map<String, String> fields, User user) {
            this.fields = fields;
            this.user = user;
        }

        public String get(String name) {
            return fields.get(name);
        }

        /** The field, or a refusal naming it when it is missing or empty. */
        public String require(String name) throws Refused {
            String value = fields.get(name);
            if (value == null || value.isEmpty()) {
                throw new Refused(1, "缺少参数 " + name);
            }
            return value;
        }

        /** The logged-in user, or a refusal (code 401) for a call without a valid session. */
        public User user() throws Refused {
            if (user == null) {
                throw new Refused(401, "请先登录");
            }
            return user;
        }
    }

    /** A user account and its per-user data; each area keeps what it needs in {@link #data}. */
    public static class User {
        public final String userId;
        public String phone;
        public String password;
        public String nickname;
        public String token;
        public final Map<String, Object> data = new ConcurrentHashMap<>();

        User(String userId) {
            this.userId = userId;
        }
    }

    public final Gson gson = new Gson();
    public final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, User> tokens = new ConcurrentHashMap<>();
    /** Files served as they are (GET), by path: downloads such as the APK. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public HttpServer http;
    public int nextUserId = 100001;

    /**
     * Starts a server on a free port of 127.0.0.1 with every area's endpoints.
     */
    public static AppServer start() throws IOException {
        AppServer server = new AppServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        SystemEndpoints.register(server);
        SettingEndpoints.register(server);
        DynamicEndpoints.register(server);
        HomeEndpoints.register(server);
        MineEndpoints.register(server);
        UserEndpoints.register(server);
        MsgEndpoints.register(server);
        ProfileEndpoints.register(server);
        EditEndpoints.register(server);
        GreetEndpoints.register(server);
        GiftEndpoints.register(server);
        ClubEndpoints.register(server);
        ClubAdminEndpoints.register(server);
        CallEndpoints.register(server);
        FastEndpoints.register(server);
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value the app's ApiEndpoints.domainName takes to reach this server. */
    public String domainName() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers an endpoint under the path of an ApiEndpoints url (scheme and host left out). */
    public void on(String url, Endpoint endpoint) {
        endpoints.put(URI.create(url).getPath(), endpoint);
    }

    /** A new account with a fresh session token. */
    public synchronized User createUser(String phone, String password, String nickname) {
        User user = new User(String.valueOf(nextUserId++));
        user.phone = phone;
        user.password = password;
        user.nickname = nickname;
        users.put(user.userId, user);
        newToken(user);
        return user;
    }

    public String newToken(User user) {
        if (user.token != null) {
            tokens.remove(user.token);
        }
        user.token = java.util.UUID.randomUUID().toString();
        tokens.put(user.token, user);
        return user.token;
    }

    void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] file = files.get(path);
        if (file != null) {
            send(exchange, "application/octet-stream", file);
            return;
        }
        Map<String, String> fields = parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> uploads = new HashMap<>();
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), fields, uploads);
        } else {
            fields.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        User user = null;
        String token = fields.get("token");
        if (token != null && tokens.containsKey(token) && tokens.get(token).userId.equals(fields.get("userid"))) {
            user = tokens.get(token);
        }
        JsonObject answer = new JsonObject();
        Endpoint endpoint = endpoints.get(path);
        try {
            if (endpoint == null) {
                throw new Refused(404, "未知接口 " + path);
            }
            Call call = new Call(fields, user);
            call.uploads.putAll(uploads);
            Object data = endpoint.handle(call);
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            answer.add("data", gson.toJsonTree(data));
        } catch (Refused e) {
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
            answer.add("data", gson.toJsonTree(e.data));
        } catch (Exception e) {
            answer.addProperty("code", 500);
            answer.addProperty("msg", String.valueOf(e));
        }
        send(exchange, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A multipart body: its text parts go to fields, its file parts (with a filename) to uploads. */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> uploads) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                uploads.put(key, bytes);
            } else {
                fields.put(key, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return fields;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }
}
