/*
 * Reads a reply with a code and a nested data.data list of entries, each with content and
 * nickname. With no msg field here, Gson skips any msg in the JSON.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class PLBean {
    private int code;
    private DataDTO data;
    public int getCode() {
        return code;
    }
    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * Null when the inner data array is missing.
         */
        private List<Data> data;
        public List<Data> getData() {
            return data;
        }

        public static class Data {
            private String content;
            private String nickname;
            public String getContent() {
                return content;
            }
            public String getNickname() {
                return nickname;
            }
        }
    }
}
