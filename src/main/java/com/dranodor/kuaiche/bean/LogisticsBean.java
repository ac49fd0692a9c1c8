/*
 * Holds a state string and the tracking entries, each with time and context text, kept in the JSON
 * array's order.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class LogisticsBean {
    private String state;
    private List<DataBean> data;
    public String getState() {
        return state;
    }
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String time;
        private String context;
        public String getTime() {
            return time;
        }
        public String getContext() {
            return context;
        }
    }
}
