// Social calls of the backend stand-in: moments with comments and likes, friends and their requests, people nearby, visits, a user's videos.
package com.dranodor.kuaiche.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import static com.dranodor.kuaiche.backend.BackendServer.*;

class SocialApi {
    private static final Random RND = new Random();

    static void register(BackendServer s) {
        Store st = s.store;
        s.register("/api/wechatMoments", r -> ok(page(posts(s, located(r, "dimension", "longitude"), desc("create_at")), r.page(), 10)));
        s.register("/api/getPopularList", r -> {
            JsonObject o = page(posts(s, r.user(), Comparator.comparingInt((JsonObject p) -> num(p, "click")).reversed()), r.page(), 10);
            o.add("max_page", o.get("last_page"));
            return ok(o);
        });
        s.register("/api/getNearbyPeople", r -> {
            JsonObject me = located(r, "lat", "lon");
            List<JsonObject> rows = st.table("users").stream().filter(u -> u != me).sorted(Comparator.comparingDouble(u -> apart(me, u)))
                    .map(u -> obj("id", num(u, "id"), "nickname", str(u, "nickname"), "img", s.url(str(u, "img")), "sex", num(u, "sex"),
                            "age", num(u, "age"), "juli", far(apart(me, u)), "update_at", str(u, "update_at"))).collect(Collectors.toList());
            return ok(page(rows, r.page(), 10));
        });
        s.register("/api/getWechatMomentsList", r -> {
            r.me();
            return ok(page(st.where("post_comments", "post_id", r.param("record_id")).stream().map(c -> comment(s, c)).collect(Collectors.toList()), r.page(), 10));
        });
        s.register("/api/wechatMomentsInfo", r -> {
            JsonObject me = r.me();
            String content = r.param("content");
            if (st.byId("posts", r.param("record_id")) == null) throw fail(400, "动态不存在");
            if (content == null || content.trim().isEmpty()) throw fail(400, "请输入评论内容");
            st.add("post_comments", obj("post_id", r.intParam("record_id", 0), "user_id", num(me, "id"), "content", content, "create_at", now()));
            return ok("评论成功", null);
        });
        s.register("/api/friends_praise", r -> {
            int me = num(r.me(), "id"), id = r.intParam("id", 0);
            if (st.byId("posts", id) == null) throw fail(400, "动态不存在");
            return ok(st.toggle("post_likes", "post_id", id, "user_id", me) ? "点赞成功" : "已取消点赞", null);
        });
        s.register("/api/add_friend_info", r -> {
            JsonObject me = r.me();
            String content = r.param("content"), url = r.param("url");
            if (content == null || content.isEmpty()) throw fail(400, "请填写内容");
            JsonArray keys = new JsonArray();
            for (String k : url == null ? new String[0] : url.split(",")) if (!k.isEmpty()) keys.add(k);
            st.add("posts", obj("user_id", num(me, "id"), "content", content, "url", keys, "lat", r.param("dimension"), "lon", r.param("longitude"), "create_at", now()));
            return ok("发布成功", null);
        });
        s.register("/api/get_friend_img", r -> ok(obj("url", s.url(str(r.user(), "friend_img")))));
        s.register("/api/update_friend_img", r -> {
            r.me().addProperty("friend_img", r.param("url"));
            return ok("修改成功", null);
        });
        s.register("/api/matching", r -> {
            JsonObject me = r.me();
            List<JsonObject> others = st.table("users").stream().filter(u -> u != me).collect(Collectors.toList());
            if (others.isEmpty()) return ok("暂无可配对的用户", null);
            JsonObject u = others.get(RND.nextInt(others.size()));
            return ok("配对成功", obj("id", num(u, "id"), "img", s.url(str(u, "img")), "nickname", str(u, "nickname")));
        });
        s.register("/api/searchFriend", r -> {
            r.me();
            List<JsonObject> found = st.where("users", "phone", r.param("phone")).stream().map(u -> obj("id", num(u, "id"), "sex", num(u, "sex"),
                    "img", s.url(str(u, "img")), "nickname", str(u, "nickname"), "age", num(u, "age"))).collect(Collectors.toList());
            if (found.isEmpty()) throw fail(400, "用户不存在");
            return ok(found);
        });
        s.register("/api/add_friend", r -> {
            JsonObject u = st.byId("users", r.param("user_id"));
            int me = num(r.me(), "id"), id = num(u, "id");
            if (u == null) throw fail(400, "用户不存在");
            if (id == me) throw fail(400, "不能添加自己为好友");
            if (friends(st, me).contains(id)) throw fail(400, "你们已经是好友了");
            if (st.first("friend_requests", "user_id", me, "friend_id", id, "status", 1) != null) return ok("已发送过好友请求", null);
            st.add("friend_requests", obj("user_id", me, "friend_id", id, "status", 1, "createtime", now()));
            return ok("好友请求已发送", null);
        });
        s.register("/api/getFriendApplyList", r -> {
            List<JsonObject> rows = st.where("friend_requests", "friend_id", num(r.me(), "id")).stream().sorted(desc("createtime")).map(q -> {
                JsonObject u = st.byId("users", str(q, "user_id"));
                return obj("id", num(q, "id"), "img", s.url(str(u, "img")), "nickname", str(u, "nickname"), "status", num(q, "status"));
            }).collect(Collectors.toList());
            return ok(page(rows, r.page(), 10));
        });
        s.register("/api/determine_friend", r -> {
            int me = num(r.me(), "id");
            JsonObject q = st.first("friend_requests", "id", r.param("record_id"), "friend_id", me);
            if (q == null) throw fail(400, "好友请求不存在");
            if (num(q, "status") == 2) return ok("已经是好友了", null);
            q.addProperty("status", 2);
            st.add("friendships", obj("user_id", num(q, "user_id"), "friend_id", me));
            return ok("已添加为好友", null);
        });
        s.register("/api/getFriendList", r -> {
            List<JsonObject> rows = friends(st, num(r.me(), "id")).stream().map(id -> st.byId("users", id))
                    .map(u -> obj("id", num(u, "id"), "img", s.url(str(u, "img")), "nickname", str(u, "nickname"))).collect(Collectors.toList());
            return ok(obj("data", rows));
        });
        s.register("/api/get_browse_list", r -> {
            List<JsonObject> rows = st.where("visits", "viewed_id", num(r.me(), "id")).stream().sorted(desc("createtime")).map(v -> {
                JsonObject u = st.byId("users", str(v, "user_id"));
                return obj("nickname", str(u, "nickname"), "createtime", str(v, "createtime"), "img", s.url(str(u, "img")));
            }).collect(Collectors.toList());
            return ok(page(rows, r.page(), 10));
        });
        s.register("/api/MyVideoList", r -> videos(s, st.where("videos", "user_id", r.param("user_id")), r));
        s.register("/api/get_like_video", r -> videos(s, st.where("video_likes", "user_id", r.param("user_id")).stream()
                .map(l -> st.byId("videos", str(l, "video_id"))).filter(Objects::nonNull).collect(Collectors.toList()), r));
    }

