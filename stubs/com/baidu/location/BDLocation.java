// Stands in for Baidu's BDLocation: one fix, with its type, coordinates and address.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    private final double latitude, longitude;
    private final String city, district;

    BDLocation(double latitude, double longitude, String city, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
    }

    /**
     * Always 161, a network fix, in this stub, whatever the fix; Baidu's BDLocation reports the
     * fix's own result code, such as 61 for GPS.
     */
    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddrStr() {
        return city == null ? null : "中国" + city + district;
    }

    @Override
    public String toString() {
        return "BDLocation{" + latitude + "," + longitude + " " + getAddrStr() + "}";
    }
}
