// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption); see
// AMapLocationClient for why. Holds the settings the app makes; the stand-in client needs none.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /**
         * Only Battery_Saving exists here; the SDK's enum also has Hight_Accuracy and
         * Device_Sensors.
         */
        Battery_Saving
    }

    private AMapLocationMode locationMode;
    private boolean needAddress;
    private long httpTimeOut;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }
}
