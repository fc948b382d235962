/*
 * Shows the users who guard a given customer: the customer's photo, the first guardian's photo, a
 * count, an animated guardian view and a paged list. The starting intent supplies the customer id,
 * title and sex. loadGuardianData fetches page 0 and showGuardianInfo replaces the list, while
 * onLoadMoreRequested appends later pages; both share pageIndex as the next page to request.
 * Pull-to-refresh and any GuardianRefreshEvent on RxBus restart from page 0. selfFlag is set once
 * when the customer is the logged-in user; it is sent with every request and changes the
 * empty-state text.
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
import com.garvero.beautytalk.module.bean.WatchListBean;
import com.garvero.beautytalk.module.event.GuardianRefreshEvent;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.base.SkinActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.mine.adapter.GuardianAdapter;
import com.garvero.beautytalk.util.NickNameRemarkFunctions;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.GuardianView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class GuardianActivity extends SimpleActivity implements SwipeRefreshLayout.OnRefreshListener,
      BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.sw_view)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.tv_guardian_num)
    TextView mTvNum;
    @BindView(R.id.guard_iv_me)
    ImageView mGuardIvHim;
    @BindView(R.id.guard_iv_him)
    ImageView mGuardIvHMe;
    @BindView(R.id.guard_today)
    TextView mGuardToday;
    @BindView(R.id.guard_recycler)
    RecyclerView mGuardRecycler;
    @BindView(R.id.iv_guardian)
    GuardianView mIvGuardian;
    @BindView(R.id.rl_layout)
    RelativeLayout mRlLayout;
    @BindView(R.id.empty_layout)
    FrameLayout mEmptyLayout;
    @BindView(R.id.btn_guardian)
    Button mBtnGuardian;
    @BindView(R.id.tv_guardian_none)
    TextView mTvGuardianNone;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.layout_iv)
    RelativeLayout mLayoutIv;
    @BindView(R.id.layout_guardian)
    LinearLayout mLayoutGuardian;
    /**
     * Index of the next page to request. loadGuardianData resets it to 0 and each non-empty page
     * increments it, e.g. 0 becomes 1 after the first page, so the first load-more asks for page
     * 1.
     */
    private int pageIndex;
    private String customerId;
    private String title;
    private String sex;
    /**
     * Handed to the adapter at construction. showGuardianInfo later reassigns this field to the
     * latest response list, which may be null, and the adapter receives it through replaceData.
     */
    private List<WatchListBean.BeWatchDtoListBean> watchList = new ArrayList<>();
    private GuardianAdapter guardianAdapter;
    /**
     * Number of rows asked for in each request, both on first load and on load-more.
     */
    public static final int      PAGE_SIZE   = 10;
    // 1 when the list shown belongs to the current user
    private int selfFlag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guardian;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // customerId must be a numeric string, since every request parses it with
        // Integer.parseInt.
        customerId = intent.getStringExtra("customerId");
        title = intent.getStringExtra("title");
        sex = intent.getStringExtra("sex");
        mTvTitle.setText(title);
        // For anyone else's list selfFlag stays 0, and that value is what each request sends.
        if (MsApplication.customerId.equals(customerId)) {
            selfFlag = 1;
        }
        // If the raw GIF cannot be opened or decoded, the exception is printed and a static PNG is
        // shown in its place.
        try {
            InputStream is = getResources().openRawResource(R.raw.ic_guardian_gif);
            final GifDrawable drawable = new GifDrawable(is);
            drawable.setLoopCount(65535);
            mIvGuardian.setImageDrawable(drawable);
            if (!drawable.isPlaying()) {
                drawable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mIvGuardian.setImageResource(R.drawable.ic_guardian_png);
        }
        mGuardRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        guardianAdapter = new GuardianAdapter(R.layout.item_main_rank, watchList, 1);
        guardianAdapter.setOnLoadMoreListener(this, mGuardRecycler);
        // Keeps the load-more footer from firing while the first page does not fill the screen.
        guardianAdapter.disableLoadMoreIfNotFullPage();
        mGuardRecycler.setAdapter(guardianAdapter);
        mSwLayout.setOnRefreshListener(this);
        mSwLayout.setColorSchemeColors(Color.rgb(52, 192, 227));
        // The spinner is shown at once because the first load starts below; the request's
        // subscriber turns it off on success or error.
        mSwLayout.setRefreshing(true);
        guardianAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current data rather than the field, because the field is
                // reassigned on every refresh.
                List<WatchListBean.BeWatchDtoListBean> watchList = adapter.getData();
                String id = watchList.get(position).customerCommonViewDto.customerId;
                CustomerInfoActivity.start(context, id, false);
            }
        });
        loadGuardianData();
        mIvGuardian.initData(customerId, sex);
        // Any GuardianRefreshEvent posted on RxBus reloads the list from page 0. The subscription
        // is registered through addSubscribe, the same way as the network calls.
        addSubscribe(RxBus.getInstance().toObservable(GuardianRefreshEvent.class)
              .compose(RxTransformers.applySchedulers())
              .subscribeWith(new HttpSubscriber() {
                  @Override
                  public void onNext(Object o) {
                      handleRefresh((GuardianRefreshEvent) o);
                  }

                  void handleRefresh(GuardianRefreshEvent o) {
                      loadGuardianData();
                  }
              }));
    }

    private void loadGuardianData() {
        // Always restarts from page 0 and re-enables load-more, which an earlier loadMoreEnd may
        // have switched off.
        pageIndex = 0;
        guardianAdapter.setEnableLoadMore(true);
        // watchListRemarkMapper is applied to the response before the scheduler and handleResult
        // transformers.
        addSubscribe(apiService.getBeWatchList(Integer.parseInt(customerId), pageIndex, selfFlag, PAGE_SIZE)
              .map(NickNameRemarkFunctions.watchListRemarkMapper())
              .compose(RxTransformers.applySchedulers())
              .compose(RxTransformers.handleResult())
              .subscribeWith(new HttpSubscriber() {
                  @Override
                  public void onNext(Object bean) {
                      handleWatchList((WatchListBean) bean);
                  }

                  private void handleWatchList(WatchListBean bean) {
                      showGuardianInfo(bean);
                      if (mSwLayout.isRefreshing()) {
                          mSwLayout.setRefreshing(false);
                      }
                  }

                  @Override
                  public void onError(Throwable e) {
                      super.onError(e);
                      // The spinner is cleared on error as well; otherwise it would keep turning
                      // after a failed refresh.
                      if (mSwLayout.isRefreshing()) {
                          mSwLayout.setRefreshing(false);
                      }
                  }
              }));
    }

    /**
     * Fills the header from the customer and the first list entry, switches between the empty and
     * guardian layouts, then replaces the adapter data and sets the load-more state.
     */
    private void showGuardianInfo(WatchListBean bean) {
        watchList = bean.beWatchDtoList;
        // Both photos go through getPhotoUrl; sex "1" picks the boy placeholder, anything else the
        // girl one.
        ImageLoader.loadImage(context, ImageUrlUtils.getPhotoUrl(bean.customerCommonViewDto.photo),
              "1".equals(bean.customerCommonViewDto.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mGuardIvHMe);
        // Only the entry at index 0 supplies the second photo and its click target. With an empty
        // or null list, that image keeps whatever it showed before.
        if (watchList != null && watchList.size() > 0) {
            final WatchListBean.CustomerCommonViewDtoBean guardian = watchList.get(0).customerCommonViewDto;
            ImageLoader.loadImage(context, ImageUrlUtils.getPhotoUrl(guardian.photo), "1".equals(guardian.sex) ? R.drawable.ic_boy : R.drawable.ic_girl, mGuardIvHim);
            mGuardIvHim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomerInfoActivity.start(context, guardian.customerId, false);
                }
            });
        }
        mGuardIvHMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomerInfoActivity.start(context, bean.customerCommonViewDto.customerId, false);
            }
        });
        // Sex "1" picks "他" and any other value "她". The pronoun and bean.total fill the
        // guardian_num string.
        String him = "1".equals(bean.customerCommonViewDto.sex) ? "他" : "她";
        mTvNum.setText(getString(R.string.guardian_num, him, bean.total));
        // An empty list shows the empty layout instead of the guardian layout. When the list is
        // the logged-in user's own, the guardian button is hidden and the own-list message is
        // shown.
        if (bean.beWatchDtoList == null || bean.beWatchDtoList.size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mLayoutGuardian.setVisibility(View.GONE);
            if (customerId.equals(MsApplication.customerId)) {
                mBtnGuardian.setVisibility(View.GONE);
                mTvGuardianNone.setText(R.string.guardian_none_mine);
            }
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mLayoutGuardian.setVisibility(View.VISIBLE);
        }
        // An empty page ends load-more at once. A non-empty page advances pageIndex from 0 to 1,
        // so the next load-more fetches the second page.
        if (watchList == null || watchList.size() == 0) {
            guardianAdapter.setEmptyView(View.inflate(context, R.layout.layout_list_empty, null));
            guardianAdapter.replaceData(new ArrayList<WatchListBean.BeWatchDtoListBean>());
            guardianAdapter.loadMoreEnd();
        } else {
            pageIndex++;
            guardianAdapter.replaceData(watchList);
            guardianAdapter.loadMoreComplete();
            guardianAdapter.setEnableLoadMore(true);
        }
    }

    /*
        下拉刷新
         */
    @Override
    public void onRefresh() {
        loadGuardianData();
    }

    /**
     * 上拉加载更多
     */

    @Override
    public void onLoadMoreRequested() {
        addSubscribe(apiService.getBeWatchList(Integer.parseInt(customerId), pageIndex, selfFlag, PAGE_SIZE)
              .map(NickNameRemarkFunctions.watchListRemarkMapper())
              .compose(RxTransformers.applySchedulers())
              .compose(RxTransformers.handleResult())
              .subscribeWith(new HttpSubscriber() {
                  @Override
                  public void onNext(Object o) {
                      handleWatchList((WatchListBean) o);
                  }

                  private void handleWatchList(WatchListBean bean) {
                      // A null page adds nothing, but it still ends load-more below.
                      if (bean.beWatchDtoList != null) {
                          guardianAdapter.addData(bean.beWatchDtoList);
                      }
                      guardianAdapter.notifyDataSetChanged();
                      if (bean.beWatchDtoList == null || bean.beWatchDtoList.size() == 0) {
                          guardianAdapter.loadMoreEnd();
                      } else {
                          pageIndex++;
                          guardianAdapter.loadMoreComplete();
                      }
                  }
              }));
    }

    @OnClick(R.id.iv_return)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.btn_guardian)
    public void onBtnClicked() {
        // context must be a SkinActivity for this cast to succeed. The same customer id and sex
        // are passed on.
        GuardianView.showGuardian((SkinActivity) context, customerId, sex);
    }

}
