// One request to the backend stand-in: query, form and multipart parameters merged, the uploaded file, the caller.
package com.dranodor.kuaiche.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");
    public final BackendServer server;
    public final HttpExchange ex;
    public final Map<String, String> params = new HashMap<>();
    public byte[] file;
    public String fileName;

    Req(BackendServer server, HttpExchange ex) throws IOException {
        this.server = server;
        this.ex = ex;
        parse(ex.getRequestURI().getRawQuery());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        byte[] body = buf.toByteArray();
        if (ct == null) return;
        if (ct.startsWith("application/x-www-form-urlencoded")) parse(new String(body, StandardCharsets.UTF_8));
        if (!ct.startsWith("multipart/")) return;
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h);
            Matcher n = NAME.matcher(head), f = FILE.matcher(head);
            if (!n.find()) continue;
            byte[] v = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (f.find()) {
                file = v;
                fileName = f.group(1);
            } else {
                params.put(n.group(1), new String(v, StandardCharsets.UTF_8));
            }
        }
    }

    private void parse(String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            params.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The page parameter, 1 when absent. */
    public int page() {
        return intParam("page", 1);
    }

    /** The user whose API token is in the header "token", or null. */
    public JsonObject user() {
        String token = ex.getRequestHeaders().getFirst("token");
        return token == null || token.isEmpty() ? null : server.store.first("users", "token", token);
    }

    /** The calling user; an unknown token ends the call with the error envelope code 401. */
    public JsonObject me() {
        JsonObject u = user();
        if (u == null) throw BackendServer.fail(401, "请先登录");
        return u;
    }
}
