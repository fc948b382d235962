/*
 * A shared LinkMovementMethod for post text. onTouchEvent() looks only at down and up events and
 * finds the clickable span under the finger through findSpan(). It highlights the span on down and
 * fires it on up. Every other case returns false and leaves the event to the TextView.
 */
package com.garvero.beautytalk.ui.trend.adapter;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for the clickable spans in post text (topic, keyword, audio label). Unlike
 * LinkMovementMethod it claims only touches that land on a span: a tap on plain text, or on the
 * empty space after the last character of a line, is not taken, so the text view's own click
 * (open the post) still works, and the text never scrolls inside its box.
 */
public class TrendLinkMethod extends LinkMovementMethod {

    /**
     * Created on first use without synchronization; touch handling runs on the main thread.
     */
    private static TrendLinkMethod instance;

    public static TrendLinkMethod getInstance() {
        if (instance == null) {
            instance = new TrendLinkMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Move and cancel events are refused, so a drag over the text never changes the selection.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        ClickableSpan span = findSpan(widget, buffer, event);
        if (span == null) {
            // Clears a highlight left by an earlier down on a span when the up lands elsewhere.
            Selection.removeSelection(buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            span.onClick(widget);
            Selection.removeSelection(buffer);
        } else {
            // The span's range is selected on down so the link looks pressed until the finger
            // lifts.
            Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
        }
        return true;
    }

    /**
     * The span under the touch, or null when the touch is outside the text of its line.
     */
    private static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Converts view coordinates to layout coordinates by removing the padding and adding the
        // scroll offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // Example: if a line's text ends at x 120 in a 300-wide view, a tap at x 200 is past
        // getLineRight, so null is returned, even though getOffsetForHorizontal would map that tap
        // to the line's last character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        // When spans overlap at the offset, the first one returned is used.
        return spans.length == 0 ? null : spans[0];
    }
}
