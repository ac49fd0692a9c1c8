/*
 * Plain data holder that pairs an item id and a name with the hint and content for an edit box and
 * the hint and content for a text view. Each field has a bare getter and setter with no
 * validation, so any field stays null, or 0 for id, until it is set.
 */
package com.dranodor.kuaiche.bean;

public class ContentBean {
    private int id;

    //用来填入编辑框的标示
    private String name;
    //编辑框提示语
    private String etHint;
    //编辑框内容
    private String etContent;

    //用来填入文本框的标示
    private String tvHint;
    //文本框的内容
    private String tvContent;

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


    public String getEtHint() {
        return etHint;
    }

    public void setEtHint(String etHint) {
        this.etHint = etHint;
    }

    public String getTvHint() {
        return tvHint;
    }

    public void setTvHint(String tvHint) {
        this.tvHint = tvHint;
    }

    public String getEtContent() {
        return etContent;
    }
    public void setEtContent(String etContent) {
        this.etContent = etContent;
    }
    public String getTvContent() {
        return tvContent;
    }
    public void setTvContent(String tvContent) {
        this.tvContent = tvContent;
    }
}
