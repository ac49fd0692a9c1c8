/*
 * Holds one ad's image and an optional link url; the one-argument constructor leaves url null.
 */
package com.dranodor.kuaiche.bean;

public class AdInfo {
    private String image;
    private String url;
    public AdInfo(String image) { this.image = image; }
    public AdInfo(String image, String url) { this.image = image; this.url = url; }
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }
}
