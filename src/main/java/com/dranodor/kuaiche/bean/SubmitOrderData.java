/*
 * The outgoing counterpart of the reply beans: it has setters and no getters, so its fields are
 * read only by reflection, such as GsonUtils.toJson. A SubmitOrderData holds an address_id, a
 * remark and a list of OrderBean entries. Each OrderBean is a shop_id with a list of ProductBean
 * entries, and each ProductBean has a goods_id, a sku_id and a number.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class SubmitOrderData {
    private List<OrderBean> lists;
    private int address_id;
    private String remark;
    public void setLists(List<OrderBean> lists) {
        this.lists = lists;
    }
    public void setAddress_id(int address_id) {
        this.address_id = address_id;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public static class OrderBean {
        private int shop_id;
        private List<ProductBean> products;
        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }
        public void setProducts(List<ProductBean> products) {
            this.products = products;
        }
    }

    public static class ProductBean {
        private int goods_id;
        private int sku_id;
        /**
         * number is a String, so a quantity must be turned into text before setNumber is called.
         */
        private String number;
        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }
        public void setSku_id(int sku_id) {
            this.sku_id = sku_id;
        }
        public void setNumber(String number) {
            this.number = number;
        }
    }
}
