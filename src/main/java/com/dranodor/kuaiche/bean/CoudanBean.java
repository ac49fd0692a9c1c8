/*
 * Reads a data array of entries, each with title and img text; data stays null when the reply has
 * no such array.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class CoudanBean {
    private List<DataDTO> data;
    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String title;
        private String img;
        public String getTitle() {
            return title;
        }
        public String getImg() {
            return img;
        }
    }
}
