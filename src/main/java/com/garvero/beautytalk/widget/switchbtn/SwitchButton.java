/*
 * Draws a pill-shaped toggle itself in place of CompoundButton's drawable. onDraw paints a rounded
 * track in the on or off colour, then a white circle at the right or left end depending on
 * isChecked. Tapping uses CompoundButton's own toggle. The overridden listener setter keeps a copy
 * so setCheckedNoEvent can detach the listener, change the state and reattach it.
 */
package com.garvero.beautytalk.widget.switchbtn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮: a track with a round thumb, on the right when checked. A tap toggles it and calls the
 * OnCheckedChangeListener; setCheckedNoEvent changes it without calling the listener.
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = Color.parseColor("#FF4081");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Held here so setCheckedNoEvent can put the listener back after a silent change.
     */
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        // With no button drawable and no background, onDraw is the only painting.
        setButtonDrawable(null);
        setBackground(null);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * The order matters: the listener is removed before setChecked and restored after it. Changes
     * made by this call never reach the listener, but a later tap still does.
     */
    public void setCheckedNoEvent(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48 x 28 dp plus padding, and resolveSize lets an exact or smaller parent spec
        // win. For example, at density 2 the width request is 96 px plus horizontal padding.
        int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height, so the track ends are semicircles and the thumb's centre sits
        // exactly one radius in from either end.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Shrinks the thumb by an eighth of the radius so a ring of track colour shows around it.
        // For example, radius 28 gives inset 3.5 and a thumb radius of 24.5.
        float inset = radius / 8;
        float cx = isChecked() ? right - radius : left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + radius, radius - inset, paint);
    }
}
