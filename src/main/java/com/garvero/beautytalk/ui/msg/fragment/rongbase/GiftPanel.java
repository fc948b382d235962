/*
 * Builds a four-column RecyclerView of gifts backed by GiftShowAdapter and reports taps and the
 * view's removal through two optional listeners. Both listeners are read when the event happens,
 * not when the view is built. They may therefore be set before or after createView, and a null
 * listener simply drops the event. The caller owns the returned view and decides when it is
 * attached or removed, which is what fires the dismiss callback.
 */
package com.garvero.beautytalk.ui.msg.fragment.rongbase;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.ui.main.adapter.GiftShowAdapter;

import java.util.List;

/**
 * 礼物面板：四列礼物网格，点击礼物回调礼物和所在格子；面板离开窗口（所在弹窗关闭）时回调关闭
 */
public class GiftPanel {
    private static final int SPAN_COUNT = 4;

    private OnGiftClickListener onGiftClickListener;
    private OnDismissListener onDismissListener;

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.onGiftClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    /**
     * 建好网格并返回，由调用方放进自己的容器
     */
    public View createView(Context context, final List<GiftBean> gifts) {
        RecyclerView recyclerView = new RecyclerView(context);
        // Full width, with a height that wraps its rows, so the grid grows with the number of
        // gifts: ten gifts in four columns take three rows.
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        GiftShowAdapter adapter = new GiftShowAdapter(context, gifts);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onGiftClickListener != null) {
                    // position indexes the same gifts list that was given to the adapter, so that
                    // list has to stay in step with the adapter's items.
                    onGiftClickListener.onGiftClick(gifts.get(position), view);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detachment fires this, not visibility: hiding the view with GONE keeps it
                // attached and fires nothing.
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        return recyclerView;
    }

    public interface OnGiftClickListener {
        void onGiftClick(GiftBean gift, View view);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
