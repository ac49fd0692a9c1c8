/*
 * Wraps a list of DataDTO entries, each with an int id and a price and name kept as strings.
 * getData is null, not empty, when nothing filled the list.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class QuanBean {
    private List<DataDTO> data;
    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private int id;
        private String price;
        private String name;
        public int getId() {
            return id;
        }
        public String getPrice() {
            return price;
        }
        public String getName() {
            return name;
        }
    }
}
