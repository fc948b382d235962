/*
 * Image span carrying a keyword and a type; its onClick opens KeyWordListActivity with both, while
 * the two-argument constructor leaves them null and 0.
 */
package com.garvero.beautytalk.ui.trend.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

import com.garvero.beautytalk.ui.trend.activity.KeyWordListActivity;

public class KeyWordSpan extends ImageSpan {

    private String keyWord;
    private int type;

    public KeyWordSpan(Drawable d, int verticalAlignment,String keyWord,int type) {
        super(d, verticalAlignment);
        this.keyWord = keyWord;
        this.type = type;
    }

    public KeyWordSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    /**
     * The view's context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public void onClick(View widget) {
        KeyWordListActivity.start((Activity) widget.getContext(),type,keyWord);
    }
}
