/*
 * Turns a leading topic or keyword title in a string into a single image span drawn by
 * TextDrawable, and sets the result as the text of the given view. Both setters rebuild the view's
 * text from a plain string, so any spans it held before are replaced.
 */
package com.garvero.beautytalk.ui.trend.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.garvero.beautytalk.R;

public class SpanHelper {

    /**
     * Bold, centered text in the given color; size and base look come from the theme's
     * textAppearance through the TextDrawable constructor.
     */
    public static Drawable createTextDrawable(Context context, String text, int color){
        TextDrawable drawable = new TextDrawable(context);
        drawable.setText(text);
        drawable.setTypeface(Typeface.DEFAULT_BOLD);
        drawable.setAlignment(Layout.Alignment.ALIGN_CENTER);
        drawable.setColor(color);
        return drawable;
    }


    /**
     * The span covers the first topicText.length() characters of s, so s is expected to start with
     * topicText; a topicText longer than s makes setSpan throw. An empty topicText gives plain
     * text with no span.
     */
    public static void setTopicText(String s, TextView topicEditView, String topicText, int topicid) {
        SpannableString spannableString = new SpannableString(s);
        Context context = topicEditView.getContext();
        if (!TextUtils.isEmpty(topicText)) {
            Drawable drawable = createTextDrawable(context, context.getString(R.string.topic_area, topicText), context.getResources().getColor(R.color.main_blue));
            if (drawable != null) {
                // ImageSpan sizes and draws from the drawable's bounds, so they are set to the
                // text's measured size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                TopicSpan span = new TopicSpan(drawable, ImageSpan.ALIGN_BOTTOM, topicText, topicid);
                // Exclusive on both ends, so characters typed right before or after the title stay
                // outside the span.
                spannableString.setSpan(span, 0, topicText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        topicEditView.setText(spannableString);
    }


    public static void setKeyWordText(String s, AitEditTextView topicEditView, String topicText) {
        SpannableString spannableString = new SpannableString(s);
        Context context = topicEditView.getContext();
        if (!TextUtils.isEmpty(topicText)) {

            Drawable drawable = createTextDrawable(context, context.getString(R.string.key_word_area, topicText), context.getResources().getColor(R.color.main_blue));
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                // Type 0 is passed for every keyword span built here.
                KeyWordSpan span = new KeyWordSpan(drawable, ImageSpan.ALIGN_BOTTOM, topicText, 0);
                spannableString.setSpan(span, 0, topicText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        topicEditView.setText(spannableString);
    }
}
