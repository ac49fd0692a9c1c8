/*
 * Models a cart grouped by shop: each CartData is one shop holding its list of DataBean lines, and
 * both levels carry a selected flag that starts false unless the JSON sets it. The two flags are
 * independent, so checking a shop does not check its lines; code that wants them in step must set
 * both. Both classes are Serializable, so a whole shop with its lines can be serialized together.
 */
package com.dranodor.kuaiche.bean;

import java.io.Serializable;
import java.util.List;

public class CartData implements Serializable {
    private int shop_id;
    private String shopname;
    private String avatar;
    /**
     * Null when the JSON has no data array.
     */
    private List<DataBean> data;
    /**
     * Shop-level check state, changed only through setSelected.
     */
    private boolean selected;
    public int getShop_id() {
        return shop_id;
    }
    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }
    public String getShopname() {
        return shopname;
    }
    public void setShopname(String shopname) {
        this.shopname = shopname;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public List<DataBean> getData() {
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * One line in a shop's cart; all fields have setters, so the app can change quantity and
     * selection on the same object.
     */
    public static class DataBean implements Serializable {
        private int id;
        private int goods_id;
        private String image;
        private String title;
        /**
         * Quantity as an int; 0 when absent.
         */
        private int number;
        private String difference;
        /**
         * Price is text, so totals need parsing first, e.g. "12.50" times number 2 gives 25.00.
         */
        private String price;
        /**
         * Held as a string even though goods_id is an int.
         */
        private String sku_id;
        /**
         * Line-level check state, separate from the shop's flag.
         */
        private boolean selected;
        public int getId() {
            return id;
        }
        public int getGoods_id() {
            return goods_id;
        }
        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }
        public String getImage() {
            return image;
        }
        public void setImage(String image) {
            this.image = image;
        }
        public String getTitle() {
            return title;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public int getNumber() {
            return number;
        }
        public void setNumber(int number) {
            this.number = number;
        }
        public String getDifference() {
            return difference;
        }
        public void setDifference(String difference) {
            this.difference = difference;
        }
        public String getPrice() {
            return price;
        }
        public void setPrice(String price) {
            this.price = price;
        }
        public String getSku_id() {
            return sku_id;
        }
        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }
        public boolean isSelected() {
            return selected;
        }
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
