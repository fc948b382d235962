/*
 * Stand-in for Fragmentation's me.yokeyword.fragmentation_swipeback.SwipeBackActivity, which no
 * registry here serves (me.yokeyword:fragmentation-swipeback is not on Maven Central). Written
 * from this app's callers: a SupportActivity that closes when the user drags from its left edge
 * across a third of the screen, unless setSwipeBackEnable(false) turned that off (screens with a
 * horizontal pager, or a page the user must not leave that way). Taps near the edge still reach
 * the views; the drag takes over only once the finger has moved sideways.
 */
package me.yokeyword.fragmentation_swipeback;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import me.yokeyword.fragmentation.SupportActivity;

public class SwipeBackActivity extends SupportActivity {

    private static final int EDGE_SIZE_DP = 20;

    private boolean swipeBackEnable = true;
    private boolean edgeTouched;
    private boolean dragging;
    private float downX;
    private float downY;

    public void setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!swipeBackEnable) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                edgeTouched = downX <= EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (edgeTouched && !dragging) {
                    float dx = ev.getX() - downX;
                    float dy = Math.abs(ev.getY() - downY);
                    if (dx > ViewConfiguration.get(this).getScaledTouchSlop() && dx > dy) {
                        dragging = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                // Nothing on screen follows the finger here, unlike Fragmentation's swipe-back,
                // which slides the page with the drag and shows the screen beneath.
                if (dragging) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    edgeTouched = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && ev.getX() - downX > getWindow().getDecorView().getWidth() / 3f) {
                        finish();
                    }
                    return true;
                }
                edgeTouched = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
