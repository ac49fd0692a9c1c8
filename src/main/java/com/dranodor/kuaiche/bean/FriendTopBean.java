/*
 * Reads one url from the reply's data object; getData returns null when data is absent.
 */
package com.dranodor.kuaiche.bean;

public class FriendTopBean {
    private DataDTO data;
    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String url;
        public String getUrl() {
            return url;
        }
    }
}
