// My-tab calls of the backend stand-in: my goods lists, feedback, my videos.
package com.dranodor.kuaiche.backend;

import com.google.gson.JsonObject;

import java.util.stream.Collectors;

import static com.dranodor.kuaiche.backend.BackendServer.*;

class MineApi {
    static void register(BackendServer s) {
        Store st = s.store;
        s.register("/api/hot_money_list", r -> {
            r.me();
            return ok(st.where("goods", "hot", 1).stream().map(s::goods).collect(Collectors.toList()));
        });
        s.register("/api/selected_goods", r -> {
            r.me();
            return ok(st.where("goods", "selected", 1).stream().map(s::goods).collect(Collectors.toList()));
        });
        s.register("/api/setFeedback", r -> {
            JsonObject u = r.me();
            String content = r.param("content");
            if (content == null || content.trim().isEmpty()) throw fail(400, "请输入反馈内容");
            st.add("feedback", obj("user_id", num(u, "id"), "content", content, "createtime", now()));
            return ok("提交成功", null);
        });
        s.register("/api/uploadVodio", r -> {
            JsonObject u = r.me();
            JsonObject v = obj("user_id", num(u, "id"), "create_at", now(), "is_advertisement", 1, "review_status", 1, "forward", 0);
            for (String k : new String[]{"video_url", "image", "video_desc", "address", "city", "lat", "lon", "goods_url", "goods_name"}) {
                v.addProperty(k, r.param(k) == null ? "" : r.param(k));
            }
            if (str(v, "video_url").isEmpty() || str(v, "image").isEmpty()) throw fail(400, "请上传视频");
            st.add("videos", v);
            return ok("发布成功", null);
        });
        s.register("/api/delVideo", r -> {
            JsonObject u = r.me(), v = st.byId("videos", r.param("video_id"));
            if (v == null) throw fail(400, "视频不存在");
            if (num(v, "user_id") != num(u, "id")) throw fail(400, "只能删除自己的视频");
            st.table("videos").remove(v);
            return ok("删除成功", null);
        });
    }
}
