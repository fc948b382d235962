/*
 * Holds the data list and the set of positions to show as checked. A TagFlowLayout registers as
 * the change listener and asks this adapter to rebuild all its tags on each change.
 */
package com.garvero.beautytalk.widget.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Gives a TagFlowLayout one view per item, and the positions to show as selected.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mTagDatas;
    /**
     * TagFlowLayout reads this set by reference on every rebuild. The adapter keeps it only for
     * that use and does not track the user's taps.
     */
    private final HashSet<Integer> mCheckedPosList = new HashSet<>();
    private OnDataChangedListener mOnDataChangedListener;

    /**
     * The list is kept by reference. Later edits to it appear only when a rebuild runs, through
     * setSelectedList or setAdapter.
     */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Duplicate positions collapse into one. For example, (1, 1, 3) selects {1, 3}.
     */
    public void setSelectedList(int... poss) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poss) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    /**
     * Replaces the selection and rebuilds the layout's tags. The layout's select listener is not
     * told.
     */
    public void setSelectedList(Set<Integer> set) {
        // A null set clears every selection.
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Only one listener is held, so attaching the adapter to a second layout leaves the first one
     * without updates.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    HashSet<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    /**
     * A null list gives zero tags instead of throwing.
     */
    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }
}
