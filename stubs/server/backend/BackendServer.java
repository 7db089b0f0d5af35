// Stand-in for the app's backend server: the JSON API under /api/, media and images with HTTP Range, and the pay page.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.imageio.ImageIO;

/**
 * Runs a loopback HTTP server whose one root handler dispatches by path: /api/ calls go to
 * api.call with the query and url-encoded form parameters merged, holding the State lock so calls
 * run one at a time; /img/ returns a solid PNG generated once per path and cached; /media/ returns
 * fixed pseudo-random bytes, 128 KiB for .mp3 and 256 KiB otherwise; /page/ paths and keys of the
 * state's "pages" object return HTML; anything else gets 404. Images and media honour a single
 * Range header and answer 206 or 416. An exception becomes a 500 with its text, and the exchange
 * is closed in every case. The des and envelope helpers produce Base64 DES/CBC ciphertext and a
 * code/message/data JSON object.
 */
public class BackendServer {

    /** The key the client decrypts download_path with (Utils.decryptDES). */
    public static final String DES_KEY = "12345678";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final State state;
    private final Api api;
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state = new State(baseUrl());
        api = new Api(state, baseUrl());
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on a loopback port; 0 picks a free one. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public State state() {
        return state;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("backend stand-in listening on " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            JsonObject pages = state.data.getAsJsonObject("pages");
            if (path.startsWith("/api/")) {
                Map<String, String> params = params(ex);
                String body;
                synchronized (state) {
                    body = api.call(path.substring(5), params);
                }
                send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                sendRange(ex, "image/png", images.computeIfAbsent(path, BackendServer::png));
            } else if (path.startsWith("/media/")) {
                String type = path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".apk")
                        ? "application/vnd.android.package-archive" : "video/mp4";
                sendRange(ex, type, media(path, path.endsWith(".mp3") ? 128 * 1024 : 256 * 1024));
            } else if (path.startsWith("/page/") || pages.has(path.substring(1))) {
                Map<String, String> params = params(ex);
                String text = pages.has(path.substring(1)) ? pages.get(path.substring(1)).getAsString() : path.equals("/page/pay")
                        ? "<h3>支付未完成</h3><p>这是演示服务的支付页，没有发生任何支付。订单 " + params.get("order_sn") + " 仍未支付。</p>"
                        : "<h3>" + path.substring(6) + "</h3><p>演示页面</p>";
                send(ex, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body>"
                        + text + "</body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Query parameters plus a url-encoded form body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> out = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), out);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), out);
        }
        return out;
    }

    private static void parse(String raw, Map<String, String> out) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", "" + body.length);
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Whole body, or one "bytes=a-b" / "bytes=a-" / "bytes=-n" range as 206. */
    private static void sendRange(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(ex, 200, type, body);
            return;
        }
        String[] se = range.substring(6).split(",")[0].trim().split("-", 2);
        long n = body.length, start, end;
        if (se[0].isEmpty()) {
            start = Math.max(0, n - Long.parseLong(se[1]));
            end = n - 1;
        } else {
            start = Long.parseLong(se[0]);
            end = se[1].isEmpty() ? n - 1 : Math.min(n - 1, Long.parseLong(se[1]));
        }
        if (start >= n || start > end) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + n);
            send(ex, 416, "text/plain", new byte[0]);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + n);
        byte[] part = new byte[(int) (end - start + 1)];
        System.arraycopy(body, (int) start, part, 0, part.length);
        send(ex, 206, type, part);
    }

    /** A fixed body for each media path, the same bytes on every request. */
    private static byte[] media(String path, int size) {
        byte[] b = new byte[size];
        int h = path.hashCode();
        for (int i = 0; i < size; i++) {
            h = h * 1103515245 + 12345;
            b[i] = (byte) (h >>> 24);
        }
        return b;
    }

    /** A solid 240x160 PNG, its colour taken from the path. */
    private static byte[] png(String path) {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 160; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** DES/CBC/PKCS5Padding, IV = key bytes, Base64 without line breaks. */
    static String des(String text) {
        try {
            byte[] key = DES_KEY.getBytes(StandardCharsets.UTF_8);
            Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)),
                    new IvParameterSpec(key));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return GSON.toJson(o);
    }
}
