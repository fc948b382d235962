// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient). The served jar
// needs the device's GPS/network location and AMap's servers, neither of which exists here.
// startLocation reports the location that a run or test set with setTestLocation (like a fix the
// device would get), or an AMapLocation with a non-zero error code when none is set.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static AMapLocation testLocation;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    /**
     * Sets the location every client reports from now on, until clearTestLocation.
     */
    public static void setTestLocation(String province, String city, double latitude, double longitude) {
        testLocation = new AMapLocation(province, city, latitude, longitude);
    }

    /**
     * Back to "no fix": clients report an error code again.
     */
    public static void clearTestLocation() {
        testLocation = null;
    }

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Delivers one result to the listener on the main thread, unless stopped before then.
     */
    public void startLocation() {
        // This stub sends at most one result and never reads the option. The SDK, with its default
        // options (not once-only, about a 2-second interval), keeps reporting until stopLocation.
        started = true;
        final AMapLocation set = testLocation;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || listener == null) {
                    return;
                }
                AMapLocation location = set != null
                        ? new AMapLocation(set.getProvince(), set.getCity(), set.getLatitude(), set.getLongitude())
                        : AMapLocation.failed(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "no location available on this device");
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
