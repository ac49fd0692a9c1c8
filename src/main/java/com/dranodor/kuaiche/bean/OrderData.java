/*
 * One order in a getOrderList page, parsed as BaseData<BaseData2<OrderData>>: shop details, total
 * price text, state, express number and company, and its goods lines. OrderData and GoodsDTO are
 * both Serializable, so a whole order with its goods list can be put into extras.
 */
package com.dranodor.kuaiche.bean;

import java.io.Serializable;
import java.util.List;

public class OrderData implements Serializable {
    private int id;
    private String shopname;
    private String avatar;
    /**
     * Total as text; sums need parsing first.
     */
    private String order_price;
    /**
     * Kept as text, so it is compared as a string.
     */
    private String state;
    private String express_no;
    private String express_name;
    private List<GoodsDTO> goods;
    public int getId() {
        return id;
    }
    public String getShopname() {
        return shopname;
    }
    public String getAvatar() {
        return avatar;
    }
    public String getOrder_price() {
        return order_price;
    }
    public String getState() {
        return state;
    }
    public String getExpress_no() {
        return express_no;
    }
    public String getExpress_name() {
        return express_name;
    }
    public List<GoodsDTO> getGoods() {
        return goods;
    }

    /**
     * One goods line: id, image, title, difference text, unit price text and an int number, which
     * is 0 when absent.
     */
    public static class GoodsDTO implements Serializable {
        private int id;
        private String image;
        private String title;
        private String difference;
        private String price;
        private int number;
        public int getId() {
            return id;
        }
        public String getImage() {
            return image;
        }
        public String getTitle() {
            return title;
        }
        public String getDifference() {
            return difference;
        }
        public String getPrice() {
            return price;
        }
        public int getNumber() {
            return number;
        }
    }
}
