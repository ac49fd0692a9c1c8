// Goods calls of the backend stand-in: classes, columns, goods lists and detail, shops, collections, footprints, coupons, cart.
package com.dranodor.kuaiche.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import static com.dranodor.kuaiche.backend.BackendServer.*;

class GoodsApi {
    static void register(BackendServer s) {
        Store st = s.store;
        s.register("/api/get_class_list", r -> ok(st.table("classes")));
        s.register("/api/getColumnList", r -> ok(st.where("columns", "class_id", r.param("id")).stream()
                .map(c -> obj("id", num(c, "id"), "name", str(c, "name"), "image", s.url(str(c, "image")))).collect(Collectors.toList())));
        s.register("/api/getMainList", r -> ok(page(map(st.where("goods", "class_id", r.param("class_id")), s::goods), r.page(), r.intParam("pagesize", 20))));
        s.register("/api/get_column_goods", r -> {
            List<JsonObject> goods = st.where("goods", "class_id", r.param("class_id"));
            int type = r.intParam("type", 0);
            if (type >= 1 && type <= 3) goods = st.where("goods", "class_id", r.param("class_id"), new String[]{"recommend", "hot", "selected"}[type - 1], 1);
            return ok(page(map(goods, s::goods), r.page(), r.intParam("pagesize", 20)));
        });
        s.register("/api/getShopSearchList", r -> {
            List<JsonObject> goods = r.param("cate_id") == null ? new ArrayList<>(st.table("goods")) : st.where("goods", "column_id", r.param("cate_id"));
            String order = r.param("order");
            if ("2".equals(order)) goods.sort(Comparator.comparingInt(g -> -num(g, "sales")));
            if ("3".equals(order)) goods.sort(Comparator.comparingDouble(g -> dbl(str(g, "price"))));
            if ("4".equals(order)) goods.sort(desc("createtime"));
            JsonObject p = page(map(goods, g -> obj("id", num(g, "id"), "pic", s.url(str(g, "image")), "title", str(g, "title"),
                    "rprice", str(g, "rprice"), "price", str(g, "price"))), r.page(), 10);
            return obj("code", 200, "msg", "ok", "data", p.get("data"), "dialog", str(p, "last_page"));
        });
        s.register("/api/get_recommend_list", r -> ok(map(st.where("goods", "class_id", r.param("class_id"), "recommend", 1), s::goods)));
        s.register("/api/search_goods", r -> ok(obj("data", map(search(st.table("goods"), r.param("search")), s::goods))));
        s.register("/api/shop_search_goods", r -> ok(obj("data", map(search(st.where("goods", "shop_id", r.param("shop_id")), r.param("search")), s::goods))));
        s.register("/api/get_shop_goods_list", r -> ok(page(map(st.where("goods", "shop_id", r.param("shop_id")), s::goods), r.page(), 10)));
        s.register("/api/shop_detail", r -> {
            JsonObject shop = st.byId("shops", r.param("id")), u = r.user();
            return ok(obj("count", st.where("goods", "shop_id", r.param("id")).size(), "shopname", str(shop, "shopname"), "avatar", s.url(str(shop, "avatar")),
                    "is_follow", u != null && st.first("shop_follows", "user_id", str(u, "id"), "shop_id", r.param("id")) != null ? 1 : 2,
                    "image_list", shop == null ? new ArrayList<>() : map(shop.getAsJsonArray("image_list"), e -> s.url(e.getAsString()))));
        });
        s.register("/api/follow_shop", r -> {
            int me = num(r.me(), "id");
            if (st.byId("shops", r.param("shop_id")) == null) throw fail(400, "店铺不存在");
            return ok(st.toggle("shop_follows", "user_id", me, "shop_id", r.intParam("shop_id", 0)) ? "收藏成功" : "取消收藏", null);
        });
        s.register("/api/getGoodDetail", r -> {
            JsonObject g = st.byId("goods", r.param("id")), u = r.user();
            if (g == null) throw fail(400, "商品不存在");
            int id = num(g, "id");
            JsonObject shop = st.byId("shops", str(g, "shop_id")), d = s.goods(g);
            if (u != null) {
                st.table("footprints").removeIf(f -> str(f, "user_id").equals(str(u, "id")) && num(f, "goods_id") == id);
                st.add("footprints", obj("user_id", num(u, "id"), "goods_id", id, "createtime", now()));
            }
            for (String k : new String[]{"shop_id", "sales", "description", "content", "category_attribute", "sku_name", "specifications"}) d.add(k, g.get(k));
            d.add("images", GSON.toJsonTree(map(g.getAsJsonArray("images"), e -> s.url(e.getAsString()))));
            d.addProperty("is_follow", u != null && st.first("goods_follows", "user_id", str(u, "id"), "goods_id", id) != null ? 2 : 1);
            List<JsonObject> shopGoods = st.where("goods", "shop_id", str(g, "shop_id"));
            d.addProperty("order_goods_num", shopGoods.stream().mapToInt(x -> num(x, "sales")).sum());
            d.addProperty("shop_goods_num", shopGoods.size());
            d.addProperty("shopname", str(shop, "shopname"));
            d.addProperty("shop_logo", s.url(str(shop, "avatar")));
            d.add("customer", str(shop, "customer_id").isEmpty() ? null : obj("id", num(shop, "customer_id")));
            return ok(d);
        });
        s.register("/api/follow_goods", r -> {
            if (st.byId("goods", r.param("goods_id")) == null) throw fail(400, "商品不存在");
            return ok(st.toggle("goods_follows", "user_id", num(r.me(), "id"), "goods_id", r.intParam("goods_id", 0)) ? "收藏成功" : "取消收藏", null);
        });
        s.register("/goods/collect", r -> {
            st.table("goods_follows").removeIf(f -> str(f, "user_id").equals(r.param("uid")) && str(f, "goods_id").equals(r.param("id")));
            return obj("status", "1", "msg", "ok");
        });
        s.register("/api/get_follow_goods", r -> ok(page(map(st.where("goods_follows", "user_id", str(r.me(), "id")), f -> s.goods(st.byId("goods", str(f, "goods_id")))), r.page(), 10)));
        s.register("/api/all_goods_cancel", r -> {
            List<String> ids = Arrays.asList(r.param("id").split(","));
            String me = str(r.me(), "id");
            st.table("goods_follows").removeIf(f -> str(f, "user_id").equals(me) && ids.contains(str(f, "goods_id")));
            return ok("取消收藏成功", null);
        });
        s.register("/api/get_footprint_list", r -> {
            List<JsonObject> fs = st.where("footprints", "user_id", str(r.me(), "id"));
            fs.sort(desc("createtime"));
            return ok(page(map(fs, f -> s.goods(st.byId("goods", str(f, "goods_id")))), r.page(), 10));
        });
        s.register("/api/get_follow_shop_list", r -> ok(page(map(st.where("shop_follows", "user_id", str(r.me(), "id")), f -> {
            JsonObject shop = st.byId("shops", str(f, "shop_id"));
            return obj("id", num(shop, "id"), "avatar", s.url(str(shop, "avatar")), "shopname", str(shop, "shopname"),
                    "follow", st.where("shop_follows", "shop_id", str(shop, "id")).size(),
                    "count", st.where("goods", "shop_id", str(shop, "id")).stream().mapToInt(g -> num(g, "sales")).sum());
        }), r.page(), 10)));
        s.register("/api/gather_together_order", r -> {
            JsonObject g = st.byId("goods", r.param("goods_id"));
            return ok(map(st.where("goods", "shop_id", str(g, "shop_id")).stream().filter(x -> x != g).collect(Collectors.toList()),
                    x -> obj("id", num(x, "id"), "title", str(x, "title"), "img", s.url(str(x, "image")))));
        });
        s.register("/api/get_coupon_list", r -> ok(st.where("coupons", "shop_id", r.param("shop_id"))));
        s.register("/api/getReceiveCoupon", r -> {
            String me = str(r.me(), "id"), id = r.param("coupon_id");
            if (st.byId("coupons", id) == null) throw fail(400, "优惠券不存在");
            if (st.first("user_coupons", "user_id", me, "coupon_id", id) != null) throw fail(400, "已领取过该优惠券");
            st.add("user_coupons", obj("user_id", Integer.parseInt(me), "coupon_id", Integer.parseInt(id)));
            return ok("领取成功", null);
        });
        s.register("/api/getMyCoupon", r -> ok(page(map(st.where("user_coupons", "user_id", str(r.me(), "id")), uc -> {
            JsonObject c = st.byId("coupons", str(uc, "coupon_id"));
            return obj("id", num(c, "id"), "image", s.url(str(st.byId("shops", str(c, "shop_id")), "avatar")), "title", str(c, "name"), "price", str(c, "price"));
        }), r.page(), 10)));
        s.register("/api/addCart", r -> {
            String me = str(r.me(), "id");
            JsonObject g = st.byId("goods", r.param("goods_id"));
            int n = r.intParam("num", 0), sku = r.intParam("sku_id", 0);
            if (g == null) throw fail(400, "商品不存在");
            if (n < 1) throw fail(400, "数量不能少于1");
            if (g.getAsJsonArray("specifications").size() > 0 && sku(g, String.valueOf(sku)) == null) {
                throw fail(400, "请选择规格");
            }
            JsonObject c = st.first("cart", "user_id", me, "goods_id", num(g, "id"), "sku_id", sku);
            if (c != null) c.addProperty("number", num(c, "number") + n);
            else st.add("cart", obj("user_id", Integer.parseInt(me), "goods_id", num(g, "id"), "sku_id", sku, "number", n));
            return ok("加入成功", null);
        });
        s.register("/api/get_car_goods_list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.where("cart", "user_id", str(r.me(), "id"))) {
                JsonObject g = st.byId("goods", str(c, "goods_id")), shop = st.byId("shops", str(g, "shop_id"));
                JsonObject group = out.stream().filter(o -> num(o, "shop_id") == num(shop, "id")).findFirst().orElse(null);
                if (group == null) {
                    out.add(group = obj("shop_id", num(shop, "id"), "shopname", str(shop, "shopname"), "avatar", s.url(str(shop, "avatar")), "data", new ArrayList<>()));
                }
                JsonObject spec = sku(g, str(c, "sku_id"));
                group.getAsJsonArray("data").add(obj("id", num(c, "id"), "goods_id", num(g, "id"), "image", s.url(str(g, "image")), "title", str(g, "title"),
                        "number", num(c, "number"), "difference", str(spec, "difference"), "price", spec == null ? str(g, "price") : str(spec, "price"), "sku_id", str(c, "sku_id")));
            }
            return ok(out);
        });
        s.register("/api/add_car_num", r -> cartNum(st, r, 1));
        s.register("/api/reduce_car_goods", r -> cartNum(st, r, -1));
        s.register("/api/del_car_goods", r -> {
            List<String> ids = Arrays.asList(r.param("id").split(","));
            String me = str(r.me(), "id");
            st.table("cart").removeIf(c -> str(c, "user_id").equals(me) && ids.contains(str(c, "id")));
            return ok("删除成功", null);
        });
    }

    private static <T, R> List<R> map(Iterable<T> rows, Function<T, R> f) {
        List<R> out = new ArrayList<>();
        for (T t : rows) out.add(f.apply(t));
        return out;
    }

    private static List<JsonObject> search(List<JsonObject> goods, String text) {
        return goods.stream().filter(g -> text != null && str(g, "title").contains(text)).collect(Collectors.toList());
    }

    private static JsonObject cartNum(Store st, Req r, int d) {
        JsonObject c = st.first("cart", "id", r.param("car_id"), "user_id", str(r.me(), "id"));
        if (c == null) throw fail(400, "购物车中没有该商品");
        if (num(c, "number") + d < 1) throw fail(400, "数量不能少于1");
        c.addProperty("number", num(c, "number") + d);
        return ok("修改成功", null);
    }
}
