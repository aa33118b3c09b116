// Stand-in for the app's REST backend, which can't be had: a small HTTP server (JDK HttpServer + Gson) on
// 127.0.0.1:18080 serving http://127.0.0.1:18080/rest/ (the app's rest_base_url). Every reply is the ExecResult
// envelope {"success","code","msg","data"}; answers are computed from the server's own state (seeded from
// stubs/server/seed.json) and the request. Charging a bank card is billing: it is answered as not paid unless a
// test calls setCardChargePaid(true). Start it with `java server.BackendServer [port]`, or in-process with
// new BackendServer().start() / stop() (a fresh instance is a fresh state).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import server.Api.ApiError;
import server.Api.Req;
import server.Api.Route;
import server.Store.Code;
import server.Store.Order;
import server.Store.User;

public class BackendServer {

    public static final int DEFAULT_PORT = 18080;
    static final String PREFIX = "/rest/";

    private final int port;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private Store store;
    private TradeRoutes trade;
    private HttpServer http;
    private ExecutorService executor;

    public BackendServer() {
        this(DEFAULT_PORT);
    }

    public BackendServer(int port) {
        this.port = port;
        reset();
    }

    /** Drops all state and reloads the seed. */
    public synchronized void reset() {
        store = new Store("http://127.0.0.1:" + port);
        routes.clear();
        UserRoutes users = new UserRoutes(store);
        users.register(routes);
        trade = new TradeRoutes(store, users);
        trade.register(routes);
        new ContentRoutes(store).register(routes);
    }

    public synchronized BackendServer start() throws IOException {
        if (http != null) {
            return this;
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext(PREFIX, this::handle);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
            executor = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + PREFIX;
    }

    // ---- test-only hooks ----

    /** Test only: the payment gateway answers bank-card charges as paid (true) or not paid (false, the default). */
    public void setCardChargePaid(boolean paid) {
        store.cardChargePaid = paid;
    }

    /** Test only: the last login SMS code issued for a mobile (what the user would read on the phone), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (this) {
            Code c = store.smsCodes.get(mobile);
            return c == null ? null : c.code;
        }
    }

    /** Test only: the pay SMS code of an order, or null. */
    public String lastPayCode(String rechargeNo) {
        synchronized (this) {
            Order o = store.orders.get(rechargeNo);
            return o == null || o.payCode == null ? null : o.payCode.code;
        }
    }

    /** Test only: the wallet balance of the user with that mobile, or -1 when there is no such user. */
    public double walletBalance(String mobile) {
        synchronized (this) {
            User u = store.userByMobile(mobile);
            return u == null ? -1 : u.wallet;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(PREFIX.length());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean raw = path.startsWith("user/uploadAvatar");
            if (!raw && body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8);
                if (type != null && type.contains("json")) {
                    JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                    for (String k : o.keySet()) {
                        if (!o.get(k).isJsonNull()) params.put(k, o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString());
                    }
                } else {
                    parseForm(text, params);
                }
            }
            Req req = new Req(path, params, body);
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", image(path));
            } else if (path.startsWith("avatar/")) {
                byte[] b;
                synchronized (this) {
                    b = store.avatars.get(path.substring("avatar/".length()));
                }
                send(ex, b == null ? 404 : 200, "image/jpeg", b == null ? new byte[0] : b);
            } else if (path.startsWith("page/")) {
                String name = path.substring("page/".length());
                send(ex, 200, "text/html; charset=utf-8",
                        ("<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name
                                + "</h3><p>Backend stand-in page.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (raw) {
                sendJson(ex, uploadAvatar(req));
            } else if (path.equals("pay/notify.json")) {
                Object reply;
                synchronized (this) {
                    reply = trade.gatewayNotify(req);
                }
                sendJson(ex, reply);
            } else if (path.equals("rcloud/kfToken")) {
                send(ex, 200, "text/plain; charset=utf-8", kfToken(req).getBytes(StandardCharsets.UTF_8));
            } else {
                String key = path.endsWith(".json") ? path.substring(0, path.length() - 5) : path;
                sendJson(ex, envelope(key, req));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sendJson(ex, envelopeError(500, "服务器错误: " + t));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> envelope(String key, Req req) {
        Route route = routes.get(key);
        if (route == null) {
            log(key, req, Api.NOT_FOUND);
            return envelopeError(Api.NOT_FOUND, "接口不存在: " + key);
        }
        try {
            Object data;
            synchronized (this) {
                data = route.handle(req);
            }
            log(key, req, 0);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("success", true);
            m.put("code", 0);
            m.put("msg", "");
            m.put("data", data);
            return m;
        } catch (ApiError e) {
            log(key, req, e.code);
            return envelopeError(e.code, e.getMessage());
        }
    }

    private static Map<String, Object> envelopeError(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", null);
        return m;
    }

    private static void log(String key, Req req, int code) {
        if (!Boolean.getBoolean("backend.quiet")) {
            System.out.println("[backend] " + key + " " + req.params.keySet() + " -> " + code);
        }
    }

    /** UploadClient's route: the raw image is the body, the token a query param. */
    private Object uploadAvatar(Req req) {
        Map<String, Object> result = new LinkedHashMap<>();
        synchronized (this) {
            User u = store.userByToken(req.str("token"));
            if (u == null) {
                result.put("error", String.valueOf(Api.BAD_TOKEN));
                result.put("msg", "登录失败，重新登录");
            } else if (req.body.length == 0) {
                result.put("error", String.valueOf(Api.BAD_REQUEST));
                result.put("msg", "图片为空");
            } else {
                String name = u.id + "-" + store.newId() + ".jpg";
                store.avatars.put(name, req.body);
                String url = baseUrl() + "avatar/" + name;
                result.put("error", "0000");
                result.put("avatar", url);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        return m;
    }

    /** Customer-service token: checks the request's MD5 sign, answers the token as plain text. */
    private String kfToken(Req req) {
        String src = req.str("ds", "") + req.str("uid", "") + req.str("uname", "") + req.str("timestamp", "") + "YOUR_SIGN_SALT";
        if (!md5(src).equalsIgnoreCase(req.str("sign", ""))) {
            return "";
        }
        return "kf" + md5(req.str("uid", "") + ":" + req.str("timestamp", "")).substring(0, 24);
    }

    /** A solid placeholder PNG: img/<w>x<h>/<rrggbb>.png. */
    private synchronized byte[] image(String path) throws IOException {
        byte[] b = images.get(path);
        if (b != null) {
            return b;
        }
        String[] parts = path.split("/");
        int w = 100, h = 100;
        Color color = Color.GRAY;
        try {
            String[] size = parts[1].split("x");
            w = Math.min(2000, Integer.parseInt(size[0]));
            h = Math.min(2000, Integer.parseInt(size[1]));
            color = new Color(Integer.parseInt(parts[2].replace(".png", ""), 16));
        } catch (RuntimeException ignored) {
            // malformed path: grey 100x100
        }
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int rgb = color.getRGB();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        b = out.toByteArray();
        images.put(path, b);
        return b;
    }

    private void sendJson(HttpExchange ex, Object body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8").trim();
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            if (!k.isEmpty()) {
                into.put(k, v);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the server and blocks: java server.BackendServer [port]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        BackendServer server = new BackendServer(port).start();
        System.out.println("[backend] stand-in backend listening on " + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
