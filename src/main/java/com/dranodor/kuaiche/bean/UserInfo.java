/*
 * Wraps one DataDTO of profile fields. The strings are img, nickname, autograph and friend_img;
 * the ints are follow_num, fabulous, count and is_follow.
 */
package com.dranodor.kuaiche.bean;

public class UserInfo {
    private DataDTO data;
    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String img;
        private String nickname;
        private String autograph;
        private int is_follow;
        private String friend_img;
        private int follow_num;
        private int fabulous;
        private int count;
        public String getImg() {
            return img;
        }
        public String getNickname() {
            return nickname;
        }
        public String getAutograph() {
            return autograph;
        }
        public int getIs_follow() {
            return is_follow;
        }
        /**
         * setIs_follow is the only setter here, so is_follow can be changed in place after
         * parsing, for example after a follow action, while every other field keeps its parsed
         * value.
         */
        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }
        public String getFriend_img() {
            return friend_img;
        }
        public int getFollow_num() {
            return follow_num;
        }
        public int getFabulous() {
            return fabulous;
        }
        public int getCount() {
            return count;
        }
    }
}
