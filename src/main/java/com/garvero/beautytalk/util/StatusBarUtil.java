/*
 * Styles an activity window's status bar from Lollipop on, in one of two ways. The first is a
 * solid colour darkened by a black veil. The second is a black veil at a given alpha with the
 * layout extended behind the bar, optionally pushing one view down so the bar does not cover it.
 * Both paths first enable drawing of system bar backgrounds and clear the translucent-status flag,
 * because setStatusBarColor only takes effect under those flags. On a non-Activity context or an
 * older release, nothing happens.
 */
package com.garvero.beautytalk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏: colour, translucent bar, and content laid out below a translucent bar.
 */
public class StatusBarUtil {
    /**
     * Default veil alpha out of 255 (112/255 is about 44% black), used when setColor is called
     * without an alpha.
     */
    private static final int DEFAULT_ALPHA = 112;

    public static void setColor(Context context, int color) {
        setColor(context, color, DEFAULT_ALPHA);
    }

    /**
     * alpha 0..255 of black laid over the colour.
     */
    public static void setColor(Context context, int color, int alpha) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(mixAlpha(color, alpha));
    }

    public static void setTranslucent(Context context, int alpha) {
        if (context instanceof Activity) {
            setTranslucent(((Activity) context).getWindow(), alpha);
        }
    }

    /**
     * The content is drawn behind the status bar, which keeps a black veil of the given alpha.
     */
    public static void setTranslucent(Window window, int alpha) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        // OR-ing keeps the flags already set on the decor view and adds the ones that let content
        // start at the top of the screen, behind the bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
    }

    /**
     * Translucent status bar, with the given view moved down by the status bar height so that it
     * stays below the bar.
     */
    public static void setTranslucentForView(Context context, int alpha, View view) {
        // Runs before the view check, so the bar still turns translucent when view is null.
        setTranslucent(context, alpha);
        if (view == null || !(context instanceof Activity)) {
            return;
        }
        int statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        // Adding the bar height to the top padding moves the view's content below the bar. Calling
        // this twice on the same view adds the height twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
        // Only a fixed positive height grows, so the extra padding does not shrink the content
        // area. MATCH_PARENT and WRAP_CONTENT are negative constants and are left as they are.
        if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
            view.getLayoutParams().height += statusBarHeight;
        }
    }

    private static int mixAlpha(int color, int alpha) {
        // Scaling each channel by 1 - alpha/255 gives the same result as laying black at that
        // alpha over the colour, rounded to the nearest value, and the result is opaque. For
        // example, red 200 with alpha 112: a = 143/255 ≈ 0.5608, and 200 × 0.5608 + 0.5 = 112.66,
        // which becomes 112.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }
}
