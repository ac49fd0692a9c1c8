/*
 * Serializable order summary whose accessor names differ from its fields: getOrder_no/setOrder_no
 * use no, getOrder_id/setOrder_id use id, getMoney/setMoney use total_price and getNum/setNum use
 * total_num, all held as Strings with no parsing.
 */
package com.dranodor.kuaiche.bean;

import java.io.Serializable;

public class MyOrderItem implements Serializable{
	private String flag;
	private String no;
	private String total_num;
	private String total_price;
	public MyOrderItem() {
		super();
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getOrder_no() {
		return no;
	}
	public void setOrder_no(String order_no) {
		this.no = order_no;
	}
	public String getOrder_id() {
		return id;
	}
	public void setOrder_id(String order_id) {
		this.id = order_id;
	}
	public String getMoney() {
		return total_price;
	}
	public void setMoney(String money) {
		this.total_price = money;
	}
	public String getNum() {
		return total_num;
	}
	public void setNum(String num) {
		this.total_num = num;
	}
	private String id;
}
