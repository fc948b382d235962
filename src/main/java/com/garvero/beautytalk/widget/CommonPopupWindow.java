/*
 * Wraps a focusable PopupWindow around an inflated layout and positions it next to an anchor view.
 * The constructor inflates the content and configures the window before calling initView and
 * initEvent. Subclasses can therefore reach the content view in those hooks, but their own field
 * initialisers have not run yet. LayoutGravity turns a bit mask into an x/y offset relative to
 * showAsDropDown's origin.
 */
package com.garvero.beautytalk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 通用弹窗：子类在 initView/initEvent 里找控件、设监听，再用 showBashOfAnchor 按 LayoutGravity
 * 摆到锚点周围。
 */
public abstract class CommonPopupWindow {

    private final View contentView;
    private final PopupWindow popupWindow;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        popupWindow = new PopupWindow(contentView, width, height, true);
        // A non-null background together with outside-touchable lets a touch outside the window
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        initView();
        initEvent();
    }

    protected abstract void initView();

    protected abstract void initEvent();

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Returns this so the call can be chained before showing.
     */
    public CommonPopupWindow setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
        return this;
    }

    /**
     * 按 gravity 算出相对锚点左下角的偏移，再加上 xmerge/ymerge 显示
     */
    public void showBashOfAnchor(View anchor, LayoutGravity gravity, int xmerge, int ymerge) {
        // The offset uses the anchor's current width and height, so the anchor should already be
        // laid out; before layout both are 0.
        int[] offset = gravity.getOffset(anchor, popupWindow);
        popupWindow.showAsDropDown(anchor, offset[0] + xmerge, offset[1] + ymerge);
    }

    /**
     * 弹窗相对锚点的位置：横向一个、纵向一个标志位相或，如 TO_BOTTOM | ALIGN_LEFT (129) 为锚点下方、
     * 左边对齐。
     */
    public static class LayoutGravity {
        private static final int ALIGN_LEFT = 0x1;
        private static final int ALIGN_ABOVE = 0x2;
        private static final int ALIGN_RIGHT = 0x4;
        private static final int ALIGN_BOTTOM = 0x8;
        private static final int TO_LEFT = 0x10;
        private static final int TO_ABOVE = 0x20;
        private static final int TO_RIGHT = 0x40;
        private static final int TO_BOTTOM = 0x80;
        private static final int CENTER_HORI = 0x100;
        private static final int CENTER_VERT = 0x200;

        private final int layoutGravity;

        public LayoutGravity(int gravity) {
            layoutGravity = gravity;
        }

        int[] getOffset(View anchor, PopupWindow window) {
            int anchorWidth = anchor.getWidth();
            int anchorHeight = anchor.getHeight();
            int winWidth = window.getWidth();
            int winHeight = window.getHeight();
            View content = window.getContentView();
            // A window sized with WRAP_CONTENT or MATCH_PARENT reports -2 or -1. In that case the
            // content is measured unconstrained to get its natural size.
            if (winWidth <= 0 || winHeight <= 0) {
                content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                if (winWidth <= 0) {
                    winWidth = content.getMeasuredWidth();
                }
                if (winHeight <= 0) {
                    winHeight = content.getMeasuredHeight();
                }
            }

            // Horizontal flags are tested in the order ALIGN_RIGHT, TO_LEFT, TO_RIGHT,
            // CENTER_HORI, and the first one set wins. ALIGN_LEFT and no flag both give x = 0.
            int x = 0;
            if ((layoutGravity & ALIGN_RIGHT) != 0) {
                x = anchorWidth - winWidth;
            } else if ((layoutGravity & TO_LEFT) != 0) {
                x = -winWidth;
            } else if ((layoutGravity & TO_RIGHT) != 0) {
                x = anchorWidth;
            } else if ((layoutGravity & CENTER_HORI) != 0) {
                x = (anchorWidth - winWidth) / 2;
            }

            // showAsDropDown 的原点在锚点下沿
            int y = 0;
            // Vertical flags are tested in the order ALIGN_ABOVE, ALIGN_BOTTOM, TO_ABOVE,
            // CENTER_VERT. TO_BOTTOM and no flag both give y = 0, directly under the anchor.
            // ALIGN_ABOVE lines the window's top up with the anchor's top, and ALIGN_BOTTOM lines
            // the bottoms up.
            if ((layoutGravity & ALIGN_ABOVE) != 0) {
                y = -anchorHeight;
            } else if ((layoutGravity & ALIGN_BOTTOM) != 0) {
                y = -winHeight;
            } else if ((layoutGravity & TO_ABOVE) != 0) {
                y = -(anchorHeight + winHeight);
            } else if ((layoutGravity & CENTER_VERT) != 0) {
                // For an anchor 100 high and a window 40 high this gives y = -70, which puts the
                // window's middle 50 above the anchor's bottom, at the anchor's middle.
                y = -(anchorHeight + winHeight) / 2;
            }
            return new int[]{x, y};
        }
    }
}
