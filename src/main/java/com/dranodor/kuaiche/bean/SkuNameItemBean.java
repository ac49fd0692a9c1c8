/*
 * An id and name with a selected flag. selected starts false and only setSelected changes it, so
 * clearing the flag on other entries is left to the caller.
 */
package com.dranodor.kuaiche.bean;

public class SkuNameItemBean {
    private int id;
    private String name;
    private boolean selected;
    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
