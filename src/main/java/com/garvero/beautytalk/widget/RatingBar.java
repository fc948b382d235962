package com.garvero.beautytalk.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

/**
 * 评价页的星级评分条
 */
public class RatingBar extends AppCompatRatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
