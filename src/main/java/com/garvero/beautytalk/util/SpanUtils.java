/*
 * Builds styled text in one SpannableStringBuilder, piece by piece. append records the offset
 * where the new piece begins. Each setter then covers the range from that offset to the current
 * end, so a setter styles only the most recent append.
 */
package com.garvero.beautytalk.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: each append starts a piece, and the setters that follow
 * style that piece.
 */
public class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Offset in builder of the latest appended piece; every setter reads it until the next append
     * moves it.
     */
    private int start;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text == null ? "" : text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanUtils setBold() {
        return span(new StyleSpan(Typeface.BOLD));
    }

    public SpanUtils setFontSize(int size, boolean isDp) {
        return span(new AbsoluteSizeSpan(size, isDp));
    }

    /**
     * The TextView needs a LinkMovementMethod for the click to reach the span.
     */
    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    /**
     * Returns the live builder rather than a copy, so appending more on this instance also changes
     * text already handed out.
     */
    public SpannableStringBuilder create() {
        return builder;
    }

    private SpanUtils span(Object what) {
        // EXCLUSIVE_EXCLUSIVE keeps a style from spreading onto later appends: after
        // append("ab").setBold().append("cd"), only the first two characters are bold.
        builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
