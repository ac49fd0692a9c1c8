/*
 * A mutable holder of three strings: img, nickname and content. Each field is null until its
 * setter runs, so it can be filled by hand as well as by reflection.
 */
package com.dranodor.kuaiche.bean;

public class PingLunData {
    private String img;
    private String nickname;
    private String content;
    public String getImg() {
        return img;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
}
