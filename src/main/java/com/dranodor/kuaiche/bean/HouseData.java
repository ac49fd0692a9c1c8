/*
 * A flat record read by Gson: id, title, location, price, company, image, pay_type and the ints
 * is_register and is_division; there are getters only.
 */
package com.dranodor.kuaiche.bean;

public class HouseData {
    private int id;
    private String title;
    private String location;
    /**
     * Price stays text, as sent.
     */
    private String price;
    private String company;
    private String image;
    private String pay_type;
    private int is_register;
    /**
     * Stays 0 when the JSON omits it.
     */
    private int is_division;
    public int getId() {
        return id;
    }
    public String getTitle() {
        return title;
    }
    public String getLocation() {
        return location;
    }
    public String getPrice() {
        return price;
    }
    public String getCompany() {
        return company;
    }
    public String getImage() {
        return image;
    }
    public String getPay_type() {
        return pay_type;
    }
    public int getIs_register() {
        return is_register;
    }
    public int getIs_division() {
        return is_division;
    }
}
