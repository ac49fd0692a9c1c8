/*
 * Carries one saved address as Gson parses it from the address list reply; Serializable, so the
 * whole record can be put into Android extras.
 */
package com.dranodor.kuaiche.bean;

import java.io.Serializable;

public class AddressData implements Serializable {
    /**
     * A missing id in the JSON leaves 0.
     */
    private int id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Kept as the text the server sends, so it is compared as a string, not as a boolean.
     */
    private String is_default;
    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getMobile() {
        return mobile;
    }
    public String getProvince() {
        return province;
    }
    public String getCity() {
        return city;
    }
    public String getDistrict() {
        return district;
    }
    public String getAddress() {
        return address;
    }
    public String getIs_default() {
        return is_default;
    }
}
