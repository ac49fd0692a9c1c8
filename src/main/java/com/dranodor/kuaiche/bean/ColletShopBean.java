/*
 * Parses a whole reply itself (code, msg, data) rather than through BaseData. Its data is a page
 * of shops: last_page plus a list of entries with avatar, shopname and the ints follow and count.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class ColletShopBean {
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

        /**
         * Each int field stays 0 when the JSON omits it.
         */
        public static class Data {
            private String avatar;
            private String shopname;
            private int follow;
            private int count;
            public String getAvatar() {
                return avatar;
            }
            public String getShopname() {
                return shopname;
            }
            public int getFollow() {
                return follow;
            }
            public int getCount() {
                return count;
            }
        }
    }
}
