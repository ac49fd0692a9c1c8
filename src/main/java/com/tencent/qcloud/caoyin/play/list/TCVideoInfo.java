/*
 * A video record that Gson fills from JSON by matching field names, which follow the server's
 * snake_case keys; FuJinFragment uses it as its list item type. Every field except review_status
 * is private and has only a getter. With no setters, values come from parsing alone.
 */
package com.tencent.qcloud.caoyin.play.list;

public class TCVideoInfo {
    /**
     * The only public field, and it has no getter.
     */
    public int review_status;
    private int id;
    private int user_id;
    private String nickname;
    private String img;
    private String image;
    private String video_url;
    private String video_desc;
    private String create_at;
    private String address;
    private String goods_name;
    /**
     * Counts that the reply leaves out stay at 0.
     */
    private int fabulous;
    private int forward;
    private int comment;
    /**
     * Flags arrive as ints rather than booleans, and a missing key leaves 0.
     */
    private int is_follow;
    private int is_click;
    private int is_advertisement;
    /**
     * The one fractional field, parsed as a double.
     */
    private double juli;
    public int getId() {
        return id;
    }
    public int getUser_id() {
        return user_id;
    }
    public String getNickname() {
        return nickname;
    }
    public String getImg() {
        return img;
    }
    public String getImage() {
        return image;
    }
    public String getVideo_url() {
        return video_url;
    }
    public String getVideo_desc() {
        return video_desc;
    }
    public String getCreate_at() {
        return create_at;
    }
    public String getAddress() {
        return address;
    }
    public String getGoods_name() {
        return goods_name;
    }
    public int getFabulous() {
        return fabulous;
    }
    public int getForward() {
        return forward;
    }
    public int getComment() {
        return comment;
    }
    public int getIs_follow() {
        return is_follow;
    }
    public int getIs_click() {
        return is_click;
    }
    public int getIs_advertisement() {
        return is_advertisement;
    }
    public double getJuli() {
        return juli;
    }
}
