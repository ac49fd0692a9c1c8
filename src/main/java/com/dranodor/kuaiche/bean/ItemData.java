/*
 * A general list item; ApiManager parses the class list and column list into it. It mixes server
 * fields with imgRes and checked, which the app sets itself.
 */
package com.dranodor.kuaiche.bean;

public class ItemData {
    private int id;
    private String name;
    private String image;
    private String title;
    private String price;
    /**
     * Defaults to 0; setImgRes, like setId and setName, lets code build items without a server
     * reply.
     */
    private int imgRes;
    /**
     * Selection state; false until setChecked is called.
     */
    private boolean checked;
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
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
    public int getImgRes() {
        return imgRes;
    }
    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
