/*
 * Stand-in for the app's vendor API server (MsApplication.hostUrl, the Retrofit paths of ApiService) and its
 * cloud-storage host, which cannot be had. A JDK HttpServer on 127.0.0.1 answers in the app's HttpResponse shape
 * (code, message, data) with the codes of AppConstants.ResponseCodes, from the in-memory State. Tests start it
 * in-process; the app reaches it through its "url" setting.
 */
package com.garvero.beautytalk.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendServer {

    public static final int SUCCESS = 0;
    public static final int TOKEN_INVALID = 10040;
    public static final int ACCOUNT_FROZEN = 10030;
    public static final int BALANCE_SHORT = 5001;
    /** Login failures: the phone-login screen shows these two in a dialog. */
    public static final int WRONG_PASSWORD = 10015;
    public static final int NOT_REGISTERED = 10020;
    /** Any other refusal (bad input, wrong SMS code ...). */
    public static final int ERROR = 1;

    /** An endpoint: returns the data of a success reply, or throws ApiError. */
    public interface Handler {
        Object handle(Req req);
    }

    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A parsed request: query and form parameters together, a JSON body, and the user its token names. */
    public static class Req {
        public String method;
        public String path;
        public final Map<String, List<String>> params = new HashMap<>();
        public Map<String, String> headers = new HashMap<>();
        public JsonObject json;
        public byte[] body;
        public String contentType = "";
        /** Set for endpoints that need a login; null on the open ones. */
        public State.User user;

        public String param(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public String param(String name, String def) {
            String v = param(name);
            return v == null ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        public double doubleParam(String name, double def) {
            try {
                return Double.parseDouble(param(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        /** A field of the JSON body, as text; null when absent. */
        public String field(String name) {
            JsonElement e = json == null ? null : json.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    private static class Route {
        final Handler handler;
        final boolean open;

        Route(Handler handler, boolean open) {
            this.handler = handler;
            this.open = open;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> placeholders = new HashMap<>();
    private final State state = new State();
    private HttpServer http;
    private String url;
    private boolean echoSmsCodes;

    public BackendServer() {
        AccountApi.install(this);
        AppApi.install(this);
        TrendApi.install(this);
        MineApi.install(this);
        HomeApi.install(this);
        SearchApi.install(this);
        RankApi.install(this);
        ShareApi.install(this);
        ChatApi.install(this);
        CallApi.install(this);
        SettingsApi.install(this);
        WalletApi.install(this);
        ProfileApi.install(this);
        GiftApi.install(this);
        MeetApi.install(this);
    }

    /** Adds an endpoint that needs a valid x-access-token. */
    public void route(String path, Handler handler) {
        routes.put(path, new Route(handler, false));
    }

    /** Adds an endpoint that answers without a login. */
    public void openRoute(String path, Handler handler) {
        routes.put(path, new Route(handler, true));
    }

    public BackendServer start() {
        return start(0);
    }

    public BackendServer start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        synchronized (state) {
            state.load(url);
        }
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** Base URL, ending with '/': usable as the app's host and as its cloud-storage host. */
    public String url() {
        return url;
    }

    public State state() {
        return state;
    }

    /** Prints every SMS code as it is sent (for the start command). */
    public BackendServer echoSmsCodes(boolean on) {
        echoSmsCodes = on;
        return this;
    }

    /** The code last sent to this mobile, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (state) {
            State.SmsCode c = state.smsCodes.get(mobile);
            return c == null ? null : c.code;
        }
    }

    /** Registers a complete account (as after the app's register and complete-info steps) and returns its token. */
    public String registerUser(String mobile, String password, String nickName, int sex) {
        synchronized (state) {
            if (state.userByMobile(mobile) != null) {
                throw new IllegalArgumentException("already registered: " + mobile);
            }
            State.User u = state.newUser(mobile);
            u.pwdMd5 = State.md5(password);
            u.nickName = nickName;
            u.sex = sex;
            u.birthday = "1995-1-1";
            u.initCustomerInfo = true;
            return state.issueToken(u);
        }
    }

    /** Logs in an existing account (seeded or registered) by mobile and returns a fresh token. */
    public String tokenFor(String mobile) {
        synchronized (state) {
            State.User u = state.userByMobile(mobile);
            if (u == null) {
                throw new IllegalArgumentException("no such user: " + mobile);
            }
            return state.issueToken(u);
        }
    }

    /** The customer id that a token belongs to, or null. */
    public String customerId(String token) {
        synchronized (state) {
            State.User u = state.userByToken(token);
            return u == null ? null : u.customerId;
        }
    }

    void smsSent(State.SmsCode c) {
        if (echoSmsCodes) {
            System.out.println("[server] SMS code for " + c.mobile + " (" + c.type + "): " + c.code);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req req = parse(ex);
            Route route = routes.get(req.path);
            if (route == null) {
                storage(ex, req);
                return;
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            synchronized (state) {
                try {
                    if (!route.open) {
                        req.user = state.userByToken(req.header("x-access-token"));
                        String id = req.header("x-access-id");
                        if (req.user == null || (id != null && !id.isEmpty() && !id.equals(req.user.customerId))) {
                            throw new ApiError(TOKEN_INVALID, "登录已失效，请重新登录");
                        }
                        if (req.user.userState == 4) {
                            throw new ApiError(ACCOUNT_FROZEN, "账号已被冻结");
                        }
                    }
                    Object data = route.handler.handle(req);
                    reply.put("code", SUCCESS);
                    reply.put("message", "success");
                    reply.put("data", data == null ? new LinkedHashMap<>() : data);
                } catch (ApiError e) {
                    reply.put("code", e.code);
                    reply.put("message", e.getMessage());
                }
            }
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The cloud-storage host: PUT stores the body at the path, a multipart POST stores its file part under its
     * "key" field (else the path), GET serves what was stored, or a plain coloured image for the seed's media.
     */
    private void storage(HttpExchange ex, Req req) throws IOException {
        String key = req.path;
        byte[] content = null;
        if ("PUT".equals(req.method)) {
            content = req.body;
        } else if ("POST".equals(req.method) && req.contentType.startsWith("multipart/form-data")) {
            Map<String, byte[]> parts = multipart(req);
            for (Map.Entry<String, byte[]> p : parts.entrySet()) {
                if ("key".equals(p.getKey())) {
                    key = new String(p.getValue(), StandardCharsets.UTF_8);
                } else if (content == null || "file".equals(p.getKey())) {
                    content = p.getValue();
                }
            }
            if (key.isEmpty() && content != null) {
                key = State.md5(new String(content, StandardCharsets.ISO_8859_1));
            }
        }
        if (content != null) {
            synchronized (state) {
                state.files.put(key, content);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("key", key);
            reply.put("hash", State.md5(new String(content, StandardCharsets.ISO_8859_1)));
            reply.put("url", url + key);
            send(ex, 200, "application/json;charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] stored;
        synchronized (state) {
            stored = state.files.get(key);
        }
        if (stored == null && "GET".equals(req.method) && key.startsWith("files/") && key.matches(".*\\.(png|jpg|jpeg)")) {
            stored = placeholder(key);
        }
        if (stored == null) {
            System.err.println("[server] no endpoint or file: " + req.method + " /" + req.path);
            send(ex, 404, "text/plain", ("not found: /" + req.path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, key.endsWith(".png") ? "image/png" : "application/octet-stream", stored);
    }

    private byte[] placeholder(String key) throws IOException {
        byte[] png = placeholders.get(key);
        if (png == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            placeholders.put(key, png);
        }
        return png;
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        req.path = path.startsWith("/") ? path.substring(1) : path;
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            req.headers.put(h.getKey().toLowerCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        query(ex.getRequestURI().getRawQuery(), req.params);
        req.contentType = req.header("content-type") == null ? "" : req.header("content-type");
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            req.body = out.toByteArray();
        }
        if (req.contentType.startsWith("application/x-www-form-urlencoded")) {
            query(new String(req.body, StandardCharsets.UTF_8), req.params);
        } else if (req.contentType.startsWith("application/json") && req.body.length > 0) {
            JsonElement e = new JsonParser().parse(new String(req.body, StandardCharsets.UTF_8));
            req.json = e.isJsonObject() ? e.getAsJsonObject() : null;
        }
        return req;
    }

    private static void query(String raw, Map<String, List<String>> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(Req req) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        int b = req.contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = "--" + req.contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the server alone: optional port argument; prints its URL and every SMS code sent. */
    public static void main(String[] args) {
        BackendServer server = new BackendServer().echoSmsCodes(true).start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[server] listening at " + server.url());
    }
}
