// Stand-in for the RangeSeekBar library (com.jaygoo.widget.RangeSeekBar), which no registry here
// serves. A small working two-thumb slider over 0..100: it draws the track, the chosen range, both
// thumbs and their values above them; dragging a thumb (or setValue) reports the range to the
// listener. The thumbs may cross: each keeps its own value, so leftValue may then exceed rightValue.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {
    /**
     * The range is fixed at 0..100 in this stub and XML attributes are not read, while the library
     * takes min, max and styling from attributes or setRange.
     */
    private static final float MIN = 0;
    private static final float MAX = 100;

    private final SeekBar leftSeekBar = new SeekBar();
    private final SeekBar rightSeekBar = new SeekBar();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Typeface typeface;
    private DecimalFormat indicatorFormat;
    private OnRangeChangedListener listener;
    private SeekBar touched;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        leftSeekBar.value = MIN;
        rightSeekBar.value = MAX;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    /**
     * The pattern of the values shown above the thumbs, e.g. "0".
     */
    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
        invalidate();
    }

    public void setValue(float leftValue, float rightValue) {
        leftSeekBar.value = clamp(leftValue);
        rightSeekBar.value = clamp(rightValue);
        invalidate();
        notifyRange(false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (56 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbRadius();
        float y = getHeight() - getPaddingBottom() - radius - 2 * density;
        float left = xOf(Math.min(leftSeekBar.value, rightSeekBar.value));
        float right = xOf(Math.max(leftSeekBar.value, rightSeekBar.value));
        paint.setStrokeWidth(3 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(trackLeft(), y, trackRight(), y, paint);
        paint.setColor(Color.rgb(0xFF, 0x4F, 0x81));
        canvas.drawLine(left, y, right, y, paint);
        drawThumb(canvas, leftSeekBar, y, radius);
        drawThumb(canvas, rightSeekBar, y, radius);
    }

    private void drawThumb(Canvas canvas, SeekBar seekBar, float y, float radius) {
        float x = xOf(seekBar.value);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(Color.rgb(0xFF, 0x4F, 0x81));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(seekBar.typeface != null ? seekBar.typeface : typeface);
        canvas.drawText(format(seekBar.value), x, y - radius - 6 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                touched = Math.abs(x - xOf(leftSeekBar.value)) <= Math.abs(x - xOf(rightSeekBar.value))
                        ? leftSeekBar : rightSeekBar;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, touched == leftSeekBar);
                }
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touched != null) {
                    moveTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touched != null) {
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, touched == leftSeekBar);
                    }
                    touched = null;
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float width = trackRight() - trackLeft();
        float value = width <= 0 ? MIN : MIN + (x - trackLeft()) / width * (MAX - MIN);
        touched.value = clamp(value);
        invalidate();
        notifyRange(true);
    }

    private void notifyRange(boolean fromUser) {
        if (listener != null) {
            listener.onRangeChanged(this, leftSeekBar.value, rightSeekBar.value, fromUser);
        }
    }

    private String format(float value) {
        return indicatorFormat != null ? indicatorFormat.format(value) : String.valueOf(value);
    }

    private float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius() + 2 * density;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius() - 2 * density;
    }

    private float xOf(float value) {
        return trackLeft() + (value - MIN) / (MAX - MIN) * (trackRight() - trackLeft());
    }
}
