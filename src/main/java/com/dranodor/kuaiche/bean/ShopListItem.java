/*
 * A read-only item of five strings. id is a string here, not an int, and nothing ties rprice and
 * price to each other.
 */
package com.dranodor.kuaiche.bean;

public class ShopListItem {
    private String id;
    private String pic;
    private String title;
    private String rprice;
    private String price;
    public String getId() {
        return id;
    }
    public String getPic() {
        return pic;
    }
    public String getTitle() {
        return title;
    }
    public String getRprice() {
        return rprice;
    }
    public String getPrice() {
        return price;
    }
}
