/*
 * Static display helpers that share one cached density: init or setCustomDensity stores it, and
 * dp2px uses it, falling back to the application's density until either has run. setCustomDensity
 * rewrites the DisplayMetrics objects so that resources scale to a fixed design size.
 */
package com.garvero.beautytalk.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import com.garvero.beautytalk.app.MsApplication;

/**
 * dp conversion, screen density adaptation, status bar icon mode and row visibility.
 */
public class DensityUtil {
    /** 设计稿宽度(dp) */
    private static final float DESIGN_WIDTH_DP = 360f;
    /** 设计稿高度(dp) */
    private static final float DESIGN_HEIGHT_DP = 640f;
    /**
     * Zero until init or setCustomDensity runs, and dp2px treats zero as unset.
     */
    private static float density;

    /**
     * Takes the density of this activity's display for later conversions.
     */
    public static void init(Activity activity) {
        density = activity.getResources().getDisplayMetrics().density;
    }

    public static float dp2px(float dp) {
        float d = density;
        if (d <= 0) {
            d = MsApplication.getAppContext().getResources().getDisplayMetrics().density;
        }
        // The 0.5 rounds the value once a caller casts it to int; for example, 10 dp at density
        // 2.75 is 27.5, plus 0.5 gives 28.0, which truncates to 28.
        return dp * d + 0.5f;
    }

    /**
     * 屏幕适配: the density is set so that the screen is 360dp wide (or 640dp high when
     * baseOnWidth is false), for the application and for the given activity.
     */
    public static void setCustomDensity(Context context, boolean baseOnWidth) {
        DisplayMetrics appMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        // For example, a screen 1080 pixels wide gives 1080 / 360 = 3.0, so 1 dp becomes 3 pixels.
        float targetDensity = baseOnWidth ? appMetrics.widthPixels / DESIGN_WIDTH_DP
                : appMetrics.heightPixels / DESIGN_HEIGHT_DP;
        // Keeps the user's font-size factor: scaledDensity is rebuilt from the new density times
        // the old ratio, so a font scale of 1.15 survives the change.
        float scale = appMetrics.scaledDensity / appMetrics.density;
        // 160 dpi is the baseline for density 1.0, so density 3.0 gives 480.
        int targetDpi = (int) (160 * targetDensity);
        appMetrics.density = targetDensity;
        appMetrics.scaledDensity = targetDensity * scale;
        appMetrics.densityDpi = targetDpi;
        // The activity's own metrics are set as well, because its resources can hold a
        // DisplayMetrics separate from the application's.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.density = targetDensity;
        metrics.scaledDensity = targetDensity * scale;
        metrics.densityDpi = targetDpi;
        density = targetDensity;
    }

    /**
     * darkIcons true: dark status bar icons (for a light bar); false: light icons.
     */
    public static void setStatusBarLightMode(Context context, boolean darkIcons) {
        if (context instanceof Activity) {
            setStatusBarLightMode(((Activity) context).getWindow(), darkIcons);
        }
    }

    public static void setStatusBarLightMode(Window window, boolean darkIcons) {
        // The light-status-bar flag exists only from API 23 (M); on older systems the window is
        // left unchanged.
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = window.getDecorView();
        // Starts from the current flags and changes only this one bit, so fullscreen and other
        // flags already set are kept.
        int flags = decorView.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void setViewsVisible(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) {
                // GONE rather than INVISIBLE, so hidden views take no layout space; null entries
                // are skipped.
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
