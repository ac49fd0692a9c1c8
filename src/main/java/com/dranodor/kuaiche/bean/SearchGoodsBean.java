/*
 * Holds a msg and a Data page. last_page gives the paging bound, and the page's list holds DataDTO
 * goods entries, each with an id, image, title and price.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class SearchGoodsBean {
    private String msg;
    public String getMsg() {
        return msg;
    }
    private Data data;
    public Data getData() {
        return data;
    }

    public static class Data {
        private int last_page;
        private List<DataDTO> data;
        public int getLast_page() {
            return last_page;
        }
        public List<DataDTO> getData() {
            return data;
        }

        public static class DataDTO {
            private int id;
            private String image;
            private String title;
            /**
             * price is a string kept exactly as given, with no numeric parsing, so a formatting
             * change in the input reaches the caller untouched.
             */
            private String price;
            public int getId() {
                return id;
            }
            public String getImage() {
                return image;
            }
            public String getTitle() {
                return title;
            }
            public String getPrice() {
                return price;
            }
        }
    }
}
