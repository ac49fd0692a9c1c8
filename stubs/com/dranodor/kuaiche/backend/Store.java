// The backend stand-in's state: one list of Gson rows per table, loaded from seed.json, plus the uploaded files.
package com.dranodor.kuaiche.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Store {
    public final Map<String, List<JsonObject>> tables = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final JsonObject version;

    Store() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = table(e.getKey());
            e.getValue().getAsJsonArray().forEach(r -> rows.add(r.getAsJsonObject()));
        }
        version = seed.getAsJsonObject("version");
    }

    /** The rows of a table (an empty table is made on first use). */
    public synchronized List<JsonObject> table(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** The rows whose fields equal the given values (compared as text): where("cart", "user_id", 1, "goods_id", 10). */
    public synchronized List<JsonObject> where(String table, Object... kv) {
        return table(table).stream().filter(r -> {
            for (int i = 0; i < kv.length; i += 2) {
                if (!BackendServer.str(r, (String) kv[i]).equals(kv[i + 1] == null ? "" : String.valueOf(kv[i + 1]))) return false;
            }
            return true;
        }).collect(Collectors.toList());
    }

    public synchronized JsonObject first(String table, Object... kv) {
        List<JsonObject> rows = where(table, kv);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized JsonObject byId(String table, Object id) {
        return id == null ? null : first(table, "id", id);
    }

    public synchronized int nextId(String table) {
        return table(table).stream().mapToInt(r -> BackendServer.num(r, "id")).max().orElse(0) + 1;
    }

    /** Appends a row, giving it the next id when it has none; returns the row. */
    public synchronized JsonObject add(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }

    /** Removes the row with these fields when present, else adds it; true when added. */
    public synchronized boolean toggle(String table, Object... kv) {
        JsonObject row = first(table, kv);
        return row == null ? add(table, BackendServer.obj(kv)) != null : !table(table).remove(row);
    }

    /** The last SMS code sent to a phone, or null. */
    public synchronized String smsCode(String phone) {
        JsonObject c = first("sms_codes", "phone", phone);
        return c == null ? null : BackendServer.str(c, "code");
    }
}
