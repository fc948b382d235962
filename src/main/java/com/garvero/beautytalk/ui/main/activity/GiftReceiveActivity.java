/*
 * Lists the gifts a customer received or sent in a four-column grid. initViews reads the title and
 * customerId extras, shows the title, and loadGifts picks one of two API calls by comparing that
 * title with TYPE_RECEIVED or TYPE_SENT. Each response's gift list is appended to gifts, and
 * setupAdapter then copies the whole list into RecGiftBean items and installs a fresh adapter.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.RecGiftBean;
import com.garvero.beautytalk.module.bean.ReceiveGiftBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.main.adapter.GiftReceiveAdapter;
import com.garvero.beautytalk.util.rx.RxTransformers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class GiftReceiveActivity extends SimpleActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * These two values are both the screen title and the switch keys in loadGifts and
     * setupAdapter, so the "title" extra must match one of them exactly.
     */
    public static final String TYPE_RECEIVED = "收到礼物";
    public static final String TYPE_SENT = "送出礼物";
    @BindView(R.id.rcv_gift_list)
    RecyclerView mRcvGiftList;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    private String type;
    private GiftReceiveAdapter adapter;
    private String customerId;
    /**
     * Grows with each response; setupAdapter rebuilds the grid from the whole list every time.
     */
    private ArrayList<ReceiveGiftBean.GiftListBean> gifts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_shop;
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // Fills injected fields, including the apiService that loadGifts calls.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        type = intent.getStringExtra("title");
        customerId = intent.getStringExtra("customerId");
        mTvTitle.setText(type);
        loadGifts();
    }

    private void loadGifts() {
        // A title matching neither constant loads nothing, and a null title makes this String
        // switch throw NullPointerException.
        switch (type) {
            case TYPE_RECEIVED:
                //收到礼物
                addSubscribe((Disposable) apiService.getReceiveGiftList(customerId).compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                // Both endpoints' results are cast to ReceiveGiftBean, so both
                                // must deliver that same shape.
                                addGifts((ReceiveGiftBean) o);
                            }

                            public void addGifts(ReceiveGiftBean giftBean) {
                                gifts.addAll(giftBean.giftList);
                                setupAdapter();
                            }
                        }));
                break;
            case TYPE_SENT:
                //发出礼物
                addSubscribe((Disposable) apiService.getSendGiftList(customerId).compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                addGifts((ReceiveGiftBean) o);
                            }

                            public void addGifts(ReceiveGiftBean giftBean) {
                                gifts.addAll(giftBean.giftList);
                                setupAdapter();
                            }
                        }));
                break;
        }
    }

    private void setupAdapter() {
        ArrayList<RecGiftBean> gifts2 = new ArrayList<>();
        // Both branches copy the same fields one for one, mapping giftStatus to status.
        switch (type) {
            case TYPE_RECEIVED:
                for (ReceiveGiftBean.GiftListBean gift : gifts) {
                    RecGiftBean item = new RecGiftBean();
                    item.giftId = gift.giftId;
                    item.giftImage = gift.giftImage;
                    item.giftName = gift.giftName;
                    item.giftNum = gift.giftNum;
                    item.giftPrice = gift.giftPrice;
                    item.status = gift.giftStatus;
                    gifts2.add(item);
                }
                break;
            case TYPE_SENT:
                for (ReceiveGiftBean.GiftListBean gift : gifts) {
                    RecGiftBean item = new RecGiftBean();
                    item.giftId = gift.giftId;
                    item.giftImage = gift.giftImage;
                    item.giftName = gift.giftName;
                    item.giftNum = gift.giftNum;
                    item.giftPrice = gift.giftPrice;
                    item.status = gift.giftStatus;
                    gifts2.add(item);
                }
                break;

        }
        // A new layout manager and adapter are set on each call instead of updating the existing
        // adapter.
        mRcvGiftList.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new GiftReceiveAdapter(gifts2);
        mRcvGiftList.setAdapter(adapter);
    }

    @OnClick({R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
