/*
 * Draws one rounded bar at the bottom of the view, between two titles. CommonNavigator hands over
 * the title container, position and offset; onDraw reads the titles' current bounds, works out the
 * bar's bounds over the current and next title, and blends between them. Each edge moves through
 * its own interpolator, and the colour, when colors are set, blends between the two titles'
 * colours.
 */
package com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvero.beautytalk.widget.magicindicator.buildins.UIUtil;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A line at the bottom, under the current title. Its width follows the mode: the whole title
 * (MODE_MATCH_EDGE), the title's text (MODE_WRAP_CONTENT) or a fixed line width (MODE_EXACTLY).
 * While moving, its start and end edges follow their own interpolators.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private static final ArgbEvaluator ARGB_EVALUATOR = new ArgbEvaluator();

    /**
     * One of the MODE_ constants; any other value draws the full title width.
     */
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private int[] mColors;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private LinearLayout mTitleContainer;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        // 3dp tall, and 10dp wide for MODE_EXACTLY, until the setters change them.
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    @Override
    public void onPageScrolled(LinearLayout titleContainer, int position, float positionOffset) {
        // Only stores the state and requests a redraw; title bounds are read at draw time, so they
        // reflect the latest layout.
        mTitleContainer = titleContainer;
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mTitleContainer == null ? 0 : mTitleContainer.getChildCount();
        if (count == 0) {
            return;
        }
        // A position past the last title is clamped and its offset dropped, e.g. position 5 with 3
        // titles draws under title 2 alone.
        int position = Math.max(0, Math.min(mPosition, count - 1));
        int nextPosition = Math.min(position + 1, count - 1);
        float offset = mPosition == position ? mPositionOffset : 0f;
        float[] current = lineBounds(mTitleContainer.getChildAt(position));
        float[] next = lineBounds(mTitleContainer.getChildAt(nextPosition));
        // With linear interpolators and offset 0.5, a bar at 0–100 moving to 120–200 is drawn at
        // 60–150; different start and end interpolators let the bar stretch and shrink while
        // moving.
        float left = current[0] + (next[0] - current[0]) * mStartInterpolator.getInterpolation(offset);
        float right = current[1] + (next[1] - current[1]) * mEndInterpolator.getInterpolation(offset);
        // Nothing is drawn for an empty or inverted bar, e.g. MODE_EXACTLY with a line width of 0.
        if (right <= left) {
            return;
        }
        if (mColors != null && mColors.length > 0) {
            // Colours repeat by title index, e.g. two colours give title 2 the first and title 3
            // the second; with none set, the paint keeps its previous colour.
            int from = mColors[position % mColors.length];
            int to = mColors[nextPosition % mColors.length];
            mPaint.setColor((Integer) ARGB_EVALUATOR.evaluate(offset, from, to));
        }
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float[] lineBounds(View title) {
        // Title bounds are relative to the title container, so its left inside the shared parent
        // is added to match this view's coordinates.
        float offsetX = mTitleContainer.getLeft();
        float left = title.getLeft() + offsetX;
        float right = title.getRight() + offsetX;
        float center = (left + right) / 2f;
        if (mMode == MODE_EXACTLY) {
            return new float[]{center - mLineWidth / 2f, center + mLineWidth / 2f};
        }
        if (mMode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView textView = (TextView) title;
            float textWidth = textView.getPaint().measureText(textView.getText().toString());
            // Text wider than the title is capped at the title's width.
            textWidth = Math.min(textWidth, right - left);
            return new float[]{center - textWidth / 2f, center + textWidth / 2f};
        }
        // MODE_MATCH_EDGE, and MODE_WRAP_CONTENT for titles that are not TextViews, span the whole
        // title.
        return new float[]{left, right};
    }


    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setColors(int... colors) {
        mColors = colors;
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }
}
