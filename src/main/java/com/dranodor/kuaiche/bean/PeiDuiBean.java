/*
 * Holds a msg string beside one DataDTO with an id, img and nickname. Every field is read-only and
 * stays null or 0 unless reflection, such as Gson, fills it.
 */
package com.dranodor.kuaiche.bean;

public class PeiDuiBean {
    private String msg;
    private DataDTO data;
    public String getMsg() {
        return msg;
    }
    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int id;
        private String img;
        private String nickname;
        public int getId() {
            return id;
        }
        public String getImg() {
            return img;
        }
        public String getNickname() {
            return nickname;
        }
    }
}
