// Video calls of the backend stand-in: the feed, one video, views, likes, comments, following, search.
package com.dranodor.kuaiche.backend;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import static com.dranodor.kuaiche.backend.BackendServer.*;

class VideoApi {
    static void register(BackendServer s) {
        Store st = s.store;
        s.register("/api/vodioList", r -> {
            JsonObject me = r.me();
            if (r.param("video_id") != null) {
                st.add("video_views", obj("video_id", r.intParam("video_id", 0), "user_id", num(me, "id"), "create_at", now()));
                return ok(null);
            }
            List<JsonObject> rows = st.table("videos").stream().map(v -> video(s, v, me, r))
                    .sorted(Comparator.comparingDouble(v -> v.get("juli").getAsDouble())).collect(Collectors.toList());
            return ok(page(rows, r.page(), 10).get("data"));
        });
        s.register("/api/video_detail_info", r -> {
            JsonObject v = st.byId("videos", r.param("video_id"));
            if (v == null) throw fail(404, "视频不存在");
            return ok(video(s, v, r.user(), r));
        });
        s.register("/api/vodioPlList", r -> {
            List<JsonObject> rows = st.where("video_comments", "video_id", r.param("video_id")).stream().map(c -> {
                JsonObject u = st.byId("users", str(c, "user_id"));
                return obj("img", s.url(str(u, "img")), "nickname", str(u, "nickname"), "content", str(c, "content"));
            }).collect(Collectors.toList());
            Collections.reverse(rows);
            return ok(page(rows, r.page(), r.intParam("pagesize", 10)));
        });
        s.register("/api/vodioPingLun", r -> {
            JsonObject me = r.me();
            if (st.byId("videos", r.param("video_id")) == null) throw fail(404, "视频不存在");
            if (r.param("content") == null || r.param("content").isEmpty()) throw fail(400, "请输入评论内容");
            st.add("video_comments", obj("video_id", r.intParam("video_id", 0), "user_id", num(me, "id"), "content", r.param("content"), "create_at", now()));
            return ok("评论成功", null);
        });
        s.register("/api/collectVideo", r -> {
            JsonObject me = r.me();
            if (st.byId("videos", r.param("video_id")) == null) throw fail(404, "视频不存在");
            return ok(st.toggle("video_likes", "video_id", r.intParam("video_id", 0), "user_id", num(me, "id")) ? "点赞成功" : "已取消点赞", null);
        });
        s.register("/api/guanzhuAdd", r -> {
            JsonObject me = r.me();
            if (st.byId("users", r.param("user_id")) == null) throw fail(404, "用户不存在");
            return ok(st.toggle("user_follows", "user_id", num(me, "id"), "follow_id", r.intParam("user_id", 0)) ? "关注成功" : "取消关注成功", null);
        });
        s.register("/api/guanzhuList", r -> obj("status", 1, "msg", "ok", "data", st.where("user_follows", "user_id", r.param("uid")).stream().map(f -> {
            JsonObject u = st.byId("users", str(f, "follow_id"));
            return obj("avatar", s.url(str(u, "img")), "nickname", str(u, "nickname"));
        }).collect(Collectors.toList())));
        s.register("/api/getfollowuservideo", r -> ok(obj("num", followed(st, r.me()).size())));
        s.register("/api/followvodioList", r -> {
            JsonObject me = r.me();
            return ok(page(followed(st, me).stream().map(v -> video(s, v, me, r)).collect(Collectors.toList()), r.page(), 10));
        });
        s.register("/api/get_home_search", r -> {
            String q = r.param("search") == null ? "" : r.param("search");
            return ok(st.table("videos").stream().map(v -> video(s, v, r.user(), r))
                    .filter(v -> str(v, "video_desc").contains(q) || str(v, "nickname").contains(q)).peek(v -> v.addProperty("juli", far(v.get("juli").getAsDouble()))).collect(Collectors.toList()));
        });
    }

    /** The videos of the users the caller follows, newest first. */
    private static List<JsonObject> followed(Store st, JsonObject me) {
        return st.table("videos").stream().filter(v -> st.first("user_follows", "user_id", num(me, "id"), "follow_id", num(v, "user_id")) != null)
                .sorted(desc("create_at")).collect(Collectors.toList());
    }

    /** A video as the players read it, for the caller (null when unknown) at the request's lat/lon. */
    private static JsonObject video(BackendServer s, JsonObject v, JsonObject me, Req r) {
        Store st = s.store;
        int id = num(v, "id"), uid = num(v, "user_id"), myId = num(me, "id");
        JsonObject u = st.byId("users", uid);
        boolean follows = uid == myId || st.first("user_follows", "user_id", myId, "follow_id", uid) != null;
        return obj("id", id, "user_id", uid, "nickname", str(u, "nickname"), "img", s.url(str(u, "img")), "image", s.url(str(v, "image")),
                "video_url", s.url(str(v, "video_url")), "video_desc", str(v, "video_desc"), "create_at", str(v, "create_at"),
                "address", str(v, "address"), "goods_name", str(v, "goods_name"), "fabulous", st.where("video_likes", "video_id", id).size(),
                "forward", num(v, "forward"), "comment", st.where("video_comments", "video_id", id).size(), "is_follow", follows ? 2 : 1,
                "is_click", st.first("video_likes", "video_id", id, "user_id", myId) != null ? 2 : 1,
                "is_advertisement", num(v, "is_advertisement"), "review_status", num(v, "review_status"),
                "juli", distance(r, v));
    }

    /** Metres from the request's lat/lon to the video's place (0 when either is unknown). */
    private static double distance(Req r, JsonObject v) {
        double m = meters(r.param("lat"), r.param("lon"), str(v, "lat"), str(v, "lon"));
        return Double.isNaN(m) ? 0 : Math.round(m * 10) / 10.0;
    }
}
