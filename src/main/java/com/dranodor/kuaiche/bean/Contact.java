package com.dranodor.kuaiche.bean;

import java.io.Serializable;

/**
 * There are no setters, so values are fixed at construction. Fields a shorter constructor leaves
 * out (id, or both id and img) stay null.
 */
public class Contact implements Serializable{
	private String mName;
	private String id;
	private String img;
	private int mType;
	/**
	 * 不包含头像的联系人
	 * @param name
	 * @param type
	 */
	public Contact(String name, int type) {
		this.mName = name;
		this.mType = type;
	}

	/**
	 * 包含头像的联系人
	 * 
	 * @param name
	 * @param type
	 * @param img
	 */
	public Contact(String name, int type, String img) {
		this.mName = name;
		this.mType = type;
		this.img = img;
	}
	/**
	 * 包含id的联系人
	 * 
	 * @param name
	 * @param type
	 * @param img
	 * @param id
	 */
	public Contact(String name, int type, String img, String id) {
		this.mName = name;
		this.mType = type;
		this.id = id;
		this.img = img;
	}


	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getmName() {
		return mName;
	}
	
	public int getmType() {
		return mType;
	}
}
