/*
 * Wraps a list of Data entries, each an int id, an image string and a price held as a string. Any
 * arithmetic on the price needs the caller to parse it first.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class RecommendBean {
    private List<Data> data;
    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int id;
        private String image;
        private String price;
        public int getId() {
            return id;
        }
        public String getImage() {
            return image;
        }
        public String getPrice() {
            return price;
        }
    }
}
