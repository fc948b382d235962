/*
 * Gives the trend tests two lookups: a post row in a RecyclerView, found by its text, and a post
 * in the server state, found by its exact text. row forces a measure and layout of the list before
 * searching it, because a list that has never been laid out has no children.
 */
package com.garvero.beautytalk.ui.trend;

import static com.garvero.beautytalk.BackendTestApp.SERVER;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvero.beautytalk.server.State;

/** A way to reach a post's row in the trend tests, and a post by its text. */
final class TrendSession {
    private TrendSession() {
    }

    /** The row of the list whose text shows the given post text, laid out; null when none shows it. */
    static View row(RecyclerView list, String text) {
        // Exact 1080 by 20000 specs give the list room to create rows down to a height of 20000
        // pixels. A row laid out below that is never created, so it cannot be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Searches the view tree depth-first for a TextView whose text contains the given text. A
     * match inside a longer text counts, so "abc" is found in a view showing "xabcx".
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first server post whose text equals the given text exactly, or null when none
     * does.
     */
    static State.Post post(String text) {
        for (State.Post p : SERVER.state().posts) {
            if (p.text.equals(text)) {
                return p;
            }
        }
        return null;
    }
}
