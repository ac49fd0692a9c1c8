/*
 * Wraps a list of Data entries, each made of six strings: nickname, juli, video_desc, img,
 * video_url and image. img and image are separate fields read from separate keys, so a caller must
 * pick the right one, and neither falls back to the other when empty.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class SearchVideoBean {
    private List<Data> data;
    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String nickname;
        private String juli;
        private String video_desc;
        private String img;
        private String video_url;
        private String image;
        public String getNickname() {
            return nickname;
        }
        public String getJuli() {
            return juli;
        }
        public String getVideo_desc() {
            return video_desc;
        }
        public String getImg() {
            return img;
        }
        public String getVideo_url() {
            return video_url;
        }
        public String getImage() {
            return image;
        }
    }
}
