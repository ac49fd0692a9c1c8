/*
 * Parses a whole reply itself (code, msg, data) into a page of people: last_page plus rows with
 * id, img, nickname and status. Each row implements MultiItemEntity, so a multi-type adapter from
 * the same library can bind the list directly.
 */
package com.dranodor.kuaiche.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class FriendBean {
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
        private int last_page;
        private List<Data> data;
        public int getLast_page() {
            return last_page;
        }
        public List<Data> getData() {
            return data;
        }

        /**
         * getItemType is fixed, so every row of this class takes the same layout; another row type
         * must come from a different class.
         */
        public static class Data implements MultiItemEntity {
            private int id;
            private String img;
            private String nickname;
            /**
             * An int status; 0 when absent.
             */
            private int status;
            @Override
            public int getItemType() { return 1; } // rows are contacts (type 1 in ContactsAdapter)
            public int getId() {
                return id;
            }
            public String getImg() {
                return img;
            }
            public String getNickname() {
                return nickname;
            }
            public int getStatus() {
                return status;
            }
        }
    }
}
