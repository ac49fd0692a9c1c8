/*
 * Holds a msg and a DataDTO with a count, shopname, avatar, an is_follow int and a list of image
 * strings.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class StoreBean {
    private String msg;
    public String getMsg() {
        return msg;
    }
    private DataDTO data;
    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int count;
        private String shopname;
        private String avatar;
        private int is_follow;
        /**
         * getImage_list returns the held list itself, or null when nothing filled it. count is
         * stored separately and is not tied to the list's size.
         */
        private List<String> image_list;
        public int getCount() {
            return count;
        }
        public String getShopname() {
            return shopname;
        }
        public String getAvatar() {
            return avatar;
        }
        public int getIs_follow() {
            return is_follow;
        }
        public List<String> getImage_list() {
            return image_list;
        }
    }
}
