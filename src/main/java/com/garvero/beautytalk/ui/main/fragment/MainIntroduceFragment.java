/*
 * Builds the home introduction screen: it sets a translucent light status bar, then wires a
 * pull-to-refresh layout, two horizontal lists for hot dynamics and recommended topics, a
 * background that fades in with scrolling, and a three-column grid of recommended anchors. It then
 * fires separate network requests for the ranking ticker, the carousel, hot dynamics, topics and
 * anchors. Each request goes through RxTransformers for scheduling and result unwrapping and is
 * registered with addSubscribe. Each subscriber writes into an adapter or list created beforehand,
 * so the recycler setup must run before any load starts. Click handlers route to detail, rank,
 * search and other activities, and onHiddenChanged restores the status bar and restarts the
 * auto-scrolling rank list.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.BannerListBean;
import com.garvero.beautytalk.module.bean.HotDynamicList;
import com.garvero.beautytalk.module.bean.MainRankBannerBean;
import com.garvero.beautytalk.module.bean.RandomListBean;
import com.garvero.beautytalk.module.bean.TopicRecommendBean;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.common.WebViewActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.main.activity.FlashContainerActivity;
import com.garvero.beautytalk.ui.main.activity.MainActivity;
import com.garvero.beautytalk.ui.main.activity.RankActivity;
import com.garvero.beautytalk.ui.main.activity.SearchPrintActivity;
import com.garvero.beautytalk.ui.main.adapter.BannerHolder;
import com.garvero.beautytalk.ui.main.adapter.MainRandomListAdapter;
import com.garvero.beautytalk.ui.main.adapter.MainRankBannerAdapter;
import com.garvero.beautytalk.ui.trend.activity.AudioDynamicActivity;
import com.garvero.beautytalk.ui.trend.activity.MoreTopicActivity;
import com.garvero.beautytalk.ui.trend.activity.TopicDetailActivity;
import com.garvero.beautytalk.ui.trend.activity.TrendDetailActivity;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.NickNameRemarkFunctions;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.StatusBarUtil;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.widget.AutoPollRecyclerView;
import com.garvero.beautytalk.widget.ScaleTransformer;
import com.garvero.beautytalk.widget.convenientbanner.ConvenientBanner;
import com.garvero.beautytalk.widget.convenientbanner.holder.CBViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的 简介fragment
 */
public class MainIntroduceFragment extends SimpleFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener
{

    /**
     * Log tag, used when initData prints the status bar height.
     */
    public static final String TAG = "MainIntroduceFragment";

    @BindView(R.id.sw_layout)
    SwipeRefreshLayout mSwLayout;
    @BindView(R.id.nest_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.bg_view)
    View mBgView;
    @BindView(R.id.iv_arrow)
    ImageView mIvMoreHot;
    @BindView(R.id.tv_more_hot)
    TextView mTvMoreHot;
    @BindView(R.id.tv_more_topic)
    TextView mTvMoreTopic;
    @BindView(R.id.main_fragment_banner)
    ConvenientBanner mMainFragmentBanner;
    @BindView(R.id.recycler_rank)
    AutoPollRecyclerView mRecyclerRank;
    @BindView(R.id.recycler_hot_trend)
    RecyclerView mRecyclerHotTrend;
    @BindView(R.id.recycler_hot_topic)
    RecyclerView mRecyclerHotTopic;
    @BindView(R.id.rcv_list)
    RecyclerView mRcvList;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    /**
     * 热门
     */
    private MainRankBannerAdapter                             mRankBannerAdapter;
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> mHotDynamicAdapter;
    private BaseQuickAdapter<TopicRecommendBean.ListBean,BaseViewHolder>        mHotTopicAdapter;

    /**
     * 中间 变化列表
     */
    private MainRandomListAdapter mRandomAdapter;
    private List<RandomListBean.HomeDataDtosBean> mRandomList;
    private GridLayoutManager                     mRandomLayoutManager;


    @Override
    protected int getLayoutId()
    {
        return R.layout.fragement_mian_introduce;
    }

