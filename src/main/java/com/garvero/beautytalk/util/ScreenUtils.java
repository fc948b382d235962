/*
 * Static helpers used across the app: screen metrics, a persisted device id, device and network
 * descriptions, keyboard control, navigation to the recharge and settings screens, and bitmap
 * capture, merge, save and Base64. Screen size and network availability get their context from
 * MsApplication.getAppContext(); the other helpers use the context passed in. The device id and
 * the auth state persist through SharedPreferenceUtil.
 */
package com.garvero.beautytalk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garvero.beautytalk.app.MsApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * Screen, device, keyboard, bitmap and navigation helpers.
 */
public class ScreenUtils {
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_AUTH_STATE = "auth_state";
    private static final String RECHARGE_ACTIVITY = "com.garvero.beautytalk.ui.order.activity.RechargeActivity";

    public static int getScreenWidth() {
        return displayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return displayMetrics().heightPixels;
    }

    private static DisplayMetrics displayMetrics() {
        // Reads through the application context, so callers need not pass a Context.
        return MsApplication.getAppContext().getResources().getDisplayMetrics();
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The status bar height is looked up by name among the system dimensions; the result is 0
        // when the platform has none.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 设备标识: a random id made once and kept in the app's preferences.
     */
    public static String getDeviceId(Context context) {
        SharedPreferenceUtil store = new SharedPreferenceUtil(context.getApplicationContext());
        String deviceId = store.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            // A random UUID without dashes, 32 hex characters. Once stored, later calls return it
            // unchanged until the preferences are cleared.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            store.putString(KEY_DEVICE_ID, deviceId);
        }
        return deviceId;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel(Context context) {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getDeviceInfo() {
        return " brand: " + Build.BRAND + " model: " + Build.MODEL + " android: " + Build.VERSION.RELEASE
                + " sdk: " + Build.VERSION.SDK_INT;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The package info of an apk file, or null when it does not parse.
     */
    public static PackageInfo getApkInfo(String path, Context context) {
        // GET_ACTIVITIES makes the returned info list the apk's activities as well.
        return context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
    }

    /**
     * "wifi", "2g", "3g", "4g", "5g", or "none" without a connection.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Wi-Fi is decided by network type; every other connected network is graded by its subtype
        // alone.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            // LTE and any subtype not listed above, unknown ones included, count as 4g.
            default:
                return "4g";
        }
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MsApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; the match is on the exact fully
        // qualified class name.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Server codes whose message is shown as a toast; business codes from 1000 up (balance,
     * account, token) are shown in a dialog by the caller.
     */
    public static boolean isToastCode(int code) {
        // Code 500 returns true for a toast; 1000 and above return false.
        return code < 1000;
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first because the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 去充值
     */
    public static void toRecharge(Context context) {
        Intent intent = new Intent();
        // The activity is named by a string, so renaming that class has to be mirrored here or
        // startActivity fails.
        intent.setClassName(context, RECHARGE_ACTIVITY);
        if (!(context instanceof Activity)) {
            // A context that is not an activity cannot start an activity without
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the system notification settings of this app.
     */
    public static void openNotificationSettings(Context context, boolean newTask) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later open the app's notification page directly; older versions fall
            // back to the app details page addressed by a package: uri.
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // NEW_TASK is added when asked for, and whenever the context is not an activity because it
        // is then required.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Keeps the certification state of the current user in the preferences.
     */
    public static void updateAuthState(Context context, boolean authing) {
        // Stored under auth_state plus the current customer id, for example auth_state42 for id
        // 42, so each user keeps a separate flag.
        new SharedPreferenceUtil(context.getApplicationContext())
                .put(KEY_AUTH_STATE + MsApplication.customerId, authing);
    }

    public static Bitmap captureView(View view) {
        // A view that is unmeasured or zero-sized gives null instead of a failing createBitmap.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view's current state into the bitmap at the view's own size, one bitmap pixel
        // per view pixel.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap captureScreen(Activity activity) {
        // The decor view is the window's root, so everything drawn in the window is captured.
        return captureView(activity.getWindow().getDecorView());
    }

    /**
     * The overlay drawn over the base, scaled to its size.
     */
    public static Bitmap mergeBitmaps(Bitmap base, Bitmap overlay) {
        if (base == null || overlay == null) {
            // With one side null the other is returned as is; both null gives null.
            return base == null ? overlay : base;
        }
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        // The overlay is stretched to the base size without keeping its aspect: a 500x500 overlay
        // over a 1080x1920 base becomes 1080x1920.
        Bitmap scaled = Bitmap.createScaledBitmap(overlay, base.getWidth(), base.getHeight(), true);
        canvas.drawBitmap(scaled, 0, 0, null);
        return result;
    }

    /**
     * Saves the bitmap as dir/name.jpg and returns its path, or null on failure.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        // An existing folder is used as is; a folder that cannot be created gives null.
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // An existing file with the same name is overwritten.
        File file = new File(folder, name + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG at quality 90 drops any transparency in the bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // JPEG at quality 80, encoded with NO_WRAP so the string has no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
