/*
 * One goods row with id, image, title and price plus a check flag; only check has a setter, so the
 * server fields do not change after parsing.
 */
package com.dranodor.kuaiche.bean;

public class CollectGoodsBean {
    private int id;
    private String image;
    private String title;
    /**
     * Price stays text as sent.
     */
    private String price;
    private boolean check;
    public int getId() {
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
    public boolean isCheck() {
        return check;
    }
    public void setCheck(boolean check) {
        this.check = check;
    }
}
