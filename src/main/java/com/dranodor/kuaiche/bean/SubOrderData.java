/*
 * Holds a code, a msg and a DataDTO whose res list carries ResBean entries. Each ResBean holds one
 * order_id string, so one reply can return several order ids.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class SubOrderData {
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
        private List<ResBean> res;
        public List<ResBean> getRes() {
            return res;
        }

        public static class ResBean {
            private String order_id;
            public String getOrder_id() {
                return order_id;
            }
        }
    }
}
