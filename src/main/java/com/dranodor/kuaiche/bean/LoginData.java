/*
 * Holds the signed-in user's profile returned by onLogin and onThreeLogin, and stores it as JSON
 * in SharedPreferences under the key "user". toRead restores the stored object and saveToLocal
 * replaces it. The token read by the ApiManager interceptor comes from this object once it is
 * placed in Constant.currUser.
 */
package com.dranodor.kuaiche.bean;

import com.dranodor.kuaiche.util.GsonUtils;
import com.dranodor.kuaiche.util.SharedPreferencesUtil;

public class LoginData {
    /**
     * Has no setter, so it comes only from JSON or from a restored copy.
     */
    private String token;
    private String uid;
    private String nickname;
    private String img;
    private String avatar;
    private String sex;
    private String sign;
    private String age;
    private String back_img;
    /**
     * A second token string, also without a setter.
     */
    private String rtoken;
    /**
     * Has only a setter here, but Gson still writes it into the JSON that saveToLocal stores.
     */
    private boolean login;
    private RegisterInfo register_info;
    /**
     * A null string from preferences gives null; any other string goes through GsonUtils.fromJson
     * into a new object.
     */
    public static LoginData toRead() {
        String json = SharedPreferencesUtil.getInstance().getString("user");
        return json == null ? null : GsonUtils.fromJson(json, LoginData.class);
    }
    /**
     * Writes the whole object, tokens included, over any earlier entry; edits made through setters
     * are kept only after this is called again.
     */
    public static void saveToLocal(LoginData user) {
        SharedPreferencesUtil.getInstance().putString("user", GsonUtils.toJson(user));
    }
    public String getToken() {
        return token;
    }
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getImg() {
        return img;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getSex() {
        return sex;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    public String getSign() {
        return sign;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }
    public String getAge() {
        return age;
    }
    public void setAge(String age) {
        this.age = age;
    }
    public void setBack_img(String back_img) {
        this.back_img = back_img;
    }
    public String getRtoken() {
        return rtoken;
    }
    public void setLogin(boolean login) {
        this.login = login;
    }
    public RegisterInfo getRegister_info() {
        return register_info;
    }

    /**
     * A nested object holding its own token string, separate from the top-level token.
     */
    public static class RegisterInfo {
        private String token;
        public String getToken() {
            return token;
        }
    }
}
