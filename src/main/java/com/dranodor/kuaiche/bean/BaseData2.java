/*
 * One page of a list: the items plus the server's last_page number.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class BaseData2<T> {
    private int last_page;
    private List<T> data;
    public int getLast_page() {
        return last_page;
    }
    public List<T> getData() {
        return data;
    }
}
