/*
 * Wraps a Data page made of total, last_page and a list of DataDTO entries, each with an id and an
 * image.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class VideoListData {
    private Data data;
    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * total and last_page are separate ints taken as given. Nothing here checks them against
         * the size of data or against each other.
         */
        private int total;
        private int last_page;
        private List<DataDTO> data;
        public int getTotal() {
            return total;
        }
        public int getLast_page() {
            return last_page;
        }
        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {
            private int id;
            private String image;
            public int getId() {
                return id;
            }
            public String getImage() {
                return image;
            }
        }
    }
}
