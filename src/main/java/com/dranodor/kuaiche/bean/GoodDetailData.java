/*
 * Holds the full detail of one goods item, parsed by getGoodDetail into BaseData<GoodDetailData>.
 * It carries basic text, images, shop details, a customer id, option groups in sku_name and
 * per-variant price and stock in specifications. Only is_follow, num and the option group fields
 * have setters, so those are what a screen changes after loading.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class GoodDetailData {
    private int id;
    private int shop_id;
    private String title;
    /**
     * Price is text; a variant's own price lives in specifications.
     */
    private String price;
    private int sales;
    private String description;
    private String content;
    private String image;
    /**
     * Gallery images; image holds a single one.
     */
    private List<String> images;
    private List<String> category_attribute;
    /**
     * An int; the setter lets the screen flip it locally after a follow request without reloading.
     */
    private int is_follow;
    private int order_goods_num;
    private int shop_goods_num;
    private String shopname;
    private String shop_logo;
    /**
     * Null when the reply has no customer object, so getCustomer().getId() needs a null check.
     */
    private Customer customer;
    private List<SkuNameBean> sku_name;
    private List<SpecificationsBean> specifications;
    /**
     * Starts at 0 unless the JSON sets it; changed through setNum.
     */
    private int num;
    public int getId() {
        return id;
    }
    public int getShop_id() {
        return shop_id;
    }
    public String getTitle() {
        return title;
    }
    public String getPrice() {
        return price;
    }
    public int getSales() {
        return sales;
    }
    public String getDescription() {
        return description;
    }
    public String getContent() {
        return content;
    }
    public String getImage() {
        return image;
    }
    public List<String> getImages() {
        return images;
    }
    public List<String> getCategory_attribute() {
        return category_attribute;
    }
    public int getIs_follow() {
        return is_follow;
    }
    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }
    public int getOrder_goods_num() {
        return order_goods_num;
    }
    public int getShop_goods_num() {
        return shop_goods_num;
    }
    public String getShopname() {
        return shopname;
    }
    public String getShop_logo() {
        return shop_logo;
    }
    public Customer getCustomer() {
        return customer;
    }
    public List<SkuNameBean> getSku_name() {
        return sku_name;
    }
    public List<SpecificationsBean> getSpecifications() {
        return specifications;
    }
    public int getNum() {
        return num;
    }
    public void setNum(int num) {
        this.num = num;
    }

    public static class Customer {
        private int id;
        public int getId() {
            return id;
        }
    }

    /**
     * One option group: name, item text, its SkuNameItemBean list and selectName, the chosen
     * value, which starts null until setSelectName is called.
     */
    public static class SkuNameBean {
        private String name;
        private String item;
        private List<SkuNameItemBean> list;
        private String selectName;
        public String getName() {
            return name;
        }
        public String getItem() {
            return item;
        }
        public List<SkuNameItemBean> getList() {
            return list;
        }
        public void setList(List<SkuNameItemBean> list) {
            this.list = list;
        }
        public String getSelectName() {
            return selectName;
        }
        public void setSelectName(String selectName) {
            this.selectName = selectName;
        }
    }

    /**
     * One variant: id, difference text, its own price text and stock, which is 0 when absent.
     */
    public static class SpecificationsBean {
        private int id;
        private String difference;
        private String price;
        private int stock;
        public int getId() {
            return id;
        }
        public String getDifference() {
            return difference;
        }
        public String getPrice() {
            return price;
        }
        public int getStock() {
            return stock;
        }
    }
}
