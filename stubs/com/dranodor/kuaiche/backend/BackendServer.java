// Stands in for the app's backend server: the JDK's HTTP server, state in memory, seeded from seed.json.
package com.dranodor.kuaiche.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    public interface Handler { Object handle(Req r) throws Exception; }

    public static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    public final Store store = new Store();
    public String host;
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public BackendServer() {
        AccountApi.register(this);
        GoodsApi.register(this);
        OrderApi.register(this);
        SocialApi.register(this);
        VideoApi.register(this);
        BuildingApi.register(this);
        MineApi.register(this);
        // Qiniu form upload: multipart token, key (optional), file -> {"key","hash"}; served back under /files/<key>.
        register("/", r -> {
            if (r.file == null) throw fail(400, "file is empty");
            String key = r.param("key"), name = r.fileName == null ? "" : r.fileName;
            if (key == null) key = UUID.randomUUID().toString().replace("-", "") + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            store.files.put(key, r.file);
            return obj("key", key, "hash", Integer.toHexString(Arrays.hashCode(r.file)));
        });
    }

    public static void main(String[] a) {
        String p = System.getProperty("kuaiche.port");
        BackendServer s = start(p != null ? Integer.parseInt(p) : URI.create(System.getProperty("kuaiche.host", "http://127.0.0.1:18080")).getPort());
        System.out.println("Backend stand-in listening on " + s.host);
    }

    public static BackendServer start(int port) {
        BackendServer s = new BackendServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.host = System.getProperty("kuaiche.host", "http://127.0.0.1:" + s.http.getAddress().getPort());
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public void register(String path, Handler h) {
        routes.put(path, h);
    }

    /** The URL the app loads a stored file (or seed art) from; absolute URLs stay as they are. */
    public String url(String key) {
        return key == null || key.isEmpty() || key.startsWith("http") ? (key == null ? "" : key) : host + "/files/" + key;
    }

    /** A goods row as the goods lists show it. */
    JsonObject goods(JsonObject g) {
        return obj("id", num(g, "id"), "image", url(str(g, "image")), "title", str(g, "title"), "price", str(g, "price"));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int status = 200;
        byte[] out;
        synchronized (store) {
            if (path.startsWith("/files/")) {
                out = store.files.get(path.substring(7));
                type = URLConnection.guessContentTypeFromName(path);
                if (type == null) type = "application/octet-stream";
                if (out == null) status = 404;
            } else {
                Object reply;
                try {
                    Handler h = routes.get(path);
                    reply = h == null ? err(404, "not found: " + path) : h.handle(new Req(this, ex));
                } catch (Fail f) {
                    reply = err(f.code, f.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = err(500, String.valueOf(e));
                }
                out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out == null ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    public static JsonObject ok(Object data) {
        return ok("ok", data);
    }

    public static JsonObject ok(String msg, Object data) {
        return obj("code", 200, "msg", msg, "data", data);
    }

    public static JsonObject err(int code, String msg) {
        return obj("code", code, "msg", msg, "data", null);
    }

    /** Thrown by a handler: the reply becomes the error envelope with this code and msg. */
    public static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    /** A JSON object from key, value pairs; values go through Gson (JsonElements as they are, null as null). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    /** One page of rows: {"last_page":N,"data":[...]}, pages 1-based, last_page at least 1. */
    public static JsonObject page(List<? extends JsonElement> rows, int page, int size) {
        int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
        return obj("last_page", Math.max(1, (rows.size() + size - 1) / size), "data", rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** Newest first by a text field. */
    public static Comparator<JsonObject> desc(String key) {
        return Comparator.comparing((JsonObject o) -> str(o, key)).reversed();
    }

    /** The goods' specification with this id, or null. */
    public static JsonObject sku(JsonObject g, String id) {
        if (g.has("specifications")) {
            for (JsonElement e : g.getAsJsonArray("specifications")) if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Metres between two lat/lon points given as text, NaN when one is not a number. */
    public static double meters(String lat1, String lon1, String lat2, String lon2) {
        double la1 = Math.toRadians(dbl(lat1)), la2 = Math.toRadians(dbl(lat2)), dLo = Math.toRadians(dbl(lon2) - dbl(lon1));
        return 12742000 * Math.asin(Math.sqrt(Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2)));
    }

    /** Metres as the lists show them ("850m", "1.5km"), "" when unknown. */
    public static String far(double m) {
        return Double.isNaN(m) ? "" : m < 1000 ? Math.round(m) + "m" : String.format("%.1fkm", m / 1000);
    }

    public static double dbl(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A field as text, "" when absent or null. */
    public static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A field as a number, 0 when absent, null or not numeric. */
    public static int num(JsonObject o, String k) {
        try {
            return Integer.parseInt(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
