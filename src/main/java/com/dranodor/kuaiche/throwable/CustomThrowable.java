/*
 * A Throwable carrying an int code and a msg. toString joins them with a space: code 500 with msg
 * fail gives "500 fail", and with msg unset it gives "500 null".
 */
package com.dranodor.kuaiche.throwable;

public class CustomThrowable extends Throwable {
    private int code;
    private String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + " " + msg;
    }
}
