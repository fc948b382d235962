package com.garvero.beautytalk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 水波纹：从中心不断扩散、渐隐的圆。每隔 WAVE_INTERVAL 毫秒发出一圈，每圈用 mDuration 毫秒从 0
 * 扩到最大半径（控件短边一半 × mMaxRadiusRate）。
 */
public class WaveView extends View {

    private static final long WAVE_INTERVAL = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> mWaves = new ArrayList<>();
    private long mDuration = 2000;
    private float mMaxRadiusRate = 1f;
    private Interpolator mInterpolator = new LinearInterpolator();
    private boolean mRunning;

    private final Runnable mCreateWave = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                mWaves.add(System.currentTimeMillis());
                invalidate();
                postDelayed(this, WAVE_INTERVAL);
            }
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        mMaxRadiusRate = maxRadiusRate;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mCreateWave.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        removeCallbacks(mCreateWave);
        mWaves.clear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f * mMaxRadiusRate;
        int baseAlpha = mPaint.getAlpha();
        long now = System.currentTimeMillis();
        Iterator<Long> iterator = mWaves.iterator();
        while (iterator.hasNext()) {
            float fraction = (now - iterator.next()) / (float) mDuration;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            float value = mInterpolator.getInterpolation(fraction);
            mPaint.setAlpha((int) (baseAlpha * (1f - value)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * value, mPaint);
        }
        mPaint.setAlpha(baseAlpha);
        if (!mWaves.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
