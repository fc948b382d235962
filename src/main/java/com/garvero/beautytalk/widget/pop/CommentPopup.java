/*
 * Shows a single clickable label as a popup window, positioned in screen coordinates against a
 * view: the linked view if one was set, otherwise the view passed to showPopupWindow. The
 * builder-style setters only record settings or set window flags. The position is worked out at
 * show time from the label's measured size and the anchor's screen location.
 */
package com.garvero.beautytalk.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvero.beautytalk.R;

/**
 * 长按弹出的操作项 (e.g. "置顶"): one label, placed against a linked view; a tap on the label goes
 * to the listener.
 */
public class CommentPopup extends PopupWindow {

    private TextView contentView;
    private View linkedView;
    private int popupGravity = Gravity.CENTER;
    private int offsetY;

    public CommentPopup(Context context, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_comment, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = (TextView) getContentView();
        contentView.setOnClickListener(listener);
        // Transparent, so only the label's own layout is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * true: the popup takes the touches (focusable); false: touches outside reach the screen below.
     */
    public CommentPopup setAllowInterceptTouchEvent(boolean allow) {
        setFocusable(allow);
        return this;
    }

    public CommentPopup setAllowDismissWhenTouchOutside(boolean allow) {
        setOutsideTouchable(allow);
        return this;
    }

    /**
     * Where the popup sits against the linked view, e.g. Gravity.CENTER: centred on it.
     */
    public CommentPopup setPopupGravity(int gravity) {
        this.popupGravity = gravity;
        return this;
    }

    public CommentPopup setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public CommentPopup linkTo(View view) {
        this.linkedView = view;
        return this;
    }

    public void showPopupWindow(View view) {
        View anchor = linkedView != null ? linkedView : view;
        // Measured unconstrained, so its natural size is known before it is shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x;
        // The horizontal and vertical parts of the gravity are read separately, so e.g. TOP |
        // RIGHT works; anything other than LEFT or RIGHT centres.
        switch (popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                x = location[0];
                break;
            case Gravity.RIGHT:
                x = location[0] + anchor.getWidth() - width;
                break;
            default:
                // E.g. an anchor at x 100 that is 200 wide, with an 80px label, gives x 160.
                x = location[0] + (anchor.getWidth() - width) / 2;
                break;
        }
        int y;
        switch (popupGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                // TOP puts the label just above the anchor and BOTTOM just below it; e.g. an
                // anchor at y 500 that is 40 tall, with a 30px label, gives 470 or 540, or 505
                // when centred.
                y = location[1] - height;
                break;
            case Gravity.BOTTOM:
                y = location[1] + anchor.getHeight();
                break;
            default:
                y = location[1] + (anchor.getHeight() - height) / 2;
                break;
        }
        // offsetY is added last, so it shifts every vertical placement alike.
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y + offsetY);
    }
}
