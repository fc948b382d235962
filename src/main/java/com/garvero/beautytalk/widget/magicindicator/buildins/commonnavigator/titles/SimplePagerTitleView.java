/*
 * A single-line, centred, end-ellipsized text title with 10dp side padding. It changes colour, and
 * weight when bold is enabled, only on onSelected and onDeselected, and ignores the fraction. Both
 * colours start at 0, fully transparent, until their setters are called.
 */
package com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.garvero.beautytalk.widget.magicindicator.buildins.UIUtil;
import com.garvero.beautytalk.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A text title: selected color (and bold, when set) while selected, normal color otherwise.
 */
public class SimplePagerTitleView extends TextView implements IPagerTitleView {

    protected int mSelectedColor;
    protected int mNormalColor;
    private boolean mSelectTypeBold;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        setPadding(10);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Left and right padding, in dp.
     */
    public void setPadding(int paddingDp) {
        // Converts dp to pixels and pads left and right only, leaving top and bottom at 0.
        int padding = UIUtil.dip2px(getContext(), paddingDp);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setSelectTypeBold(boolean selectTypeBold) {
        mSelectTypeBold = selectTypeBold;
    }

    @Override
    public void onSelected() {
        setTextColor(mSelectedColor);
        // With bold off the typeface is never touched, so whatever was set on the view stays.
        if (mSelectTypeBold) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onDeselected() {
        setTextColor(mNormalColor);
        if (mSelectTypeBold) {
            setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void onSelectFraction(float fraction) {
    }
}
