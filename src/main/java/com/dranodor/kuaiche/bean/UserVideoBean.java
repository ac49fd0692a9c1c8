/*
 * Holds a code and msg plus a DataDTO page. The page has last_page and a list of Data entries,
 * each with an id, video_desc, create_at and image.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class UserVideoBean {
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
        /**
         * last_page is an int, so a missing value reads as 0 rather than null.
         */
        private int last_page;
        private List<Data> data;
        public int getLast_page() {
            return last_page;
        }
        public List<Data> getData() {
            return data;
        }

        public static class Data {
            private int id;
            private String video_desc;
            /**
             * create_at is kept as the string given. No date parsing or time zone handling happens
             * here.
             */
            private String create_at;
            private String image;
            public int getId() {
                return id;
            }
            public String getVideo_desc() {
                return video_desc;
            }
            public String getCreate_at() {
                return create_at;
            }
            public String getImage() {
                return image;
            }
        }
    }
}
