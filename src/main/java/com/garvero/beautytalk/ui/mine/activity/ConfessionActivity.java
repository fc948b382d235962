/*
 * Shows the guardian list for one customer: a header with that customer's avatar and the first
 * guardian's avatar, a count line, and a paged, pull-to-refresh list of guardians. initData reads
 * the customer id, title and sex from the launching Intent and wires the adapter and refresh
 * control. It then calls loadData, which fetches page 0 and hands the result to showConfessions.
 * Scrolling to the end triggers onLoadMoreRequested, which appends the next page using the shared
 * page counter. loadData must reset that counter before any load-more request reuses it.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.ConfessionList;
import com.garvero.beautytalk.module.event.GuardianRefreshEvent;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.base.SkinActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.mine.adapter.ConfessionAdapter;
import com.garvero.beautytalk.util.NickNameRemarkFunctions;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.widget.ConfessionView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 守护
 */

public class ConfessionActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.iv_img)
    ImageView mImageView;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.guard_iv_him)
    ImageView mGuardIvHMe;
    @BindView(R.id.guard_iv_me)
    ImageView mGuardIvHim;
    @BindView(R.id.guard_today)
    TextView mGuardToday;
    @BindView(R.id.guard_recycler)
    RecyclerView mGuardRecycler;
    @BindView(R.id.layout_iv)
    RelativeLayout mLayoutIv;
    @BindView(R.id.sw_view)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.empty_layout)
    FrameLayout mEmptyLayout;
    @BindView(R.id.btn_guardian)
    Button mBtnGuardian;
    @BindView(R.id.tv_guardian_num)
    TextView mTvNum;
    @BindView(R.id.layout_guardian)
    LinearLayout mLayoutGuardian;
    @BindView(R.id.tv_guardian_none)
    TextView mTvGuardianNone;
    @BindView(R.id.iv_guardian)
    ConfessionView mIvGuardian;

    /**
     * Id of the customer whose guardians are shown. Every request parses it with Integer.parseInt,
     * so it must be a decimal integer string.
     */
    private String customerId;
    private String sex;
    private String title;
    /**
     * Zero-based index of the next page to request. loadData resets it to 0, and each non-empty
     * page moves it up by one.
     */
    private int page;
    public static final  int PAGE_SIZE = 10;
    /**
     * Holds the guardians from the latest first-page response. showConfessions overwrites it with
     * each response's list, so it can become null.
     */
    private List<ConfessionList.BeLoveDtoListBean> beLoveList = new ArrayList<>();
    private ConfessionAdapter adapter;
    /**
     * Set to 1 when customerId matches MsApplication.customerId, otherwise left at the default 0.
     * It is passed to every list request.
     */
    private int selfFlag;

    @Override
    protected void initData() {
        // customerId must be present and numeric. title only labels the screen, and sex is passed
        // on to mIvGuardian and the confession dialog.
        Intent intent = getIntent();
        customerId = intent.getStringExtra("customerId");
        title = intent.getStringExtra("title");
        sex = intent.getStringExtra("sex");

        mImageView.setImageResource(R.drawable.ic_confession);

        mTvTitle.setText(title);

        if (MsApplication.customerId.equals(customerId)){
            selfFlag = 1;
        }

        try {
            GifDrawable gifDrawable = new GifDrawable(getResources().openRawResource(R.raw.ic_confession_gif));
            // 16384 * 4 - 1 gives a loop count of 65535.
            gifDrawable.setLoopCount(16384 * 4 - 1);
            mIvGuardian.setImageDrawable(gifDrawable);
            if (!gifDrawable.isPlaying()) {
                gifDrawable.start();
            }
        }catch (Exception e){
            e.printStackTrace();
            mIvGuardian.setImageResource(R.drawable.ic_confession_png);
        }

        mGuardRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new ConfessionAdapter(R.layout.item_main_rank, beLoveList, 2);
        adapter.setOnLoadMoreListener(this, mGuardRecycler);
        adapter.disableLoadMoreIfNotFullPage();
        mGuardRecycler.setAdapter(adapter);
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(Color.rgb(52, 192, 227));

        // The spinner is turned on by hand for the first load. Both callbacks in loadData turn it
        // off again, on success or failure.
        mSwLayout.setRefreshing(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's own data so the position matches the rows on screen,
                // including rows appended by load more.
                List<ConfessionList.BeLoveDtoListBean> data = adapter.getData();
                ConfessionList.BeLoveDtoListBean beLoveDtoListBean = data.get(position);
                CustomerInfoActivity.start(context, beLoveDtoListBean.customerCommonViewDto.customerId,false);
            }
        });

        loadData();
        // mIvGuardian gets the same id and sex that the requests and the guardian button use.
        mIvGuardian.initData(customerId, sex);
        // Any GuardianRefreshEvent reloads from the first page. The subscription is registered
        // with addSubscribe.
        addSubscribe((Disposable) RxBus.getInstance().toObservable(GuardianRefreshEvent.class)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleGuardianRefresh((GuardianRefreshEvent) o);
                    }

                    public void handleGuardianRefresh(GuardianRefreshEvent event) {
                        loadData();
                    }
                })
        );
    }

    private void loadData() {
        // Restarting at page 0 and re-enabling load more lets a refresh recover after an earlier
        // page reported the end of the list.
        page = 0;
        adapter.setEnableLoadMore(true);

        addSubscribe((Disposable) apiService.getBeLoveList(Integer.parseInt(customerId), page, selfFlag, PAGE_SIZE)
                .map(NickNameRemarkFunctions.confessionListRemarkMapper())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        onConfessionList((ConfessionList) o);
                    }

                    public void onConfessionList(ConfessionList confessionList) {
                        showConfessions(confessionList);
                        if(mSwLayout.isRefreshing()){
                            mSwLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if(mSwLayout.isRefreshing()){
                            mSwLayout.setRefreshing(false);
                        }
                    }
                }));
    }

    /**
     * Renders a first-page response: header avatars, count text, empty or filled state, and the
     * adapter contents. Example: a response with 10 entries and total 25 shows both avatars and
     * hides the empty layout. It puts the 10 rows in the adapter and moves page from 0 to 1, so
     * the next load more asks for page 1.
     */
    private void showConfessions(ConfessionList list) {
        beLoveList = list.beLoveDtoList;
        // Sex "1" picks the boy placeholder; any other value, null included, picks the girl one.
        ImageLoader.loadImage(context, ImageUrlUtils.getPhotoUrl(list.customerCommonViewDto.photo),
                "1".equals(list.customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mGuardIvHMe);

        if (beLoveList != null && beLoveList.size() > 0) {
            // Only the first entry's avatar goes into the second header image, and only when the
            // list is non-empty. Otherwise that image keeps its previous picture and click
            // handler.
            ConfessionList.CustomerCommonViewDtoBean confessionCustomer = beLoveList.get(0).customerCommonViewDto;
            ImageLoader.loadImage(context, ImageUrlUtils.getPhotoUrl(confessionCustomer.photo),
                    "1".equals(confessionCustomer.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mGuardIvHim);
            mGuardIvHim.setOnClickListener(v -> CustomerInfoActivity.start(context, confessionCustomer.customerId,false));
        }

        mGuardIvHMe.setOnClickListener(v -> CustomerInfoActivity.start(context, list.customerCommonViewDto.customerId,false));
        // 他 (he) for sex "1", 她 (she) otherwise, filled into the guardian_num string together with
        // the server's total.
        String s = "1".equals(list.customerCommonViewDto.sex) ? "他" : "她";
        mTvNum.setText(getString(R.string.guardian_num, s,list.total));
        if (list.beLoveDtoList == null || list.beLoveDtoList.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mLayoutGuardian.setVisibility(View.GONE);
            // When the shown customer matches MsApplication.customerId, the guardian button is
            // hidden and a different empty message is used. For anyone else the layout's defaults
            // stay.
            if (customerId.equals(MsApplication.customerId)) {
                mBtnGuardian.setVisibility(View.GONE);
                mTvGuardianNone.setText(R.string.confession_none_mine);
            }
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mLayoutGuardian.setVisibility(View.VISIBLE);
        }

        if (beLoveList == null || beLoveList.size() == 0) {
            adapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
            // replaceData gets an empty list rather than null, and loadMoreEnd marks that there is
            // nothing further to fetch.
            adapter.replaceData(beLoveList == null ? new ArrayList<ConfessionList.BeLoveDtoListBean>() : beLoveList);
            adapter.loadMoreEnd();
        }else{
            // The page advances only after a non-empty page, so an empty response never skips one.
            page += 1;
            adapter.replaceData(beLoveList);
            adapter.loadMoreComplete();
            adapter.setEnableLoadMore(true);
        }
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confession;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        addSubscribe((Disposable) apiService.getBeLoveList(Integer.parseInt(customerId), page, selfFlag, PAGE_SIZE)
                .map(NickNameRemarkFunctions.confessionListRemarkMapper())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        onConfessionList((ConfessionList) o);
                    }

                    public void onConfessionList(ConfessionList confessionList) {
                        if (confessionList.beLoveDtoList != null) {
                            adapter.addData(confessionList.beLoveDtoList);
                        }
                        adapter.notifyDataSetChanged();
                        if (confessionList.beLoveDtoList == null || confessionList.beLoveDtoList.size() == 0) {
                            adapter.loadMoreEnd();
                        }else{
                            page+=1;
                            adapter.loadMoreComplete();
                        }
                    }
                }));
    }

    @OnClick(R.id.btn_guardian)
    public void onBtnClicked() {
        ConfessionView.showConfession((SkinActivity) context, customerId, sex);
    }
}
