/**
 * Stand-in backend server for ApiService: the app's REST backend on com.sun.net.httpserver, answering every call
 * with the {code, msg, data} envelope from an in-memory Store filled from a seed file (login token in the `token`
 * header, 701 without one). It also keeps the files that the COS stand-in uploads (PUT/GET cos/{bucket}/{key}),
 * draws placeholder pictures for img/{name}.png, and logs one line per request and each SMS code it sends.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StubServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final String baseUrl;

    private StubServer(int port, String seedPath) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(Files.readString(Path.of(seedPath)), baseUrl);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StubServer start(int port, String seedPath) {
        try {
            return new StubServer(port, seedPath);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public List<String> smsOutbox() {
        synchronized (store) {
            return new ArrayList<>(store.outbox);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = 8360;
        String seed = "stubs/seed.json";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[i + 1]);
            if (args[i].equals("--seed")) seed = args[i + 1];
        }
        System.out.println("[stub] listening on " + start(port, seed).baseUrl());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String raw = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
        byte[] body = ex.getRequestBody().readAllBytes();
        int status = 200;
        String type = "application/json; charset=utf-8";
        String note;
        byte[] out;
        if (raw.startsWith("cos/")) {
            synchronized (store) {
                if (method.equals("PUT") && raw.split("/").length >= 3) {
                    store.files.put(raw, body);
                    out = (baseUrl + raw).getBytes(StandardCharsets.UTF_8);
                } else {
                    out = method.equals("GET") ? store.files.get(raw) : null;
                }
            }
            type = method.equals("PUT") ? "text/plain; charset=utf-8" : contentType(raw);
            if (out == null) {
                status = 404;
                out = new byte[0];
            }
            note = status + " " + out.length + " bytes";
        } else if (raw.startsWith("img/") && method.equals("GET")) {
            out = picture(raw);
            type = "image/png";
            note = "200 picture";
        } else {
            JsonObject reply = api(ex, method, raw, body);
            int code = reply.get("code").getAsInt();
            if (code == 404 || code == 500) status = code;
            out = Store.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            note = code + (code != 0 ? " " + reply.get("msg").getAsString() : "");
        }
        String query = ex.getRequestURI().getRawQuery();
        System.out.println("[stub] " + method + " /" + raw + (query == null ? "" : "?" + query) + " -> " + note);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject api(HttpExchange ex, String method, String path, byte[] body) {
        Store.Req r = new Store.Req();
        r.method = method;
        r.path = URLDecoder.decode(path, StandardCharsets.UTF_8);
        r.token = ex.getRequestHeaders().getFirst("token");
        JsonObject reply = new JsonObject();
        try {
            form(ex.getRequestURI().getRawQuery(), r.params);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.contains("x-www-form-urlencoded")) form(text, r.params);
            else if (!text.isEmpty() && (ct.contains("json") || text.startsWith("{"))) r.json = JsonParser.parseString(text).getAsJsonObject();
            synchronized (store) {
                Object data = store.handle(r);
                reply.addProperty("code", 0);
                reply.addProperty("msg", "成功");
                reply.add("data", Store.GSON.toJsonTree(data));
            }
        } catch (Store.ApiError e) {
            reply.addProperty("code", e.code);
            reply.addProperty("msg", e.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException | ClassCastException e) {
            reply.addProperty("code", 1001);
            reply.addProperty("msg", "请求参数格式错误");
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("code", 500);
            reply.addProperty("msg", "服务器内部错误");
        }
        return reply;
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        return switch (ext) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "gif" -> "image/gif";
            case "webp" -> "image/webp";
            case "mp4" -> "video/mp4";
            case "m3u8" -> "application/vnd.apple.mpegurl";
            case "txt" -> "text/plain; charset=utf-8";
            default -> "application/octet-stream";
        };
    }

    /** A plain 320x200 picture whose colour follows from its name. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x808080 | (name.hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, 320, 200);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        return bytes.toByteArray();
    }
}
