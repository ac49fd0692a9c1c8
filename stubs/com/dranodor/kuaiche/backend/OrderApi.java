// Order calls of the backend stand-in: addresses, orders, payment requests, and the courier query service.
package com.dranodor.kuaiche.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import static com.dranodor.kuaiche.backend.BackendServer.*;

class OrderApi {
    private static final String[] ADDRESS_KEYS = {"name", "mobile", "province", "city", "district", "address", "is_default"};
    private static final String[] STATES = {null, null, "1", "2", "3", "4"};

    static void register(BackendServer s) {
        Store st = s.store;
        s.register("/api/getAddressList", r -> ok(st.where("addresses", "user_id", str(r.me(), "id")).stream().map(OrderApi::address).collect(Collectors.toList())));
        s.register("/api/get_default_address", r -> {
            JsonObject a = defaultAddress(st, str(r.me(), "id"));
            return ok(a == null ? null : address(a));
        });
        s.register("/api/addAddress", r -> {
            JsonObject a = obj("user_id", num(r.me(), "id"));
            saveAddress(st, r, a);
            st.add("addresses", a);
            return ok("添加成功", null);
        });
        s.register("/api/editAddress", r -> {
            saveAddress(st, r, myAddress(st, r));
            return ok("修改成功", null);
        });
        s.register("/api/delAddress", r -> {
            st.table("addresses").remove(myAddress(st, r));
            return ok("删除成功", null);
        });
        s.register("/api/order_info", r -> {
            String uid = str(r.me(), "id");
            JsonObject order = JsonParser.parseString(r.param("order")).getAsJsonObject();
            JsonObject adr = st.first("addresses", "id", num(order, "address_id"), "user_id", uid);
            if (adr == null) adr = defaultAddress(st, uid);
            if (adr == null) throw fail(400, "请添加收货地址");
            JsonArray res = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("lists")) {
                JsonObject shop = e.getAsJsonObject();
                JsonArray goods = new JsonArray();
                BigDecimal total = BigDecimal.ZERO;
                for (JsonElement p : shop.getAsJsonArray("products")) {
                    JsonObject product = p.getAsJsonObject(), g = st.byId("goods", str(product, "goods_id"));
                    if (g == null || num(product, "number") < 1) throw fail(400, "商品不存在");
                    JsonObject spec = sku(g, str(product, "sku_id"));
                    String price = str(spec == null ? g : spec, "price");
                    total = total.add(new BigDecimal(price).multiply(new BigDecimal(num(product, "number"))));
                    goods.add(obj("goods_id", num(g, "id"), "sku_id", num(product, "sku_id"), "title", str(g, "title"), "image", str(g, "image"),
                            "difference", str(spec, "difference"), "price", price, "number", num(product, "number")));
                }
                int id = st.nextId("orders");
                st.add("orders", obj("id", id, "order_no", "NO" + id, "user_id", num(r.me(), "id"), "shop_id", num(shop, "shop_id"), "state", "1",
                        "address", obj("name", str(adr, "name"), "mobile", str(adr, "mobile"),
                                "address", str(adr, "province") + " " + str(adr, "city") + " " + str(adr, "district"), "address_name", str(adr, "address")),
                        "remarks", str(order, "remark"), "createtime", now(), "paymenttime", "", "express_name", "", "express_no", "",
                        "goods", goods, "order_price", total.setScale(2).toPlainString()));
                res.add(obj("order_id", String.valueOf(id)));
            }
            return ok(obj("res", res));
        });
        // Asks the payment services to pay the caller's unpaid orders; they stay unpaid until the payment is confirmed.
        // Refused when none of the orders is unpaid (already paid, cancelled or unknown).
        s.register("/api/pay", r -> {
            BigDecimal total = BigDecimal.ZERO;
            boolean unpaid = false;
            for (String id : String.valueOf(r.param("order_id")).split(",")) {
                JsonObject o = st.first("orders", "id", id, "user_id", str(r.user(), "id"), "state", "1");
                if (o != null) {
                    total = total.add(new BigDecimal(str(o, "order_price")));
                    unpaid = true;
                }
            }
            if (!unpaid) throw fail(400, "订单不可支付");
            String trade = r.param("order_id") + "&total_amount=" + total;
            // The payment string returned here holds only out_trade_no, total_amount and subject,
            // unlike an Alipay app payment order string, which also needs app_id and a sign made
            // with the merchant's private key.
            if (!"1".equals(r.param("type"))) return ok(obj("data", "out_trade_no=" + trade + "&subject=kuaiche"));
            String nonce = UUID.randomUUID().toString().replace("-", ""), time = String.valueOf(System.currentTimeMillis() / 1000);
            // In this stub the prepayid and sign are hex Java string hashes, and there is no
            // package field. WeChat Pay app payment instead takes a prepayid issued by WeChat Pay,
            // a sign computed with the merchant's key, and a package field.
            return ok(obj("data", obj("appid", "wx0000000000000000", "partnerid", "kuaiche", "prepayid", "wx" + Integer.toHexString(trade.hashCode()),
                    "noncestr", nonce, "timestamp", time, "sign", Integer.toHexString((trade + nonce + time).hashCode()))));
        });
        s.register("/order/pay", r -> {
            JsonObject o = st.first("orders", "id", r.param("id"), "user_id", r.param("uid"), "state", "1");
            return o == null ? obj("status", "0", "msg", "订单不可支付")
                    : obj("status", "1", "msg", "ok", "data", obj("alipay", "out_trade_no=" + str(o, "id") + "&amp;total_amount=" + str(o, "order_price")));
        });
        s.register("/api/getOrderList", r -> {
            int type = r.intParam("type", 1);
            List<JsonElement> rows = st.where("orders", "user_id", str(r.me(), "id")).stream()
                    .filter(o -> type < 2 || type > 5 || STATES[type].equals(str(o, "state")))
                    .sorted(Comparator.comparingInt(o -> -num(o, "id"))).map(o -> {
                        JsonObject shop = st.byId("shops", str(o, "shop_id"));
                        JsonArray goods = new JsonArray();
                        for (JsonElement g : o.getAsJsonArray("goods")) {
                            JsonObject line = g.getAsJsonObject().deepCopy();
                            line.add("id", line.remove("goods_id"));
                            line.addProperty("image", s.url(str(line, "image")));
                            goods.add(line);
                        }
                        return obj("id", num(o, "id"), "shopname", str(shop, "shopname"), "avatar", s.url(str(shop, "avatar")), "order_price", str(o, "order_price"),
                                "state", str(o, "state"), "express_no", str(o, "express_no"), "express_name", str(o, "express_name"), "goods", goods);
                    }).collect(Collectors.toList());
            return ok(page(rows, r.page(), 10));
        });
        s.register("/api/getOrderInfo", r -> {
            JsonObject o = st.first("orders", "id", r.param("order_id"), "user_id", str(r.user(), "id"));
            JsonObject out = obj("id", num(o, "id"), "address", o == null ? obj() : o.get("address"), "goods", o == null ? new JsonArray() : o.get("goods").deepCopy());
            for (String k : new String[]{"order_no", "createtime", "paymenttime", "remarks", "state", "express_name", "express_no"}) out.addProperty(k, str(o, k));
            out.getAsJsonArray("goods").forEach(g -> g.getAsJsonObject().addProperty("image", s.url(str(g.getAsJsonObject(), "image"))));
            return ok(out);
        });
        s.register("/api/cancellation_order", r -> setState(st, r, Arrays.asList("1", "2"), "7", "订单已取消", "该订单不能取消"));
        s.register("/api/confirm_receiving", r -> setState(st, r, Arrays.asList("3"), "4", "确认收货成功", "该订单不能确认收货"));
        s.register("/api/refund", r -> {
            setState(st, r, Arrays.asList("2", "3", "4"), null, null, "该订单不能申请退款");
            st.add("refunds", obj("user_id", num(r.me(), "id"), "order_id", r.intParam("order_id", 0), "reason", r.param("reason"), "createtime", now()));
            return ok("申请已提交", null);
        });
        s.register("/api/sendCommend", r -> {
            if (st.byId("goods", r.param("goods_id")) == null) throw fail(400, "商品不存在");
            int goodsId = r.intParam("goods_id", 0);
            st.add("goods_comments", obj("user_id", num(r.me(), "id"), "goods_id", goodsId, "content", r.param("content"), "createtime", now()));
            // The reviewer's order awaiting review that holds this goods is finished.
            st.where("orders", "user_id", num(r.me(), "id"), "state", "4").stream()
                    .filter(o -> StreamSupport.stream(o.getAsJsonArray("goods").spliterator(), false).anyMatch(g -> num(g.getAsJsonObject(), "goods_id") == goodsId))
                    .findFirst().ifPresent(o -> o.addProperty("state", "5"));
            return ok("评价成功", null);
        });
        // The courier company's query service: the parcel's state and steps by number and company code; an unknown
        // parcel gets an error reply without state or steps.
        s.register("/query", r -> {
            JsonObject p = st.first("parcels", "express_no", r.param("postid"), "com", r.param("type"));
            return p == null ? obj("status", "201", "message", "单号不存在或者已经过期") : obj("state", str(p, "state"), "data", p.get("data"));
        });
    }

    private static JsonObject address(JsonObject a) {
        JsonObject out = obj("id", num(a, "id"));
        for (String k : ADDRESS_KEYS) out.addProperty(k, str(a, k));
        return out;
    }

    /** The user's default address, else the first one, else null. */
    private static JsonObject defaultAddress(Store st, String uid) {
        List<JsonObject> list = st.where("addresses", "user_id", uid);
        return list.stream().filter(a -> "1".equals(str(a, "is_default"))).findFirst().orElse(list.isEmpty() ? null : list.get(0));
    }

    private static JsonObject myAddress(Store st, Req r) {
        JsonObject a = st.first("addresses", "id", r.param("id"), "user_id", str(r.me(), "id"));
        if (a == null) throw fail(400, "地址不存在");
        return a;
    }

    /** Copies the given address fields; a new default clears the flag on the user's other addresses. */
    private static void saveAddress(Store st, Req r, JsonObject a) {
        for (String k : ADDRESS_KEYS) {
            if (r.param(k) != null) a.addProperty(k, r.param(k));
        }
        if (!a.has("is_default")) a.addProperty("is_default", "0");
        if ("1".equals(str(a, "is_default"))) {
            st.where("addresses", "user_id", str(a, "user_id")).forEach(o -> o.addProperty("is_default", o == a ? "1" : "0"));
        }
    }

    private static JsonObject setState(Store st, Req r, List<String> from, String to, String msg, String refused) {
        JsonObject o = st.first("orders", "id", r.param("order_id"), "user_id", str(r.me(), "id"));
        if (o == null || !from.contains(str(o, "state"))) throw fail(400, refused);
        if (to != null) o.addProperty("state", to);
        return ok(msg, null);
    }
}
