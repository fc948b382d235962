// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation); see AMapLocationClient
// for why. A fix (error code 0) with province, city and coordinates, or a failure with its code.
package com.amap.api.location;

public class AMapLocation {
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    private int errorCode;
    private String errorInfo = "success";
    private String province = "";
    private String city = "";
    private double latitude;
    private double longitude;

    public AMapLocation(String province, String city, double latitude, double longitude) {
        this.province = province == null ? "" : province;
        this.city = city == null ? "" : city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    private AMapLocation() {
    }

    static AMapLocation failed(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation();
        location.errorCode = errorCode;
        location.errorInfo = errorInfo;
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "AMapLocation{errorCode=" + errorCode + ", errorInfo=" + errorInfo + ", province=" + province
                + ", city=" + city + ", latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
