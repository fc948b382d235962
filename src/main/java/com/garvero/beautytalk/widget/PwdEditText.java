package com.garvero.beautytalk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 4位密码输入框: a row of four boxes, a dot in each box that holds a digit; the listener gets
 * the text after every change.
 */
public class PwdEditText extends AppCompatEditText {

    private static final int LENGTH = 4;

    public interface OnTextChangeListeven {
        void onTextChange(String txt);
    }

    private OnTextChangeListeven listener;
    private Paint boxPaint;
    private Paint dotPaint;
    private final RectF box = new RectF();

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#999999"));
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.parseColor("#333333"));
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
    }

    public void setOnTextChangeListeven(OnTextChangeListeven listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // also called by the super constructor, before the listener can be set
        if (listener != null) {
            listener.onTextChange(text.toString());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getResources().getDisplayMetrics().density * 12;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float height = getHeight() - getPaddingBottom() - top;
        float size = Math.min(height, (getWidth() - getPaddingRight() - left - gap * (LENGTH - 1)) / LENGTH);
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            float x = left + i * (size + gap);
            box.set(x, top + (height - size) / 2, x + size, top + (height + size) / 2);
            canvas.drawRect(box, boxPaint);
            if (i < length) {
                canvas.drawCircle(box.centerX(), box.centerY(), size / 8, dotPaint);
            }
        }
    }
}
