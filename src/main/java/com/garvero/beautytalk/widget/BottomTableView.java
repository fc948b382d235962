/*
 * Builds a five-tab bar from an inflated layout and keeps exactly one tab selected, tracked by
 * mCurrentIndex, which starts at 0. Tab clicks are mapped to indices by their position in mTabs
 * and go through selectedTable, which callers may also invoke directly. It tells the listener the
 * old and the new index. Two badge views show counts capped at 99+.
 */
package com.garvero.beautytalk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.qqdrag.DragIndicatorView;

/**
 * 首页底部导航：0 首页、1 交友、2 动态、3 消息、4 我的。切换时回调 OnTableSelectedListener；
 * 在“交友”页再点一次回调 OnTopClickListener。动态页带新动态数角标，消息页带可拖掉的未读数角标。
 */
public class BottomTableView extends LinearLayout implements View.OnClickListener {

    /**
     * Index of the tab whose repeated selection fires OnTopClickListener; it is the second entry
     * of mTabs.
     */
    private static final int TAB_MAIN = 1;
    private static final int MAX_SHOWN_COUNT = 99;

    private final View[] mTabs;
    private final TextView mTvNewsNum;
    private final DragIndicatorView mTvUnreadCnt;
    private int mCurrentIndex;
    private OnTableSelectedListener mOnTableSelectedListener;
    private OnTopClickListener mOnTopClickListener;

    public BottomTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.widget_bottom_table, this);
        // The order of this array defines the tab indices used by selectedTable and both
        // listeners.
        mTabs = new View[]{findViewById(R.id.tab_introduce), findViewById(R.id.tab_main),
                findViewById(R.id.tab_trend), findViewById(R.id.tab_message), findViewById(R.id.tab_mine)};
        for (View tab : mTabs) {
            tab.setOnClickListener(this);
        }
        mTvNewsNum = findViewById(R.id.tv_dynamic_news_num);
        mTvUnreadCnt = findViewById(R.id.tv_unread_cnt);
        // mCurrentIndex is still 0 here, so the first tab starts selected and no listener is
        // notified; none can be set yet.
        mTabs[mCurrentIndex].setSelected(true);
    }

    public void setOnTableSelectedListener(OnTableSelectedListener listener) {
        mOnTableSelectedListener = listener;
    }

    public void setOnTopClickListener(OnTopClickListener listener) {
        mOnTopClickListener = listener;
    }

    /**
     * 拖掉消息角标时的回调
     */
    public void setDragUpListener(DragIndicatorView.OnIndicatorDismiss listener) {
        mTvUnreadCnt.setOnDismissListener(listener);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            // Tabs are matched by identity, and a click from any other view is ignored.
            if (mTabs[i] == v) {
                selectedTable(i);
                return;
            }
        }
    }

    /**
     * 选中第 index 个标签；已选中时再选，只在“交友”页回调回到顶部
     */
    public void selectedTable(int index) {
        // Reselecting the current tab changes nothing and never calls OnTableSelectedListener.
        if (index == mCurrentIndex) {
            if (index == TAB_MAIN && mOnTopClickListener != null) {
                mOnTopClickListener.top();
            }
            return;
        }
        // The old index is kept so the listener learns which tab was left: moving from 0 to 3
        // calls selectedTable(0, 3).
        int lastIndex = mCurrentIndex;
        mTabs[lastIndex].setSelected(false);
        mTabs[index].setSelected(true);
        mCurrentIndex = index;
        if (mOnTableSelectedListener != null) {
            mOnTableSelectedListener.selectedTable(lastIndex, index);
        }
    }

    /**
     * 动态页的新动态数，0 及以下隐藏
     */
    public void setDynamicNewsNum(int num) {
        showCount(mTvNewsNum, num);
    }

    /**
     * 消息页的未读数，0 及以下隐藏
     */
    public void setTvUnredCnt(int count) {
        // The unread badge is a DragIndicatorView, passed here as a TextView so it can share
        // showCount.
        showCount(mTvUnreadCnt, count);
    }

    private static void showCount(TextView view, int count) {
        if (count <= 0) {
            view.setVisibility(GONE);
        } else {
            // Counts above 99 show as "99+", so 100 and 5000 look the same, while 42 shows as
            // "42".
            view.setText(count > MAX_SHOWN_COUNT ? MAX_SHOWN_COUNT + "+" : String.valueOf(count));
            view.setVisibility(VISIBLE);
        }
    }

    public interface OnTableSelectedListener {
        void selectedTable(int lastIndex, int index);
    }

    public interface OnTopClickListener {
        void top();
    }
}
