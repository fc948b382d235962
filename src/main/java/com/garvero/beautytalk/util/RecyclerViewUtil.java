/*
 * Scrolls a RecyclerView back to its start while avoiding a long smooth animation on far lists.
 */
package com.garvero.beautytalk.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView helpers.
 */
public class RecyclerViewUtil {
    private static final int SMOOTH_RANGE = 10;

    /**
     * 回到顶部: a far list jumps close to the top first, then scrolls smoothly the rest.
     */
    public static void scrollToTop(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // With first visible item 200, the list jumps to 10 and then smooth-scrolls 10 items. At
        // 10 or less, or with another layout manager, only the smooth scroll runs.
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > SMOOTH_RANGE) {
            recyclerView.scrollToPosition(SMOOTH_RANGE);
        }
        recyclerView.smoothScrollToPosition(0);
    }
}
