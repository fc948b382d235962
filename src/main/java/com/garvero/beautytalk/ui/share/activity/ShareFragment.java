/*
 * One page of the share screen, whose content depends on the "type" argument. Type 0 shows the
 * reward ranking, 1 the people-count ranking and 2 the user's invitees. The host calls loadData
 * when a page is selected, and it runs only if this fragment is the host's current tab. It then
 * fetches the invitee list for type 2, or a ranking through loadRank. Each response is cached, so
 * later selections of the same tab skip the request. Tapping the rank label opens a period-filter
 * dialog, and a choice there forces loadRank to fetch again for the new period.
 */
package com.garvero.beautytalk.ui.share.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.MyInvitedPerson;
import com.garvero.beautytalk.module.event.IMRelogIn;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.msg.activity.NIMConversationActivity;
import com.garvero.beautytalk.ui.share.module.RankListBean;
import com.garvero.beautytalk.ui.share.module.RankResponseData;
import com.garvero.beautytalk.ui.share.module.RewardResponseData;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.dialog.RankDialog;
import com.garvero.beautytalk.widget.flowlayout.TextViewCheckable;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ShareFragment extends SimpleFragment {

    @BindView(R.id.share_tv_rank_name)
    TextView mShareTvRankName;
    @BindView(R.id.share_tv_rank)
    TextView mShareTvRank;
    @BindView(R.id.share_tv_my_current_rank)
    TextView mShareTvMyCurrentRank;
    @BindView(R.id.share_recycler)
    RecyclerView mShareRecycler;
    @BindView(R.id.layout_share_rank)
    RelativeLayout mLayoutShareRank;

    public static final String TAG = "ShareFragment";
    /**
     * Tab index read from the arguments. It is compared against the PERIOD_* constants, which
     * double as tab numbers: PERIOD_ALL is the reward tab, PERIOD_MONTH the people tab and
     * PERIOD_WEEK the invitee tab.
     */
    private int type;

    public static final String PEOPLE_KEY = "peoples";
    public static final String REWARD_KEY = "reward";
    /**
     * Values sent as the period to getRankingList. The same numbers are reused to test type, as
     * noted above.
     */
    public static final int PERIOD_ALL = 0;
    public static final int PERIOD_MONTH = 1;
    public static final int PERIOD_WEEK = 2;
    public static final int PERIOD_DAY = 3;
    /**
     * Cached responses, null until the first successful load. A non-null value makes loadData skip
     * the request for that tab.
     */
    private RankResponseData rewardRank, peopleRank;
    private RewardResponseData rewardData;

    private BaseQuickAdapter<RankListBean, BaseViewHolder> rankAdapter;
    private BaseQuickAdapter<MyInvitedPerson, BaseViewHolder> invitedAdapter;
    private RankDialog rankDialog;
    private ShareForMoneyActivity activity;

    /**
     * selectedFilterId is passed to the dialog so it opens on the last choice. rankTitle is
     * written above the list after each ranking load.
     */
    private int selectedFilterId = R.id.tv_rank_all;
    private String rankTitle = "总排行";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from newInstance. Without them getArguments() is null and this
        // line throws.
        type = getArguments().getInt("type");
        LogUtil.debug(TAG, "type = " + type);
        // This cast assumes the fragment is hosted by ShareForMoneyActivity.
        activity = (ShareForMoneyActivity) getActivity();
    }

    @Override
    protected void loadData() {
        try {
            // All three pages stay alive, so this guard stops hidden pages from loading. For
            // example, a type-1 fragment does nothing while tab 0 is current.
            if (activity != null && activity.getCurrentTabIndex() == type) {
                if (type == PERIOD_WEEK && rewardData == null) {
                    // The invitee tab hides the ranking header, and loadRank shows it again for
                    // ranking tabs.
                    mLayoutShareRank.setVisibility(View.GONE);
                    addSubscribe((Disposable) apiService.getMyInvitedList().compose(RxTransformers.applySchedulers())
                            .compose(RxTransformers.handleResult())
                            .subscribeWith(new HttpSubscriber() {
                                @Override
                                public void onNext(Object value) {
                                    handleRewardData((RewardResponseData) value);
                                }

                                public void handleRewardData(RewardResponseData bean) {
                                    rewardData = bean;
                                    mShareTvRank.setText(rewardData.number);
                                    setupInviteList(rewardData.myInvitedList);
                                }
                            }));
                } else {
                    // Ranking tabs always load the all-time period here. A filtered period comes
                    // only from the dialog.
                    loadRank(PERIOD_ALL, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When fromDialog is true, the request is sent even if the cache is full. Only one block can
     * match, since type is 0 or 1. For type 2 the method does nothing.
     */
    private void loadRank(int period, boolean fromDialog) {
        if (type == PERIOD_ALL && (fromDialog || rewardRank == null)) {
            mLayoutShareRank.setVisibility(View.VISIBLE);
            addSubscribe((Disposable) apiService.getRankingList(REWARD_KEY, period).compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new HttpSubscriber() {
                        @Override
                        public void onNext(Object value) {
                            handleRankData((RankResponseData) value);
                        }

                        // The response replaces the cache, and the whole list is rebuilt with a
                        // new adapter.
                        public void handleRankData(RankResponseData bean) {
                            rewardRank = bean;
                            mShareTvRank.setText(rewardRank.number);
                            setupRankList(rewardRank.rankingList);
                            mShareTvRankName.setText(rankTitle);
                        }
                    }));
        }

        if (type == PERIOD_MONTH && (fromDialog || peopleRank == null)) {
            mLayoutShareRank.setVisibility(View.VISIBLE);
            addSubscribe((Disposable) apiService.getRankingList(PEOPLE_KEY, period).compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new HttpSubscriber() {
                        @Override
                        public void onNext(Object value) {
                            handleRankData((RankResponseData) value);
                        }

                        public void handleRankData(RankResponseData bean) {
                            peopleRank = bean;
                            mShareTvRank.setText(peopleRank.number);
                            setupRankList(peopleRank.rankingList);
                            mShareTvRankName.setText(rankTitle);
                        }
                    }));
        }
    }

    /**
     * A new adapter is built each call over the given list. Tapping a row opens a chat with that
     * invitee's customerId. Without a login token it shows a toast and posts IMRelogIn on RxBus
     * instead.
     */
    private void setupInviteList(final List<MyInvitedPerson> rankListBeanList) {
        mShareRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        invitedAdapter = new BaseQuickAdapter<MyInvitedPerson, BaseViewHolder>(R.layout.item_my_invite_person, rankListBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, MyInvitedPerson item) {
                bindInvitedPerson(helper, item);
            }

            protected void bindInvitedPerson(BaseViewHolder helper, MyInvitedPerson item) {
                helper.setText(R.id.item_invite_ranking, item.no)
                        .setText(R.id.item_invite_tv_name, item.nickName)
                        .setText(R.id.item_invite_tv_time, item.registerDate);
                ImageView imageView = (ImageView) helper.getView(R.id.item_invite_iv);
                ImageLoader.loadImage(context, ImageUrlUtils.getPhotoUrl(item.photo), R.drawable.ic_no_choose, imageView);
            }
        };
        mShareRecycler.setAdapter(invitedAdapter);
        invitedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes the list captured when the adapter was built, which
                // is the list the adapter shows.
                MyInvitedPerson data = rankListBeanList.get(position);
                if (TextUtils.isEmpty(MsApplication.token)) {
                    ToastUtils.show(getString(R.string.tx_relog_in));
                    RxBus.getInstance().post(new IMRelogIn());
                    return;
                }
                NIMConversationActivity.start(context, data.customerId);
            }
        });
    }

    /**
     * Each row shows item.reward through reward_num on the reward tab and through
     * invite_person_num on the people tab. The string is then rendered as HTML.
     */
    private void setupRankList(List<RankListBean> rankListBeanList) {
        mShareRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rankAdapter = new BaseQuickAdapter<RankListBean, BaseViewHolder>(R.layout.item_invite_list, rankListBeanList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, RankListBean rankListBean) {
                bindRankItem(baseViewHolder, rankListBean);
            }

            protected void bindRankItem(BaseViewHolder helper, RankListBean item) {
                String content = type == PERIOD_ALL ? getString(R.string.reward_num, item.reward) : getString(R.string.invite_person_num, item.reward);
                helper.setText(R.id.item_invite_ranking, item.no)
                        .setText(R.id.item_invite_tv_num, Html.fromHtml(content));
                ImageView imageView = (ImageView) helper.getView(R.id.item_invite_iv);
                ImageLoader.loadImage(context, ImageUrlUtils.getPhotoUrl(item.photo), R.drawable.ic_no_choose, imageView);
            }
        };
        mShareRecycler.setAdapter(rankAdapter);
    }

    /**
     * Stores the tab number under "type", which onCreate reads back.
     */
    public static ShareFragment newInstance(int i) {
        ShareFragment shareFragment = new ShareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", i);
        shareFragment.setArguments(bundle);
        return shareFragment;
    }

    @OnClick(R.id.share_tv_rank)
    public void onViewClicked() {
        // The dialog title depends on the type: 0 gets the reward title, any other value the
        // people title. The first listener handles filter taps and the second only closes the
        // dialog.
        rankDialog = DialogUtils.showRankDialog(context, type == 0 ? "奖励排行" : "人数排行", selectedFilterId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareFragment.this.onRankFilterChecked(view);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.dismiss(rankDialog);
            }
        });
    }

    /**
     * Maps the tapped filter to a period and title, forces a reload for that period, then closes
     * the dialog. For example, the day filter sets rankTitle to rank_day and calls
     * loadRank(PERIOD_DAY, true). Unknown ids still record selectedFilterId and close the dialog
     * without loading.
     */
    private void onRankFilterChecked(View view) {
        TextViewCheckable tv = (TextViewCheckable) view;
        selectedFilterId = tv.getId();
        tv.toggle();
        switch (tv.getId()) {
            case R.id.tv_rank_all:
                rankTitle = getString(R.string.rank_all);
                loadRank(PERIOD_ALL, true);
                break;
            case R.id.tv_rank_day:
                rankTitle = getString(R.string.rank_day);
                loadRank(PERIOD_DAY, true);
                break;
            case R.id.tv_rank_month:
                rankTitle = getString(R.string.rank_month);
                loadRank(PERIOD_MONTH, true);
                break;
            case R.id.tv_rank_week:
                rankTitle = getString(R.string.rank_week);
                loadRank(PERIOD_WEEK, true);
                break;
        }
        DialogUtils.dismiss(rankDialog);
    }
}
