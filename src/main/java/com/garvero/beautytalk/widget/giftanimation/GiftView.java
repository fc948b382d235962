/*
 * Shows gift events in a fixed number of slots: setViewCount sets the slot count, init inflates
 * that many hidden rows and empties the queue, and addGift queues a model and fills any hidden
 * slot. Each shown row slides in, stays, fades, hides itself and then pulls the next queued model,
 * so the queue drains in arrival order. E.g. with two slots and three gifts at once, the third
 * waits until the first row fades, about 3.3 seconds later.
 */
package com.garvero.beautytalk.widget.giftanimation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;

import java.util.LinkedList;

/**
 * 礼物动画区：最多同时显示 viewCount 条，每条从左侧滑入、停留 SHOW_TIME 毫秒后淡出；
 * 多出来的礼物排队，有空位时依次显示。先 setViewCount，再 init。
 */
public class GiftView extends LinearLayout {

    private static final long SHOW_TIME = 3000;
    private static final long ANIM_TIME = 300;

    private final LinkedList<GiftSendModel> mQueue = new LinkedList<>();
    private int mViewCount = 1;

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViewCount(int count) {
        mViewCount = count;
    }

    public void init() {
        removeAllViews();
        mQueue.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mViewCount; i++) {
            View item = inflater.inflate(R.layout.widget_gift_item, this, false);
            item.setVisibility(INVISIBLE);
            addView(item);
        }
    }

    public void addGift(GiftSendModel model) {
        mQueue.add(model);
        showNext();
    }

    private void showNext() {
        // Fills every hidden slot from the top while models remain; visible rows are busy.
        for (int i = 0; i < getChildCount() && !mQueue.isEmpty(); i++) {
            View item = getChildAt(i);
            if (item.getVisibility() != VISIBLE) {
                show(item, mQueue.poll());
            }
        }
    }

    private void show(final View item, GiftSendModel model) {
        ImageLoader.loadAvatar(getContext(), model.getUserAvatarRes(),
                (ImageView) item.findViewById(R.id.iv_gift_avatar));
        ImageLoader.loadImage(getContext(), model.getGiftUrl(), (ImageView) item.findViewById(R.id.iv_gift_icon));
        ((TextView) item.findViewById(R.id.tv_gift_nickname)).setText(model.getNickname());
        ((TextView) item.findViewById(R.id.tv_gift_sig)).setText(model.getSig());
        ((TextView) item.findViewById(R.id.tv_gift_count)).setText("x" + model.getGiftCount());

        item.setVisibility(VISIBLE);
        // Restores full opacity, since the previous run left the row faded out.
        item.setAlpha(1f);
        // Before the first layout the width is 0, so a 200dp shift is used to start the row off to
        // the left.
        item.setTranslationX(-(item.getWidth() > 0 ? item.getWidth() : DensityUtil.dp2px(200)));
        item.animate().translationX(0).setDuration(ANIM_TIME).start();
        // The delay is counted from the start of the slide-in, so the row rests fully in place for
        // SHOW_TIME minus ANIM_TIME.
        item.postDelayed(new Runnable() {
            @Override
            public void run() {
                item.animate().alpha(0f).setDuration(ANIM_TIME).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // A hidden row counts as free, so showNext can refill this one at once.
                        item.setVisibility(INVISIBLE);
                        showNext();
                    }
                }).start();
            }
        }, SHOW_TIME);
    }
}