    /**
     * Hidden-state changes come from fragment transactions in the host. Because the window is
     * shared with the host activity, the status bar look is reapplied each time this fragment
     * becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            setFullScreenUi();
            // Guarded so a visibility change before the views are bound does not dereference an
            // unset field.
            if (mRecyclerRank != null)
            {
                mRecyclerRank.start();
            }
        }
    }

    @Override
    protected void initData()
    {

        // Order matters: initRecyclers creates mHotDynamicAdapter and mHotTopicAdapter, and the
        // loadHotData subscribers write into them. initRandomList sets up the grid and issues its
        // own first request.
        setFullScreenUi();

        initRecyclers();

        initRandomList();

        loadHotData();

        /**
         * 显示更多
         */
        mTvMoreHot.setVisibility(View.VISIBLE);
        mIvMoreHot.setVisibility(View.VISIBLE);

        /**
         * 输出状态栏高度
         */
        LogUtil.debug(TAG,"statusHeight = "+ ScreenUtils.getStatusBarHeight(context));
    }


    /**
     * ****************************************************************************************************
     * function 初始化 简介的列表
     */
    private void initRecyclers()
    {

        // The refresh spinner only takes the accent colour. onRefresh just dismisses it, so
        // pulling down reloads nothing.
        mSwLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mSwLayout.setOnRefreshListener(this);

        /**
         *
         * 热门博客的 列表
         */
        mRecyclerHotTrend.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Adapter starts with an empty list, and the hot-dynamics subscriber in loadHotData
        // replaces its contents later.
        mHotDynamicAdapter = createHotDynamicAdapter();
        mRecyclerHotTrend.setAdapter(mHotDynamicAdapter);


        /**
         * 热门话题
         */
        mHotTopicAdapter = createHotTopicAdapter();
        mRecyclerHotTopic.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerHotTopic.setAdapter(mHotTopicAdapter);



        // The fade distance is 100dp in pixels, so alpha is scrollY divided by it. For example, if
        // 100dp is 300px, scrolling 150px gives alpha 0.5, and 300px gives full opacity.
        final float scrollRange = DensityUtil.dp2px(100.0F);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the
        // background view is never shown or faded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            mNestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener()
            {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
                {
                    float alpha = Math.abs(scrollY) / scrollRange;
                    mBgView.setVisibility(View.VISIBLE);
                    mBgView.setAlpha(alpha);
                }
            });
        }


    }

    /**
     * 装载 热门 数据
     */
    private void loadHotData()
    {
        // The ranking and carousel requests are independent of the two below, and their responses
        // may arrive in any order.
        loadRankBanner();    // 载入 排行
        loadBanner();
        //载入 热门动态
        addSubscribe(apiService.getHotList()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.<HotDynamicList>handleResult())
                .subscribeWith(new HttpSubscriber<HotDynamicList>()
                {

                    @Override
                    public void onNext(HotDynamicList hotDynamicList)
                    {
                        // 热门动态
                        onHotDynamic(hotDynamicList);
                    }

                    public void onHotDynamic(HotDynamicList hotDynamicList)
                    {
                        mHotDynamicAdapter.setNewData(hotDynamicList.dynamicHotList);
                    }

                }));


        //载入热门话题
        addSubscribe(apiService.getTopicHomeRecommend()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.<TopicRecommendBean>handleResult())
                .subscribeWith(new HttpSubscriber<TopicRecommendBean>()
                {

                    @Override
                    public void onNext(TopicRecommendBean topicRecommendBean)
                    {
                        //  话题推荐
                        onTopicRecommend(topicRecommendBean);
                    }

                    public void onTopicRecommend(TopicRecommendBean topicRecommendBean)
                    {
                        mHotTopicAdapter.setNewData(topicRecommendBean.list);
                    }

                }));

    }



    /**
     * function 中间 的变化列表
     * *****************************************************************************************************************************
     */

    private void initRandomList()
    {
        // The adapter holds this same list instance, and loadRandomList clears and refills it in
        // place. Assigning a new list here later would leave the adapter showing stale data.
        mRandomList = new ArrayList<>();
        mRandomAdapter = new MainRandomListAdapter(mRandomList);
        // Anchors are laid out three per row.
        mRandomLayoutManager = new GridLayoutManager(context, 3); // 列数
        mRcvList.setLayoutManager(mRandomLayoutManager);
        mRcvList.setAdapter(mRandomAdapter);
        mRandomAdapter.setOnItemClickListener(this);

        // The header is inflated with no parent and added above the grid. Tapping it calls
        // loadRandomList again to fetch a fresh set of anchors.
        View headerView = View.inflate(context, R.layout.item_header_random_video, null);
        mRandomAdapter.addHeaderView(headerView);

        headerView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                loadRandomList();
            }
        });
        //第一次加载数据
        loadRandomList();
    }

    @NonNull
    private BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> createHotTopicAdapter()
    {
        BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder> adapter;
        ArrayList<TopicRecommendBean.ListBean> data = new ArrayList<>();
        // The topic adapter starts empty, and loadHotData fills it with setNewData once the
        // recommendation request succeeds.
        adapter = new BaseQuickAdapter<TopicRecommendBean.ListBean, BaseViewHolder>(R.layout.item_rec_topic, data) {
            @Override
            protected void convert(BaseViewHolder helper, TopicRecommendBean.ListBean item)
            {
                bindTopic(helper, item);
            }

            protected void bindTopic(BaseViewHolder helper, TopicRecommendBean.ListBean item)
            {
                // A non-empty title is formatted through the topic_area string resource, and a
                // non-empty slogan is shown as is. Either field falls back to an empty string so a
                // recycled row never keeps old text.
                helper.setText(R.id.tv_topic_title, TextUtils.isEmpty(item.title) ? "" : context.getString(R.string
                        .topic_area, item.title))
                        .setText(R.id.tv_topic_content, TextUtils.isEmpty(item.slogan) ? "" : item.slogan);
                ImageView ivBac = helper.getView(R.id.iv_topic_bac);
                // getPhotoUrl is applied only to a non-empty imgUrl; otherwise an empty path is
                // passed to the loader.
                ImageLoader.loadImage(context, TextUtils.isEmpty(item.imgUrl) ? "" : ImageUrlUtils.getPhotoUrl(item.imgUrl), ivBac);

                ImageView ivLabel = helper.getView(R.id.iv_label);
                // The label badge shows only when labelUrl is present. The else branch hides it so
                // a recycled row does not keep the previous topic's label.
                if (!TextUtils.isEmpty(item.labelUrl))
                {
                    ImageLoader.loadImage(context, item.labelUrl, ivLabel);
                    ivLabel.setVisibility(View.VISIBLE);
                }
                else
                    {
                    ivLabel.setVisibility(View.GONE);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position){
                // Opens the topic detail for the tapped row's topicId, read from the adapter's own
                // data at that position.
                TopicRecommendBean.ListBean item = (TopicRecommendBean.ListBean) adapter.getItem(position);
                TopicDetailActivity.start(context, item.topicId);
            }
        });
        return adapter;
    }

    @NonNull
    private BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> createHotDynamicAdapter()
    {
        BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder> adapter;
        ArrayList<HotDynamicList.DynamicHotListBean> data = new ArrayList<>();
        // The hot-dynamic adapter also starts empty and is filled by the hot-list subscriber in
        // loadHotData.
        adapter = new BaseQuickAdapter<HotDynamicList.DynamicHotListBean, BaseViewHolder>(R.layout.item_hot_dynamic,
                data)
        {
            @Override
            protected void convert(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item)
            {
                bindHotDynamic(helper, item);
            }

            protected void bindHotDynamic(BaseViewHolder helper, HotDynamicList.DynamicHotListBean item)
            {
                ImageView ivCover = helper.getView(R.id.item_iv_hot_dynamic);
                // The tv_audio_type marker is visible only when dynamicType equals 2. For any
                // other type it is hidden, which also resets recycled rows.
                helper.setVisible(R.id.tv_audio_type, item.dynamicType == 2);
                // ic_load_none is the drawable passed alongside the cover URL for this image view.
                ImageLoader.loadImage(context, ImageUrlUtils.getPhotoUrl(item.photo),
                        R.drawable.ic_load_none, ivCover);
            }


        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // The tapped dynamic's dynamicId is passed to TrendDetailActivity.
                HotDynamicList.DynamicHotListBean item = (HotDynamicList.DynamicHotListBean) adapter.getItem
                        (position);
                TrendDetailActivity.start(context, item.dynamicId, 1);
            }
        });
        return adapter;
    }


    /**
     * "More hot" does not open a new screen: it switches the host's bottom tab bar to index 2. The
     * cast assumes the host is MainActivity, and the null check covers only a missing context.
     * "More topic" starts MoreTopicActivity.
     */
    @OnClick({R.id.tv_more_hot, R.id.tv_more_topic})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_more_hot:
                MainActivity activity = (MainActivity) context;
                if(activity != null){
                    activity.mBottomTable.selectedTable(2);
                }
                break;
            case R.id.tv_more_topic:
                context.startActivity(new Intent(context,MoreTopicActivity.class));
                break;
        }
    }


    /**
     * function 沉浸式状态栏
     */
    public void setFullScreenUi()
    {
        // Applies only above API 19. setSystemUiVisibility replaces all system UI flags on the
        // decor view with the light-status-bar flag alone, and that flag has effect only from API
        // 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
        {
            StatusBarUtil.setTranslucent(context, 0);
            context.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    /**
     * function 首页 入口 点击
     * ****************************************************************************
     */

    @OnClick({R.id.rank_view, R.id.ll_mei_voice_container, R.id.ll_mei_meet_container, R.id.ll_mei_rank_container,
    R.id.tv_search})
    public void onClick(View view)
    {
        // The rank_view and ll_mei_rank_container cases behave the same. Both read the ranking
        // item currently shown by the auto-scrolling ticker and open RankActivity with its
        // rankingType under "type". Nothing happens before the ranking response has created the
        // adapter, or when no item exists at that position.
        switch (view.getId())
        {
            case R.id.rank_view:
                if (mRankBannerAdapter == null)
                {
                    return;
                }
                int position = mRecyclerRank.getCurrentPosition();
                Intent intent = new Intent(context, RankActivity.class);
                MainRankBannerBean.RankingBannerListBean bean = mRankBannerAdapter.getItem(position);
                if (bean != null)
                {
                    intent.putExtra("type", bean.rankingType);
                    startActivity(intent);
                }
                break;

            //搜索
            case R.id.tv_search:
                // The search, voice and meet entries start their activities with no extras.
                startActivity(new Intent(this.context,SearchPrintActivity.class));
                break;

            //美声
            case R.id.ll_mei_voice_container:
                startActivity(new Intent(context, AudioDynamicActivity.class));
                break;
            //美邂
            case R.id.ll_mei_meet_container:
                startActivity(new Intent(context, FlashContainerActivity.class));
                break;

            //美排
            case R.id.ll_mei_rank_container:
                if (mRankBannerAdapter == null)
                {
                    return;
                }
                int position2 = mRecyclerRank.getCurrentPosition();
                Intent rankIntent = new Intent(context, RankActivity.class);
                MainRankBannerBean.RankingBannerListBean rankBean = mRankBannerAdapter.getItem(position2);
                if (rankBean != null)
                {
                    rankIntent.putExtra("type", rankBean.rankingType);
                    startActivity(rankIntent);
                }

                break;
        }
    }

    // 载入 排行榜
    private void loadRankBanner() {
        // Fetches the ranking entries that feed the vertical auto-scrolling ticker.
        addSubscribe(apiService.getRankingBanner()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.<MainRankBannerBean>handleResult())
                .subscribeWith(new HttpSubscriber<MainRankBannerBean>(){
                    @Override
                    public void onNext(MainRankBannerBean response)
                    {
                        onRankBanner(response);
                    }
                    public void onRankBanner(MainRankBannerBean response)
                    {

                        // The layout manager is set on every response, even one that carries no
                        // list, so the ticker is always given a vertical layout.
                        mRecyclerRank.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                                .VERTICAL, false));
                        // A null response or null list leaves any previous adapter and ticker
                        // state untouched.
                        if (response == null || response.rankingBannerList == null)
                        {
                            return;
                        }
                        // Scrolling is stopped before the adapter is swapped and restarted
                        // afterwards. The replaced mRankBannerAdapter field is what the rank click
                        // handlers read, so clicks always resolve against the latest ranking list.
                        mRecyclerRank.stop();
                        mRankBannerAdapter = new MainRankBannerAdapter(response.rankingBannerList);
                        mRecyclerRank.setAdapter(mRankBannerAdapter);
                        mRecyclerRank.start();
                    }
                }));

    }


    /**
     *  载入 轮播图 数据 interface
     */
    private void loadBanner()
    {
        // Fetches carousel items and hands the unwrapped bannerItems to setBannerPages.
        addSubscribe(apiService.getBanner().compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.<BannerListBean>handleResult())
                .subscribeWith(new HttpSubscriber<BannerListBean>()
                {
                    @Override
                    public void onNext(BannerListBean bannerListBean)
                    {
                        onBanner(bannerListBean);
                    }

                    public void onBanner(BannerListBean bannerListBean)
                    {
                        setBannerPages(bannerListBean.bannerItems);
                    }

                }));
    }

    /**
     * Feeds the carousel with one BannerHolder per item and decides what a tap does.
     * clickEventType "2" opens WebViewActivity with jumpUrl under "url". Type "3" loads the class
     * named by localClass and copies each localParams key/value pair into the intent as extras.
     * Any other type does nothing.
     */
    public void setBannerPages(final List<BannerListBean.BannerItemsBean> videoBeens)
    {
        ConvenientBanner pages = mMainFragmentBanner.setPages(new CBViewHolderCreator()
        {
            @Override
            public Object createHolder()
            {
                return createBannerHolder();
            }

            public BannerHolder createBannerHolder()
            {
                return new BannerHolder();
            }

        }, videoBeens)
                .setOnItemClickListener(new com.garvero.beautytalk.widget.convenientbanner.listener.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(int position)
                    {
                        // The position indexes the same list that was passed to setPages, captured
                        // by the final parameter.
                        BannerListBean.BannerItemsBean item = videoBeens.get(position);

                        if ("2".equals(item.clickEventType))
                        {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", item.jumpUrl);
                            context.startActivity(intent);
                        }
                        else if ("3".equals(item.clickEventType))
                        {
                            try
                            {
                                // If the named class cannot be found, the stack trace is printed
                                // and no activity starts.
                                Class<?> item1 = Class.forName(item.localClass);
                                Intent intent = new Intent(context, item1);
                                if (item.localParams != null && item.localParams.size() > 0)
                                {
                                    for (BannerListBean.BannerItemsBean.LocalParamsBean param : item.localParams)
                                    {
                                        intent.putExtra(param.key, param.value);
                                    }
                                }
                                context.startActivity(intent);
                            }
                            catch (ClassNotFoundException e)
                            {
                                e.printStackTrace();
                            }
                        }

                    }

                });
        // Dots, the scale transformer and automatic turning every 3000 ms are set up whenever the
        // item count is not exactly 1, including an empty list. A single banner stays static with
        // no indicator.
        if (videoBeens.size() != 1)
        {
            pages.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPageIndicator(new int[]{R.drawable.sp_dot_normal, R.drawable.sp_dot_selected})
                    .setPageTransformer(new ScaleTransformer())
                    .startTurning(3000L);
        }
    }


    @Override
    public void onRefresh()
    {
        // Only ends the refresh animation; no data is requested again.
        mSwLayout.setRefreshing(false);
    }

    /**
     *  function 载入随机播放的数据结构，并把它增加队列，
     */

    private void loadRandomList()
    {
        // The remark mapper is applied to the raw response before handleResult unwraps it. The
        // result is then scheduled and delivered like the other requests. This runs on first load
        // and on each header tap.
        addSubscribe(apiService.getAnchorRecommend()
                .map(NickNameRemarkFunctions.randomListRemarkMapper())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.<RandomListBean>handleResult())
                .subscribeWith(new HttpSubscriber<RandomListBean>()
                {
                    @Override
                    public void onNext(RandomListBean randomListBean)
                    {
                        onRandomList(randomListBean);
                    }

                    public void onRandomList(RandomListBean randomListBean)
                    {
                        // A null response changes nothing. A null recommendAnchorList keeps the
                        // current items but still notifies the adapter. A non-null list replaces
                        // all current items, so repeated taps never accumulate entries.
                        if(randomListBean != null){
                            List<RandomListBean.HomeDataDtosBean> beanList = randomListBean.recommendAnchorList;

                            if(beanList != null){
                                mRandomList.clear();
                                mRandomList.addAll(beanList);
                            }
                            mRandomAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onError(ApiException e)
                    {
                        // Errors are left entirely to HttpSubscriber's default handling, and the
                        // grid keeps its previous contents.
                        super.onError(e);
                    }
                }));

    }

    /**
     * Handles taps on the anchor grid. The item is read back from mRandomAdapter, and the null
     * check skips positions with no data before opening that customer's info screen.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        RandomListBean.HomeDataDtosBean dataDtosBean = mRandomAdapter.getItem(position);
        if (dataDtosBean != null)
        {
            CustomerInfoActivity.start(context, dataDtosBean.customerId, false);
        }
    }


}