    /** Every post as the feeds show it to the caller (null for an unknown token), in the given order. */
    private static List<JsonObject> posts(BackendServer s, JsonObject me, Comparator<JsonObject> order) {
        Store st = s.store;
        return st.table("posts").stream().map(p -> {
            JsonObject u = st.byId("users", str(p, "user_id"));
            int id = num(p, "id");
            List<JsonObject> comments = st.where("post_comments", "post_id", id);
            JsonArray res = new JsonArray(), urls = new JsonArray();
            comments.stream().limit(3).forEach(c -> res.add(comment(s, c)));
            p.getAsJsonArray("url").forEach(k -> urls.add(s.url(k.getAsString())));
            return obj("id", id, "user_id", num(p, "user_id"), "nickname", str(u, "nickname"), "img", s.url(str(u, "img")), "headportrait", s.url(str(u, "img")),
                    "sex", num(u, "sex"), "age", num(u, "age"), "is_click", st.first("post_likes", "post_id", id, "user_id", num(me, "id")) != null ? 2 : 1,
                    "click", st.where("post_likes", "post_id", id).size(), "create_at", str(p, "create_at"), "content", str(p, "content"),
                    "distance", far(apart(me, p)), "comment_num", comments.size(), "res", res, "url", urls, "juli", "", "update_at", "");
        }).sorted(order).collect(Collectors.toList());
    }

    /** A comment; its id is the commenter's user id. */
    private static JsonObject comment(BackendServer s, JsonObject c) {
        JsonObject u = s.store.byId("users", str(c, "user_id"));
        return obj("id", num(c, "user_id"), "img", s.url(str(u, "img")), "nickname", str(u, "nickname"), "content", str(c, "content"));
    }

    private static JsonObject videos(BackendServer s, List<JsonObject> videos, Req r) {
        List<JsonObject> rows = videos.stream().sorted(desc("create_at")).map(v -> obj("id", num(v, "id"), "image", s.url(str(v, "image")),
                "video_desc", str(v, "video_desc"), "create_at", str(v, "create_at"))).collect(Collectors.toList());
        JsonObject o = page(rows, r.page(), 12);
        o.addProperty("total", rows.size());
        return ok(o);
    }

    private static Set<Integer> friends(Store st, int id) {
        Set<Integer> ids = new TreeSet<>();
        st.where("friendships", "user_id", id).forEach(f -> ids.add(num(f, "friend_id")));
        st.where("friendships", "friend_id", id).forEach(f -> ids.add(num(f, "user_id")));
        return ids;
    }

    /** The caller (null for an unknown token), keeping the location the request gives as the caller's last one. */
    private static JsonObject located(Req r, String latKey, String lonKey) {
        JsonObject me = r.user();
        if (me != null && !Double.isNaN(dbl(r.param(latKey)) + dbl(r.param(lonKey)))) {
            me.addProperty("lat", r.param(latKey));
            me.addProperty("lon", r.param(lonKey));
            me.addProperty("update_at", now());
        }
        return me;
    }

    /** Metres between two rows' lat/lon, NaN when either has none. */
    private static double apart(JsonObject a, JsonObject b) {
        return meters(str(a, "lat"), str(a, "lon"), str(b, "lat"), str(b, "lon"));
    }
}
