// Account and profile calls of the backend stand-in: SMS codes, register, password, login, WeChat login and binding (and WeChat
// sign-in service's profile), upload token, version, profile.
package com.dranodor.kuaiche.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.dranodor.kuaiche.backend.BackendServer.*;

public class AccountApi {
    private static final Random RND = new Random();

    static void register(BackendServer s) {
        Store st = s.store;
        s.register("/api/sendCode", r -> {
            String phone = r.param("phone"), code = String.valueOf(1000 + RND.nextInt(9000));
            if (phone == null || phone.isEmpty()) throw fail(400, "请输入手机号");
            st.table("sms_codes").removeIf(c -> phone.equals(str(c, "phone")));
            st.add("sms_codes", obj("phone", phone, "code", code));
            System.out.println("SMS code for " + phone + ": " + code);
            return ok("验证码已发送", null);
        });
        s.register("/api/onRegisters", r -> {
            if (st.first("users", "phone", r.param("phone")) != null) throw fail(400, "该手机号已注册");
            checkCode(st, r);
            newUser(st, r.param("phone"), r.param("password"), r.param("phone"), "");
            return ok("注册成功", null);
        });
        s.register("/api/modifyPwd", r -> {
            JsonObject u = st.first("users", "phone", r.param("phone"));
            if (u == null) throw fail(400, "该手机号未注册");
            checkCode(st, r);
            u.addProperty("password", r.param("password"));
            return ok("修改成功", null);
        });
        s.register("/api/onLogin", r -> {
            JsonObject u = st.first("users", "phone", r.param("phone"));
            if (u == null || !str(u, "password").equals(r.param("password"))) throw fail(400, "账号或密码错误");
            return ok("登录成功", login(s, u));
        });
        s.register("/api/BindUserInfor", r -> {
            checkCode(st, r);
            JsonObject u = st.first("users", "phone", r.param("phone"));
            if (u == null) u = newUser(st, r.param("phone"), "", r.param("nickname"), r.param("img"));
            String openid = r.param("openid");
            if (openid != null && !openid.isEmpty()) u.addProperty("openid", openid);
            return ok("绑定成功", login(s, u));
        });
        // LoginData of the user bound to the WeChat openid; without register_info when none is.
        s.register("/api/onThreeLogin", r -> {
            String openid = r.param("openid");
            JsonObject u = openid == null || openid.isEmpty() ? null : st.first("users", "openid", openid);
            return u == null ? ok("未绑定手机号", obj()) : ok("登录成功", login(s, u));
        });
        // WeChat's sign-in service: the profile of the WeChat user who granted the code.
        s.register("/sns/userinfo", r -> {
            // Builds the profile from a code parameter, whereas WeChat's own /sns/userinfo takes
            // an access_token and openid, which come from first exchanging the code.
            String code = r.param("code");
            return obj("openid", "wx-" + code, "nickname", "微信用户" + code, "headimgurl", s.url("wx-" + code + ".png"));
        });
        s.register("/api/getToken", r -> {
            String policy = Base64.getUrlEncoder().encodeToString(obj("scope", "kuaiche", "deadline", Integer.MAX_VALUE).toString().getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec("kuaiche-secret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String sign = Base64.getUrlEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
            return ok(obj("token", "kuaiche:" + sign + ":" + policy));
        });
        s.register("/api/getVersionInfo", r -> {
            JsonObject v = st.version.deepCopy();
            v.addProperty("androidLink", s.url(str(v, "androidLink")));
            return ok(v);
        });
        s.register("/api/get_personal_data", r -> {
            JsonObject u = r.me();
            int id = num(u, "id");
            return ok(obj("id", id, "img", s.url(str(u, "img")), "nickname", str(u, "nickname"), "autograph", str(u, "autograph"),
                    "sex", str(u, "sex"), "back_img", s.url(str(u, "back_img")), "click_num", likes(st, id),
                    "num", st.where("user_follows", "follow_id", id).size(), "count", st.where("user_follows", "user_id", id).size(), "age", num(u, "age")));
        });
        s.register("/api/setUserInfo", r -> {
            JsonObject u = r.me();
            for (String k : new String[]{"nickname", "sex", "autograph", "age", "img", "back_img"}) {
                if (r.param(k) != null) u.addProperty(k, r.param(k));
            }
            return ok("修改成功", null);
        });
        s.register("/api/getUserInfo", r -> {
            JsonObject me = r.user(), u = st.byId("users", r.param("user_id"));
            int id = num(u, "id"), myId = num(me, "id");
            if (me != null && u != null && myId != id) st.add("visits", obj("user_id", myId, "viewed_id", id, "createtime", now()));
            return ok(obj("img", s.url(str(u, "img")), "nickname", str(u, "nickname"), "autograph", str(u, "autograph"),
                    "is_follow", st.first("user_follows", "user_id", myId, "follow_id", id) != null ? 1 : 0, "friend_img", s.url(str(u, "friend_img")),
                    "follow_num", st.where("user_follows", "user_id", id).size(), "fabulous", likes(st, id), "count", st.where("user_follows", "follow_id", id).size()));
        });
    }

    private static void checkCode(Store st, Req r) {
        String code = st.smsCode(r.param("phone"));
        if (code == null || !code.equals(r.param("code"))) throw fail(400, "验证码错误");
    }

    private static JsonObject newUser(Store st, String phone, String password, String nickname, String img) {
        JsonObject u = st.add("users", obj("phone", phone, "password", password, "token", UUID.randomUUID().toString(), "nickname", nickname, "img", img, "age", 0));
        u.addProperty("rtoken", "rong-" + str(u, "id"));
        return u;
    }

    /** LoginData: the API token on top, the IM token in register_info. */
    public static JsonObject login(BackendServer s, JsonObject u) {
        String img = s.url(str(u, "img"));
        return obj("token", str(u, "token"), "uid", str(u, "id"), "nickname", str(u, "nickname"), "img", img, "avatar", img,
                "sex", str(u, "sex"), "sign", str(u, "autograph"), "age", str(u, "age"), "back_img", s.url(str(u, "back_img")),
                "rtoken", str(u, "rtoken"), "register_info", obj("token", str(u, "rtoken")));
    }

    /** Likes on a user's videos. */
    private static int likes(Store st, int userId) {
        return (int) st.table("video_likes").stream().filter(l -> num(st.byId("videos", str(l, "video_id")), "user_id") == userId).count();
    }
}
