/*
 * A nested read-only holder for a paged list of posts: PYQBean wraps a DataDTO, which carries
 * paging numbers and a list of Data entries, and each Data carries its own list of Res entries and
 * a list of url strings. The fields are private and there are no constructors, so only reflection,
 * such as the Gson in GsonUtils, can fill them. Fields absent from the input stay at 0 or null.
 * After parsing, only res on Data and nickname and content on Res can be changed, through their
 * setters.
 */
package com.dranodor.kuaiche.bean;

import java.util.ArrayList;
import java.util.List;

public class PYQBean {
    private DataDTO data;
    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * last_page and max_page are stored exactly as given, and nothing here checks either of
         * them against the size of the data list.
         */
        private int last_page;
        private int max_page;
        private List<Data> data;
        public int getLast_page() {
            return last_page;
        }
        public int getMax_page() {
            return max_page;
        }
        public List<Data> getData() {
            return data;
        }

        public static class Data {
            private int id;
            private int user_id;
            private String nickname;
            private String img;
            private String headportrait;
            private int sex;
            private int age;
            private int is_click;
            private int click;
            private String create_at;
            private String content;
            private String distance;
            private int comment_num;
            /**
             * res is declared as the List interface but url is the concrete ArrayList, so whatever
             * fills url must supply an ArrayList. getUrl returns the held list itself, so a
             * caller's changes to it show in this object.
             */
            private List<Res> res;
            private ArrayList<String> url;
            private String juli;
            private String update_at;
            public int getId() {
                return id;
            }
            public int getUser_id() {
                return user_id;
            }
            public String getNickname() {
                return nickname;
            }
            public String getImg() {
                return img;
            }
            public String getHeadportrait() {
                return headportrait;
            }
            public int getSex() {
                return sex;
            }
            public int getAge() {
                return age;
            }
            public int getIs_click() {
                return is_click;
            }
            public int getClick() {
                return click;
            }
            public String getCreate_at() {
                return create_at;
            }
            public String getContent() {
                return content;
            }
            public String getDistance() {
                return distance;
            }
            public int getComment_num() {
                return comment_num;
            }
            public List<Res> getRes() {
                return res;
            }
            /**
             * Swaps the whole res reference. The old list is neither copied nor cleared, so anyone
             * still holding it keeps the old entries.
             */
            public void setRes(List<Res> res) {
                this.res = res;
            }
            public ArrayList<String> getUrl() {
                return url;
            }
            public String getJuli() {
                return juli;
            }
            public String getUpdate_at() {
                return update_at;
            }

            /**
             * Res entries nest inside each Data. getRes returns null, not an empty list, when
             * nothing filled it, so callers need a null check before iterating.
             */
            public static class Res {
                private int id;
                private String img;
                private String nickname;
                private String content;
                public int getId() {
                    return id;
                }
                public String getImg() {
                    return img;
                }
                public String getNickname() {
                    return nickname;
                }
                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
                public String getContent() {
                    return content;
                }
                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
