/*
 * Lets a badge-like text view be dragged with the finger, then either dismissed or sent back.
 * ACTION_DOWN records the raw screen point and stops the parent from intercepting. MOVE offsets
 * the view by translation from that point. UP measures the straight-line distance and either hides
 * the view and notifies the listener, or animates it home. CANCEL always animates home. Only
 * translation changes, so the view's layout position never moves.
 */
package com.garvero.beautytalk.widget.qqdrag;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garvero.beautytalk.util.DensityUtil;

/**
 * 仿 QQ 的未读数角标：按住可拖动，拖出 DISMISS_DISTANCE_DP 以外松手则角标消失并回调
 * OnIndicatorDismiss；距离不够松手则弹回原位。
 */
public class DragIndicatorView extends AppCompatTextView {

    /**
     * Threshold in dp, converted to pixels through DensityUtil.dp2px on each release.
     */
    private static final float DISMISS_DISTANCE_DP = 40;

    private OnIndicatorDismiss mOnDismissListener;
    /**
     * Raw screen coordinates are used because the view's own coordinates shift while it is
     * translated under the finger.
     */
    private float mDownRawX;
    private float mDownRawY;

    public DragIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDismissListener(OnIndicatorDismiss listener) {
        mOnDismissListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture once the finger starts
                    // moving.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on DOWN is what makes this view receive the following MOVE and UP
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - mDownRawX);
                setTranslationY(event.getRawY() - mDownRawY);
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Straight-line distance in pixels; for example, dx 30 and dy 40 give 50.
                if (Math.hypot(dx, dy) > DensityUtil.dp2px(DISMISS_DISTANCE_DP)) {
                    // Translation is reset before hiding, so the view reappears in its place if it
                    // is made visible again.
                    setTranslationX(0);
                    setTranslationY(0);
                    setVisibility(GONE);
                    if (mOnDismissListener != null) {
                        mOnDismissListener.OnDismiss(this);
                    }
                } else {
                    animate().translationX(0).translationY(0).setDuration(200).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is never treated as a dismissal.
                animate().translationX(0).translationY(0).setDuration(200).start();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnIndicatorDismiss {
        void OnDismiss(DragIndicatorView view);
    }
}
