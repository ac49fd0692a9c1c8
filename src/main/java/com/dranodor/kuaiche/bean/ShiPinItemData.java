/*
 * A read-only pair of strings, avatar and img, each null until filled by reflection.
 */
package com.dranodor.kuaiche.bean;

public class ShiPinItemData {
    private String avatar;
    private String img;
    public String getAvatar() {
        return avatar;
    }
    public String getImg() {
        return img;
    }
}
