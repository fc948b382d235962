/*
 * Wraps each view from the adapter in a checkable TagView and adds it to the flow. The same view
 * is rebuilt from the adapter's pre-checked positions whenever the adapter reports a change. Taps
 * go through doSelect, which applies the max-count rule, then sends a copy of the selected
 * positions to the listener.
 */
package com.garvero.beautytalk.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. Tapping a tag checks or unchecks it; each tag's view
 * shares its checked state, so state_checked selectors in the tag layouts apply. With a max select
 * count of 1 a tap moves the selection; with a higher count taps beyond it are ignored; -1 (the
 * default) means no limit.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    /**
     * Holds positions, which equal child indexes because each tag adds exactly one child, in
     * order. doSelect relies on this to find the previous child with getChildAt.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    /**
     * The adapter is stored before the first build because changeAdapter reads mTagAdapter.
     */
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(new TagAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                changeAdapter();
            }
        });
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // A rebuild drops the user's current taps. Only positions in the adapter's pre-checked set
        // come back as selected.
        removeAllViews();
        mSelectedView.clear();
        TagAdapter adapter = mTagAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            final TagView container = new TagView(getContext());
            // Reusing the tag view's params puts its margins on the container, which is the view
            // FlowLayout actually measures. The fallback margin is 5dp rounded to the nearest
            // pixel; at density 3, 15.5 becomes 15.
            if (tagView.getLayoutParams() != null) {
                container.setLayoutParams(tagView.getLayoutParams());
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int margin = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                lp.setMargins(margin, margin, margin, margin);
                container.setLayoutParams(lp);
            }
            // The tag view copies the container's drawable state, so its state_checked selectors
            // follow the container.
            tagView.setDuplicateParentStateEnabled(true);
            container.addView(tagView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(container);
            // Pre-checked positions at or past the count never match and are ignored. They are
            // also not capped by the max select count.
            if (preChecked.contains(i)) {
                container.setChecked(true);
                mSelectedView.add(i);
            }
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(container, position);
                }
            });
        }
    }

    /**
     * Unchecking is always allowed. With max 1 and {2} selected, tapping tag 4 unchecks 2 and
     * leaves {4}. With max 3 and three selected, a new tap returns early and the listener is not
     * called. A max of 0 or -1 sets no limit, because only values above 0 are checked.
     */
    private void doSelect(TagView child, int position) {
        if (!child.isChecked()) {
            if (mSelectedMax == 1 && mSelectedView.size() == 1) {
                Integer previous = mSelectedView.iterator().next();
                ((TagView) getChildAt(previous)).setChecked(false);
                mSelectedView.remove(previous);
            } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
                return;
            }
            child.setChecked(true);
            mSelectedView.add(position);
        } else {
            child.setChecked(false);
            mSelectedView.remove(position);
        }
        // The listener gets a copy, so changing that set does not change this layout's selection.
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    /**
     * Holds its own checked flag and adds state_checked to its drawable state while checked. Its
     * child copies that state.
     */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is asked for so that mergeDrawableStates has room to add
            // state_checked.
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked()) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }

        @Override
        public void setChecked(boolean checked) {
            // The drawable state is refreshed only when the value changes, which avoids redraws
            // when the same state is set again.
            if (mChecked != checked) {
                mChecked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }
    }
}
