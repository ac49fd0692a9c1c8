/*
 * Wraps a DataDTO whose only field is one string, data, which is reached through two getData
 * calls.
 */
package com.dranodor.kuaiche.bean;

public class ZhiFuBaoBean {
    private DataDTO data;
    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String data;
        public String getData() {
            return data;
        }
    }
}
