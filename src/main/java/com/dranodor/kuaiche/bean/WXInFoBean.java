/*
 * A read-only holder of openid, headimgurl and nickname. It implements Serializable, so the whole
 * object can be written with Java serialization.
 */
package com.dranodor.kuaiche.bean;

import java.io.Serializable;

public class WXInFoBean implements Serializable {
    private String openid;
    private String headimgurl;
    private String nickname;
    public String getOpenid() {
        return openid;
    }
    public String getHeadimgurl() {
        return headimgurl;
    }
    public String getNickname() {
        return nickname;
    }
}
