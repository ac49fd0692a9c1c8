/*
 * Parses a whole reply itself (code, msg, data) into a page of entries: last_page plus a list
 * whose rows carry nickname, createtime and img.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class LookMeBean {
    private int code;
    private String msg;
    private DataDTO data;
    public int getCode() {
        return code;
    }
    public String getMsg() {
        return msg;
    }
    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int last_page;
        private List<Data> data;
        public int getLast_page() {
            return last_page;
        }
        public List<Data> getData() {
            return data;
        }

        public static class Data {
            private String nickname;
            /**
             * Kept as the text sent; nothing here parses it as a date.
             */
            private String createtime;
            private String img;
            public String getNickname() {
                return nickname;
            }
            public String getCreatetime() {
                return createtime;
            }
            public String getImg() {
                return img;
            }
        }
    }
}
