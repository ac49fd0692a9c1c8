// Building calls of the backend stand-in: labels, option lists, listings by city, detail, publish.
package com.dranodor.kuaiche.backend;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.dranodor.kuaiche.backend.BackendServer.*;

class BuildingApi {
    private static final String[] FIELDS = {"number", "is_register", "type", "level", "floor", "station", "is_division", "measure",
            "room_rate", "renovation", "matching", "label", "price", "company", "start_rent", "rent_free", "pay_type", "property_price",
            "intermediary_price", "desc", "video", "image", "title", "is_add", "city", "longitude", "dimension", "location"};

    static void register(BackendServer s) {
        Store st = s.store;
        s.register("/api/get_label_select", r -> ok(st.table("labels")));
        s.register("/api/get_type_info", r -> ok(st.where("type_info", "type", r.param("type")).stream()
                .map(o -> obj("id", num(o, "id"), "name", str(o, "name"))).collect(Collectors.toList())));
        s.register("/api/get_building_list", r -> {
            r.me();
            String city = r.param("city"), label = r.param("label_id");
            int sort = r.intParam("sort", 0);
            List<JsonObject> rows = st.where("buildings", "is_add", 1).stream()
                    .filter(b -> city == null || city.isEmpty() || str(b, "city").startsWith(city))
                    .filter(b -> label == null || "0".equals(label) || Arrays.asList(str(b, "label").split(",")).contains(label))
                    .sorted(sort == 1 ? Comparator.comparingDouble(b -> dbl(str(b, "price")))
                            : sort == 2 ? desc("createtime")
                            : Comparator.comparingInt(b -> num(b, "id")))
                    .map(b -> obj("id", num(b, "id"), "title", str(b, "title"), "location", str(b, "location"), "price", str(b, "price"),
                            "company", str(b, "company"), "image", s.url(str(b, "image").split(",")[0]), "pay_type", str(b, "pay_type"),
                            "is_register", num(b, "is_register"), "is_division", num(b, "is_division")))
                    .collect(Collectors.toList());
            return ok(page(rows, r.page(), 10));
        });
        s.register("/api/get_building_detail", r -> {
            r.me();
            JsonObject b = st.byId("buildings", r.param("id"));
            if (b == null) throw fail(404, "写字楼不存在");
            JsonObject d = b.deepCopy(), u = st.byId("users", str(b, "user_id"));
            d.addProperty("image", Arrays.stream(str(b, "image").split(",")).map(s::url).collect(Collectors.joining(",")));
            d.addProperty("video", s.url(str(b, "video")));
            d.addProperty("img", s.url(str(u, "img")));
            d.addProperty("nickname", str(u, "nickname"));
            d.addProperty("phone", str(u, "phone"));
            return ok(d);
        });
        s.register("/api/add_building", r -> {
            JsonObject u = r.me(), b = new JsonObject();
            for (String f : FIELDS) b.addProperty(f, r.param(f) == null ? "" : r.param(f));
            b.addProperty("user_id", num(u, "id"));
            b.addProperty("createtime", now());
            st.add("buildings", b);
            return ok("1".equals(r.param("is_add")) ? "发布成功" : "保存成功", null);
        });
    }
}
