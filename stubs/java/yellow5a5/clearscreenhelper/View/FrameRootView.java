// Stand-in for the ClearScreenHelper library (yellow5a5.clearscreenhelper.View.FrameRootView), which
// no registry here serves; see ClearScreenHelper. A FrameLayout that takes over horizontal swipes
// from its children and reports those longer than a quarter of its width.
package yellow5a5.clearscreenhelper.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class FrameRootView extends FrameLayout {

    public interface OnSwipeListener {
        void onSwipe(boolean toRight);
    }

    private final int touchSlop;
    private OnSwipeListener onSwipeListener;
    private float downX;
    private float downY;

    public FrameRootView(Context context) {
        this(context, null);
    }

    public FrameRootView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (onSwipeListener != null && Math.abs(dx) > getWidth() / 4f) {
                    onSwipeListener.onSwipe(dx > 0);
                }
                return true;
            default:
                return true;
        }
    }
}
