/*
 * Holds a code and msg beside a list of DataDTO entries with id, sex, img, nickname and age. sex
 * and age are ints, so a missing value reads as 0 rather than null.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class SearchFriendBean {
    private int code;
    private String msg;
    /**
     * data can be null even when code and msg are set, so check it before iterating.
     */
    private List<DataDTO> data;
    public int getCode() {
        return code;
    }
    public String getMsg() {
        return msg;
    }
    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private int id;
        private int sex;
        private String img;
        private String nickname;
        private int age;
        public int getId() {
            return id;
        }
        public int getSex() {
            return sex;
        }
        public String getImg() {
            return img;
        }
        public String getNickname() {
            return nickname;
        }
        public int getAge() {
            return age;
        }
    }
}
