/*
 * Wraps each server reply: a numeric code, a message, an optional dialog text and a data payload
 * whose type T ApiManager chooses through @Data.
 */
package com.dranodor.kuaiche.bean;

public class BaseData<T> {
    private int code;
    private String msg;
    private T data;
    private String dialog;
    /**
     * data prints through its own toString.
     */
    @Override
    public String toString() {
        return "BaseData{code=" + code + ", msg=" + msg + ", data=" + data + ", dialog=" + dialog + "}";
    }
    public int getCode() {
        return code;
    }
    public String getMsg() {
        return msg;
    }
    public T getData() {
        return data;
    }
    public String getDialog() {
        return dialog;
    }
}
