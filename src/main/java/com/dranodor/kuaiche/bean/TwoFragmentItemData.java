/*
 * A read-only item of four strings: id, image, title and price. Here id is a string, unlike the
 * int ids in most other beans.
 */
package com.dranodor.kuaiche.bean;

public class TwoFragmentItemData {
    private String id;
    private String image;
    private String title;
    private String price;
    public String getId() {
        return id;
    }
    public String getImage() {
        return image;
    }
    public String getTitle() {
        return title;
    }
    public String getPrice() {
        return price;
    }
}
