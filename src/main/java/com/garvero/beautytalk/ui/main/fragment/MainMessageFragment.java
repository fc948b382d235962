/*
 * Displays the latest support message, its time and an unread badge above a MessageLogFragment
 * loaded into fl_message_log. The update methods write straight to views found in initViews, so
 * they must run after it.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.view.View;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleFragment;

/**
 * Description: 消息页，上方是客服的最新消息和未读数，下方是通话记录
 */
public class MainMessageFragment extends SimpleFragment {

    private TextView mTvKefuMessage;
    private TextView mTvKefuTime;
    private TextView mTvKefuUnread;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_message;
    }

    @Override
    protected void initViews() {
        mTvKefuMessage = findView(R.id.tv_kefu_message);
        mTvKefuTime = findView(R.id.tv_kefu_time);
        mTvKefuUnread = findView(R.id.tv_kefu_unread);
        loadMultipleRootFragment(R.id.fl_message_log, 0, new MessageLogFragment());
    }

    public void updateLastMessage(String message) {
        mTvKefuMessage.setText(message);
    }

    public void updateStatus(String time) {
        mTvKefuTime.setText(time);
    }

    public void updateUnreadCount(int count) {
        // Example: a count of 0 hides the badge, and a count of 3 shows it with "3". The text is
        // set even when the badge is hidden.
        mTvKefuUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mTvKefuUnread.setText(String.valueOf(count));
    }
}
