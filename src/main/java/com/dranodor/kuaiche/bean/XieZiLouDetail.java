/*
 * Holds an int code and one DataDTO of detail fields. Almost every field is a string, including
 * price, floor and room_rate, so callers must parse any number themselves. Nothing here validates,
 * trims or converts the values.
 */
package com.dranodor.kuaiche.bean;

public class XieZiLouDetail {
    private int code;
    private DataDTO data;
    public int getCode() {
        return code;
    }
    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String location;
        private String pay_type;
        private String price;
        private String company;
        private String room_rate;
        private String type;
        private String level;
        private String floor;
        /**
         * is_register and is_division are the only int fields in DataDTO, so they read as 0 when
         * missing, while every string field reads as null.
         */
        private int is_register;
        private int is_division;
        private String station;
        private String renovation;
        private String start_rent;
        private String rent_free;
        private String desc;
        /**
         * img and image are separate fields filled from separate keys, so one being empty does not
         * fall back to the other.
         */
        private String img;
        private String nickname;
        private String title;
        private String video;
        /**
         * dimension and longitude are two separate strings with no parsing here. A caller that
         * needs numbers must convert both and handle null or malformed text itself.
         */
        private String dimension;
        private String longitude;
        private String image;
        /**
         * phone is a plain string. PhoneUtils.toCallPhoneActivity takes a string like this and
         * puts the tel scheme in front of it.
         */
        private String phone;
        public String getLocation() {
            return location;
        }
        public String getPay_type() {
            return pay_type;
        }
        public String getPrice() {
            return price;
        }
        public String getCompany() {
            return company;
        }
        public String getRoom_rate() {
            return room_rate;
        }
        public String getType() {
            return type;
        }
        public String getLevel() {
            return level;
        }
        public String getFloor() {
            return floor;
        }
        public int getIs_register() {
            return is_register;
        }
        public int getIs_division() {
            return is_division;
        }
        public String getStation() {
            return station;
        }
        public String getRenovation() {
            return renovation;
        }
        public String getStart_rent() {
            return start_rent;
        }
        public String getRent_free() {
            return rent_free;
        }
        public String getDesc() {
            return desc;
        }
        public String getImg() {
            return img;
        }
        public String getNickname() {
            return nickname;
        }
        public String getTitle() {
            return title;
        }
        public String getVideo() {
            return video;
        }
        public String getDimension() {
            return dimension;
        }
        public String getLongitude() {
            return longitude;
        }
        public String getImage() {
            return image;
        }
        public String getPhone() {
            return phone;
        }
    }
}
