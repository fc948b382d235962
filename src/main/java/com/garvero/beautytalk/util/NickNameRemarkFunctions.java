/*
 * Builds RxJava Function mappers that walk decoded server payloads and give each person in them
 * the remark stored locally for them. For each person the mapper looks up that person's customer
 * id through GreenDaoManager and writes the stored remark over the nick name the server sent. For
 * some dynamic authors the remark goes into a separate remark field instead. Each mapper edits the
 * payload in place and returns the same object, so it can sit in a map step between the network
 * call and the subscriber. The mappers for HttpResponse-wrapped payloads only touch the data when
 * it is present and the code is 0, while the bare-payload mappers take the data directly. A person
 * with no stored remark keeps the server's name.
 */
package com.garvero.beautytalk.util;

import android.support.annotation.NonNull;

import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.BlackListInfo;
import com.garvero.beautytalk.module.bean.ChatDynamicBean;
import com.garvero.beautytalk.module.bean.ConfessionList;
import com.garvero.beautytalk.module.bean.CustomerHomeBean;
import com.garvero.beautytalk.module.bean.DynamicGiftBean;
import com.garvero.beautytalk.module.bean.DynamicLikeBean;
import com.garvero.beautytalk.module.bean.DynamicListenList;
import com.garvero.beautytalk.module.bean.DynamicNewsListBean;
import com.garvero.beautytalk.module.bean.DynamicReviewsBean;
import com.garvero.beautytalk.module.bean.DynamicReviewsEntity;
import com.garvero.beautytalk.module.bean.DynamicsEntity;
import com.garvero.beautytalk.module.bean.FansListInfo;
import com.garvero.beautytalk.module.bean.FollowListInfo;
import com.garvero.beautytalk.module.bean.HomeListBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.MessageLogBean;
import com.garvero.beautytalk.module.bean.NearListBean;
import com.garvero.beautytalk.module.bean.RandomListBean;
import com.garvero.beautytalk.module.bean.RankListBean;
import com.garvero.beautytalk.module.bean.RelationshipListBean;
import com.garvero.beautytalk.module.bean.TrendCustomerInfoBean;
import com.garvero.beautytalk.module.bean.TrendMsgBean;
import com.garvero.beautytalk.module.bean.VisitedBean;
import com.garvero.beautytalk.module.bean.WatchListBean;
import com.garvero.beautytalk.module.db.MarkName;
import com.garvero.beautytalk.ui.trend.module.TrendDetailData;
import com.garvero.beautytalk.ui.trend.module.TrendListData;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * Replaces nick names in server responses with the locally stored remark names.
 */
public class NickNameRemarkFunctions {

    /**
     * Mapper for the home list: for each entry in homeDataDtos it replaces nickName with the
     * stored remark for that entry's customerId. For example, if id 1001 has the stored remark
     * "Coach" and the server sent "Runner", the entry ends up showing "Coach". An entry whose id
     * has no stored record keeps "Runner".
     */
    public static Function<HttpResponse<HomeListBean>, HttpResponse<HomeListBean>> homeListRemarkMapper() {
        return new Function<HttpResponse<HomeListBean>, HttpResponse<HomeListBean>>() {
            @Override
            public HttpResponse<HomeListBean> apply(HttpResponse<HomeListBean> response) throws Exception {
                HomeListBean homeListBean = response.getData();
                // A missing payload or a non-zero code leaves nothing to rewrite. The response is
                // still returned unchanged, so the stream keeps flowing and the subscriber can
                // handle the error code itself.
                if (homeListBean != null && response.getCode() == 0) {
                    List<HomeListBean.HomeDataDtosBean> dataList = homeListBean.homeDataDtos;
                    // An absent or empty list skips the loop, and the response is returned as
                    // received.
                    if (dataList != null && dataList.size() > 0) {
                        for (HomeListBean.HomeDataDtosBean bean : dataList) {
                            String customerId = bean.customerId;
                            // queryMarkName yields null when no remark is stored for this id, and
                            // only a found record changes the entry. Each entry costs one database
                            // lookup, so a page of 20 entries issues 20 queries on whatever
                            // scheduler runs the map step.
                            MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                            if (markName != null) {
                                bean.nickName = markName.remark;
                            }
                        }
                    }
                }
                // The same response object that came in is returned, now edited in place, rather
                // than a copy.
                return response;
            }
        };
    }

    /**
     * Same in-place rewrite as the home list mapper, applied here to recommendAnchorList in the
     * random recommendation payload.
     */
    public static Function<HttpResponse<RandomListBean>, HttpResponse<RandomListBean>> randomListRemarkMapper() {
        return new Function<HttpResponse<RandomListBean>, HttpResponse<RandomListBean>>() {
            @Override
            public HttpResponse<RandomListBean> apply(HttpResponse<RandomListBean> response) throws Exception {
                RandomListBean randomListBean = response.getData();
                if (randomListBean != null && response.getCode() == 0) {
                    // Entries in this list are read directly inside the loop, so the list is
                    // expected to hold no null entries.
                    List<RandomListBean.HomeDataDtosBean> dataList = randomListBean.recommendAnchorList;
                    if (dataList != null && dataList.size() > 0) {
                        for (RandomListBean.HomeDataDtosBean bean : dataList) {
                            String customerId = bean.customerId;
                            MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                            if (markName != null) {
                                bean.nickName = markName.remark;
                            }
                        }
                    }
                }
                return response;
            }
        };
    }

    /**
     * Unlike the list mappers, this one does not read the id to look up from the payload. The
     * caller passes it in and the anonymous Function captures it, so it must be the id of the
     * customer this home response describes.
     */
    public static Function<HttpResponse<CustomerHomeBean>, HttpResponse<CustomerHomeBean>> customerHomeRemarkMapper(final String customerId) {
        return new Function<HttpResponse<CustomerHomeBean>, HttpResponse<CustomerHomeBean>>() {
            @Override
            public HttpResponse<CustomerHomeBean> apply(HttpResponse<CustomerHomeBean> response) throws Exception {
                CustomerHomeBean bean = response.getData();
                if (bean != null && response.getCode() == 0) {
                    // Only baseInfo is rewritten. It is dereferenced directly, so the server is
                    // expected to send it whenever data arrives with code 0.
                    MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                    if (markName != null) {
                        // The server's name is copied into orgNickName before nickName is
                        // overwritten. Swapping these two lines would put the remark in both
                        // fields and lose the original name that screens can fall back to.
                        bean.baseInfo.orgNickName = bean.baseInfo.nickName;
                        bean.baseInfo.nickName = markName.remark;
                    }
                }
                return response;
            }
        };
    }

    /**
     * Applies the remark rewrite to each entry in nearbyList of the nearby payload, one lookup per
     * entry.
     */
    public static Function<HttpResponse<NearListBean>, HttpResponse<NearListBean>> nearListRemarkMapper() {
        return new Function<HttpResponse<NearListBean>, HttpResponse<NearListBean>>() {
            @Override
            public HttpResponse<NearListBean> apply(HttpResponse<NearListBean> response) throws Exception {
                NearListBean nearListBean = response.getData();
                if (nearListBean != null && response.getCode() == 0) {
                    // A null or empty nearby list leaves the response as received.
                    List<NearListBean.NearBean> dataList = nearListBean.nearbyList;
                    if (dataList != null && dataList.size() > 0) {
                        for (NearListBean.NearBean bean : dataList) {
                            String customerId = bean.customerId;
                            MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                            if (markName != null) {
                                bean.nickName = markName.remark;
                            }
                        }
                    }
                }
                return response;
            }
        };
    }

    /**
     * Rewrites names in a page of dynamics in two levels. First it handles the author of each
     * dynamic, held in customerInfoDto, then the author of every review attached to that dynamic.
     * Both levels write the remark into nickName.
     */
    public static Function<HttpResponse<TrendListData>, HttpResponse<TrendListData>> trendListRemarkMapper() {
        return new Function<HttpResponse<TrendListData>, HttpResponse<TrendListData>>() {
            @Override
            public HttpResponse<TrendListData> apply(HttpResponse<TrendListData> response) throws Exception {
                TrendListData trendListData = response.getData();
                if (trendListData != null && response.getCode() == 0) {
                    List<DynamicsEntity> dataList = trendListData.dynamics;
                    if (dataList != null && dataList.size() > 0) {
                        for (DynamicsEntity bean : dataList) {
                            if (bean != null) {
                                // customerInfoDto is read without its own null check, so each
                                // non-null dynamic is expected to carry author info.
                                TrendCustomerInfoBean customerInfoBean = bean.customerInfoDto;
                                String customerId = customerInfoBean.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                if (markName != null) {
                                    customerInfoBean.nickName = markName.remark;
                                }
                            }

                            // Reviews are handled per dynamic, and each review's person is looked
                            // up separately. A reviewer who comments three times therefore causes
                            // three queries, and all three entries get the same remark.
                            List<DynamicReviewsEntity> dynamicReviewsEntityList = bean.dynamicReviews;
                            if (dynamicReviewsEntityList != null && dynamicReviewsEntityList.size() > 0) {
                                for (DynamicReviewsEntity dynamicReviewEntity : dynamicReviewsEntityList) {
                                    if (dynamicReviewEntity != null) {
                                        // A review without customerInfo is left as sent, and the
                                        // loop moves on to the next review.
                                        if (dynamicReviewEntity.customerInfo != null) {
                                            String customerId = dynamicReviewEntity.customerInfo.customerId;
                                            // The id is turned into its String form by
                                            // concatenation before the lookup.
                                            MarkName markName = GreenDaoManager.getInstance().queryMarkName("" + customerId);
                                            if (markName != null) {
                                                dynamicReviewEntity.customerInfo.nickName = markName.remark;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return response;
            }
        };
    }

    /**
     * Rewrites the single customerCommonViewDto of a chat dynamic payload; this payload has no
     * list to walk.
     */
    public static Function<HttpResponse<ChatDynamicBean>, HttpResponse<ChatDynamicBean>> chatDynamicRemarkMapper() {
        return new Function<HttpResponse<ChatDynamicBean>, HttpResponse<ChatDynamicBean>>() {
            @Override
            public HttpResponse<ChatDynamicBean> apply(HttpResponse<ChatDynamicBean> response) throws Exception {
                ChatDynamicBean bean = response.getData();
                if (bean != null && response.getCode() == 0) {
                    ChatDynamicBean.CustomerCommonViewDtoBean customerCommonViewDtoBean = bean.customerCommonViewDto;
                    if (customerCommonViewDtoBean != null) {
                        String customerId = customerCommonViewDtoBean.customerId;
                        MarkName markName = GreenDaoManager.getInstance().queryMarkName("" + customerId);
                        if (markName != null) {
                            customerCommonViewDtoBean.nickName = markName.remark;
                        }
                    }
                }
                return response;
            }
        };
    }

    /**
     * Rewrites two places in the watch payload: the top-level customerCommonViewDto, then the
     * customerCommonViewDto inside each beWatchDtoList entry. The two steps are independent, so a
     * missing top-level person does not stop the list from being processed.
     */
    public static Function<HttpResponse<WatchListBean>, HttpResponse<WatchListBean>> watchListRemarkMapper() {
        return new Function<HttpResponse<WatchListBean>, HttpResponse<WatchListBean>>() {
            @Override
            public HttpResponse<WatchListBean> apply(HttpResponse<WatchListBean> response) throws Exception {
                WatchListBean bean = response.getData();
                if (bean != null && response.getCode() == 0) {
                    WatchListBean.CustomerCommonViewDtoBean customerCommonViewDtoBean = bean.customerCommonViewDto;
                    if (customerCommonViewDtoBean != null) {
                        String customerId = customerCommonViewDtoBean.customerId;
                        MarkName markName = GreenDaoManager.getInstance().queryMarkName("" + customerId);
                        if (markName != null) {
                            customerCommonViewDtoBean.nickName = markName.remark;
                        }
                    }
                    // Only null is checked for this list; an empty list simply runs the loop zero
                    // times.
                    List<WatchListBean.BeWatchDtoListBean> beWatchDtoListBeans = bean.beWatchDtoList;
                    if (beWatchDtoListBeans != null) {
                        for (WatchListBean.BeWatchDtoListBean beanx : beWatchDtoListBeans) {
                            // An entry that is null or lacks a customerCommonViewDto is skipped
                            // rather than ending the loop.
                            if (beanx != null && beanx.customerCommonViewDto != null) {
                                String customerId = beanx.customerCommonViewDto.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName("" + customerId);
                                if (markName != null) {
                                    beanx.customerCommonViewDto.nickName = markName.remark;
                                }
                            }
                        }
                    }
                }
                return response;
            }
        };
    }

    /**
     * Same two-level rewrite as the watch mapper, here over the confession payload's own
     * customerCommonViewDto and each beLoveDtoList entry.
     */
    public static Function<HttpResponse<ConfessionList>, HttpResponse<ConfessionList>> confessionListRemarkMapper() {
        return new Function<HttpResponse<ConfessionList>, HttpResponse<ConfessionList>>() {
            @Override
            public HttpResponse<ConfessionList> apply(HttpResponse<ConfessionList> response) throws Exception {
                ConfessionList bean = response.getData();
                if (bean != null && response.getCode() == 0) {
                    ConfessionList.CustomerCommonViewDtoBean customerCommonViewDtoBean = bean.customerCommonViewDto;
                    if (customerCommonViewDtoBean != null) {
                        String customerId = customerCommonViewDtoBean.customerId;
                        MarkName markName = GreenDaoManager.getInstance().queryMarkName("" + customerId);
                        if (markName != null) {
                            customerCommonViewDtoBean.nickName = markName.remark;
                        }
                    }
                    // The nested person for each entry is again in customerCommonViewDto, and each
                    // entry is looked up on its own.
                    List<ConfessionList.BeLoveDtoListBean> beLoveDtoListBeans = bean.beLoveDtoList;
                    if (beLoveDtoListBeans != null) {
                        for (ConfessionList.BeLoveDtoListBean beanx : beLoveDtoListBeans) {
                            if (beanx != null && beanx.customerCommonViewDto != null) {
                                String customerId = beanx.customerCommonViewDto.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName("" + customerId);
                                if (markName != null) {
                                    beanx.customerCommonViewDto.nickName = markName.remark;
                                }
                            }
                        }
                    }
                }
                return response;
            }
        };
    }

    /**
     * Rewrites the rank payload's customer entry first, then each row in list, each with its own
     * lookup.
     */
    public static Function<HttpResponse<RankListBean>, HttpResponse<RankListBean>> rankListRemarkMapper() {
        return new Function<HttpResponse<RankListBean>, HttpResponse<RankListBean>>() {
            @Override
            public HttpResponse<RankListBean> apply(HttpResponse<RankListBean> response) throws Exception {
                RankListBean rankListBean = response.getData();
                if (rankListBean != null && response.getCode() == 0) {
                    RankListBean.CustomerEntity customerEntity = rankListBean.customer;
                    if (customerEntity != null) {
                        String customerId = customerEntity.customerId;
                        MarkName markName = GreenDaoManager.getInstance().queryMarkName("" + customerId);
                        if (markName != null) {
                            customerEntity.nickName = markName.remark;
                        }
                    }
                    // Rows are dereferenced directly, so list is expected to contain no null rows.
                    List<RankListBean.ListEntity> dataList = rankListBean.list;
                    if (dataList != null) {
                        // The loop variable's name differs from the one used for the customer
                        // entry, but both paths write the remark into nickName the same way.
                        for (RankListBean.ListEntity beanx : dataList) {
                            String customerId = beanx.customerId;
                            MarkName markName = GreenDaoManager.getInstance().queryMarkName("" + customerId);
                            if (markName != null) {
                                beanx.nickName = markName.remark;
                            }
                        }
                    }
                }
                return response;
            }
        };
    }


    /**
     * 最近访问
     */
    public static Function<HttpResponse<VisitedBean>, HttpResponse<VisitedBean>> visitedRemarkMapper() {
        // Rewrites nickName on each entry of the visitors list, keyed by the entry's customerId.
        return new Function<HttpResponse<VisitedBean>, HttpResponse<VisitedBean>>() {
            @Override
            public HttpResponse<VisitedBean> apply(HttpResponse<VisitedBean> response) throws Exception {
                VisitedBean bean = response.getData();
                if (bean != null && response.getCode() == 0) {
                    // A null list is skipped. Rows are read without a per-row null check, so the
                    // list is expected to hold no null rows.
                    List<VisitedBean.DataBean> dataBeanList = bean.list;
                    if (dataBeanList != null) {
                        for (VisitedBean.DataBean dataBean : dataBeanList) {
                            String customerId = dataBean.customerId;
                            MarkName markName = GreenDaoManager.getInstance().queryMarkName("" + customerId);
                            if (markName != null) {
                                dataBean.nickName = markName.remark;
                            }
                        }
                    }

                }
                return response;
            }
        };
    }


    /**
     * 动态评论列表处理
     */
    public static Function<HttpResponse<DynamicReviewsBean>, HttpResponse<DynamicReviewsBean>> dynamicReviewsRemarkMapper() {
        // Rewrites the commenter of each review in dynamicReviewDtos. Only customerInfo is handled
        // here; dynamicReviewsInteractiveRemarkMapper also covers interactiveCustomerInfo, but it
        // works on bare payloads.
        return new Function<HttpResponse<DynamicReviewsBean>, HttpResponse<DynamicReviewsBean>>() {
            @Override
            public HttpResponse<DynamicReviewsBean> apply(HttpResponse<DynamicReviewsBean> response) throws Exception {
                DynamicReviewsBean dynamicReviewsBean = response.getData();
                if (dynamicReviewsBean != null && response.getCode() == 0) {
                    List<DynamicReviewsEntity> dynamicReviewDtos = dynamicReviewsBean.dynamicReviewDtos;
                    if (dynamicReviewDtos != null && dynamicReviewDtos.size() > 0) {
                        for (DynamicReviewsEntity bean : dynamicReviewDtos) {
                            // Each review entry is dereferenced directly, while a missing
                            // customerInfo on it is tolerated.
                            TrendCustomerInfoBean customerInfoBean = bean.customerInfo;
                            if (customerInfoBean != null) {
                                String customerId = customerInfoBean.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                if (markName != null) {
                                    customerInfoBean.nickName = markName.remark;
                                }
                            }
                        }
                    }
                }
                return response;
            }
        };
    }

    /**
     * 动态礼物列表处理
     */
    public static Function<HttpResponse<DynamicGiftBean>, HttpResponse<DynamicGiftBean>> dynamicGiftRemarkMapper() {
        // Rewrites the sender of each gift in dynamicGiftResList. The sender is read from the
        // customerInfo of each DynamicGiftsEntity.
        return new Function<HttpResponse<DynamicGiftBean>, HttpResponse<DynamicGiftBean>>() {
            @Override
            public HttpResponse<DynamicGiftBean> apply(HttpResponse<DynamicGiftBean> response) throws Exception {
                DynamicGiftBean dynamicGiftBean = response.getData();
                if (dynamicGiftBean != null && response.getCode() == 0) {
                    List<TrendDetailData.DynamicGiftsEntity> dynamicGiftsEntities = dynamicGiftBean.dynamicGiftResList;
                    if (dynamicGiftsEntities != null && dynamicGiftsEntities.size() > 0) {
                        for (TrendDetailData.DynamicGiftsEntity bean : dynamicGiftsEntities) {
                            // A gift entry with no customerInfo is passed over, and the remaining
                            // gifts are still processed.
                            TrendCustomerInfoBean customerInfoBean = bean.customerInfo;
                            if (customerInfoBean != null) {
                                String customerId = customerInfoBean.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                if (markName != null) {
                                    customerInfoBean.nickName = markName.remark;
                                }
                            }
                        }
                    }
                }
                return response;
            }
        };
    }

    /**
     * 动态点赞列表处理
     */
    public static Function<HttpResponse<DynamicLikeBean>, HttpResponse<DynamicLikeBean>> dynamicLikeRemarkMapper() {
        // Rewrites the liker of each item in dynamicLikeItemList. On these entries the person sits
        // in customerInfoDtoLike, not customerInfo.
        return new Function<HttpResponse<DynamicLikeBean>, HttpResponse<DynamicLikeBean>>() {
            @Override
            public HttpResponse<DynamicLikeBean> apply(HttpResponse<DynamicLikeBean> response) throws Exception {
                DynamicLikeBean dynamicLikeBean = response.getData();
                if (dynamicLikeBean != null && response.getCode() == 0) {
                    // The same item type appears in dynamicLikeItems of the detail payload, which
                    // trendDetailRemarkMapper handles in the same way.
                    List<TrendDetailData.DynamicLikeItemsEntity> dynamicLikeItems = dynamicLikeBean.dynamicLikeItemList;
                    if (dynamicLikeItems != null && dynamicLikeItems.size() > 0) {
                        for (TrendDetailData.DynamicLikeItemsEntity bean : dynamicLikeItems) {
                            TrendCustomerInfoBean customerInfoBean = bean.customerInfoDtoLike;
                            if (customerInfoBean != null) {
                                String customerId = customerInfoBean.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                if (markName != null) {
                                    customerInfoBean.nickName = markName.remark;
                                }
                            }
                        }
                    }
                }
                return response;
            }
        };
    }

    /**
     * 视频通话记录
     */
    public static Function<HttpResponse<MessageLogBean>, HttpResponse<MessageLogBean>> messageLogRemarkMapper() {
        // Each record's person is in customerCommonViewDto, and a record without one is skipped.
        // The remark replaces nickName on that nested object only.
        return new Function<HttpResponse<MessageLogBean>, HttpResponse<MessageLogBean>>() {
            @Override
            public HttpResponse<MessageLogBean> apply(HttpResponse<MessageLogBean> response) throws Exception {
                MessageLogBean messageLogBean = response.getData();
                if (messageLogBean != null && response.getCode() == 0) {
                    List<MessageLogBean.DataBean> dataBeanList = messageLogBean.videoCallRecordList;
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        for (MessageLogBean.DataBean bean : dataBeanList) {
                            MessageLogBean.CustomerDto customerDto = bean.customerCommonViewDto;
                            if (customerDto != null) {
                                // Concatenation turns the id into a String whatever type
                                // CustomerDto declares for customerId, matching the String key
                                // used for every other lookup here.
                                String customerId = "" + customerDto.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                if (markName != null) {
                                    customerDto.nickName = markName.remark;
                                }
                            }
                        }
                    }
                }
                return response;
            }
        };
    }

    /**
     * 关注列表
     */
    public static Function<HttpResponse<FollowListInfo>, HttpResponse<FollowListInfo>> followListRemarkMapper() {
        // Rewrites both lists of the follow payload, followList and then followTopList, with the
        // same loop body. A person present in both lists is looked up twice, and both entries get
        // the remark.
        return new Function<HttpResponse<FollowListInfo>, HttpResponse<FollowListInfo>>() {
            @Override
            public HttpResponse<FollowListInfo> apply(HttpResponse<FollowListInfo> response) throws Exception {
                FollowListInfo followListInfo = response.getData();
                if (followListInfo != null && response.getCode() == 0) {
                    List<RelationshipListBean> followList = followListInfo.followList;
                    // Both lists are read before either is processed; each list has its own null
                    // and empty check, so one missing list does not affect the other.
                    List<RelationshipListBean> followListTop = followListInfo.followTopList;
                    if (followList != null && followList.size() > 0) {
                        for (RelationshipListBean bean : followList) {
                            if (bean != null) {
                                String customerId = "" + bean.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                if (markName != null) {
                                    bean.nickName = markName.remark;
                                }
                            }
                        }

                    }
                    if (followListTop != null && followListTop.size() > 0) {
                        for (RelationshipListBean bean : followListTop) {
                            if (bean != null) {
                                String customerId = "" + bean.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                if (markName != null) {
                                    bean.nickName = markName.remark;
                                }
                            }
                        }
                    }
                }
                return response;
            }
        };
    }

    /**
     * Same two-list rewrite as the follow mapper, over fansList and fansTopList. The local names
     * say follow but hold the fans lists.
     */
    public static Function<HttpResponse<FansListInfo>, HttpResponse<FansListInfo>> fansListRemarkMapper() {
        return new Function<HttpResponse<FansListInfo>, HttpResponse<FansListInfo>>() {
            @Override
            public HttpResponse<FansListInfo> apply(HttpResponse<FansListInfo> response) throws Exception {
                FansListInfo fansListInfo = response.getData();
                if (fansListInfo != null && response.getCode() == 0) {
                    List<com.garvero.beautytalk.module.bean.RelationshipListBean> followList = fansListInfo.fansList;
                    List<com.garvero.beautytalk.module.bean.RelationshipListBean> followListTop = fansListInfo.fansTopList;
                    // Null entries inside either list are skipped one by one rather than stopping
                    // the rewrite.
                    if (followList != null && followList.size() > 0) {
                        for (RelationshipListBean bean : followList) {
                            if (bean != null) {
                                String customerId = "" + bean.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                if (markName != null) {
                                    bean.nickName = markName.remark;
                                }
                            }
                        }

                    }
                    if (followListTop != null && followListTop.size() > 0) {
                        for (RelationshipListBean bean : followListTop) {
                            if (bean != null) {
                                String customerId = "" + bean.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                if (markName != null) {
                                    bean.nickName = markName.remark;
                                }
                            }
                        }
                    }
                }
                return response;
            }
        };
    }

    /**
     * Rewrites each entry of the single blackList. The local name followList holds that list.
     */
    public static Function<HttpResponse<BlackListInfo>, HttpResponse<BlackListInfo>> blackListRemarkMapper() {
        return new Function<HttpResponse<BlackListInfo>, HttpResponse<BlackListInfo>>() {
            @Override
            public HttpResponse<BlackListInfo> apply(HttpResponse<BlackListInfo> response) throws Exception {
                BlackListInfo blackListInfo = response.getData();
                if (blackListInfo != null && response.getCode() == 0) {
                    List<RelationshipListBean> followList = blackListInfo.blackList;
                    if (followList != null && followList.size() > 0) {
                        for (RelationshipListBean bean : followList) {
                            if (bean != null) {
                                String customerId = "" + bean.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                if (markName != null) {
                                    bean.nickName = markName.remark;
                                }
                            }
                        }

                    }
                }
                return response;
            }
        };
    }

    /**
     * Bare-payload mapper for a page of dynamics that hands each dynamic and its author to
     * applyRemarkToDynamic. It has no HttpResponse or code check. Unlike trendListRemarkMapper, it
     * gives the author the remark in a separate remark field rather than in nickName.
     */
    @NonNull
    public static Function<TrendListData, TrendListData> dynamicsRemarkMapper() {
        return new Function<TrendListData, TrendListData>() {
            @Override
            public TrendListData apply(TrendListData trendListData) {
                // A null payload skips all work and is returned as it came.
                if (trendListData != null) {
                    List<DynamicsEntity> dataList = trendListData.dynamics;
                    if (dataList != null) {
                        for (DynamicsEntity bean : dataList) {
                            // The author is passed as a separate argument, so the helper can
                            // handle a missing author and still process that dynamic's reviews.
                            applyRemarkToDynamic(bean, bean.customerInfoDto);
                        }
                    }
                }
                return trendListData;
            }
        };
    }


    /**
     * Applies stored remarks to one dynamic. The author's remark goes into remark, leaving
     * nickName as sent, while each reviewer and each reply target has nickName replaced. The
     * dynamic itself must be non-null because dynamicReviews is read from it directly; only the
     * author and the review entries are null-checked.
     */
    private static void applyRemarkToDynamic(DynamicsEntity dynamicsEntity, TrendCustomerInfoBean trendCustomerInfoBean) {
        if (trendCustomerInfoBean != null) {
            String customerId = trendCustomerInfoBean.customerId;
            MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
            if (markName != null) {
                // Writing to remark instead of nickName keeps the server name available next to
                // the remark for the author of the dynamic.
                trendCustomerInfoBean.remark = markName.remark;
            }
        }
        // Reviews are processed even when the author was null or had no stored remark.
        List<DynamicReviewsEntity> reviewsEntities = dynamicsEntity.dynamicReviews;
        if (reviewsEntities != null) {
            for (DynamicReviewsEntity trendReviewsEntity : reviewsEntities) {
                if (trendReviewsEntity != null) {
                    TrendCustomerInfoBean trendCustomerInfo = trendReviewsEntity.customerInfo;
                    if (trendCustomerInfo != null) {
                        String customerId = trendCustomerInfo.customerId;
                        MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                        if (markName != null) {
                            trendCustomerInfo.nickName = markName.remark;
                        }
                    }
                    // interactiveCustomerInfo is looked up independently of the reviewer. If both
                    // people have stored remarks, both names in the same review change; if only
                    // one does, only that name changes.
                    TrendCustomerInfoBean interactiveCustomerInfo = trendReviewsEntity.interactiveCustomerInfo;
                    if (interactiveCustomerInfo != null) {// 回复他人时
                        String customerId = interactiveCustomerInfo.customerId;
                        MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                        if (markName != null) {
                            interactiveCustomerInfo.nickName = markName.remark;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rewrites the listener of each entry in dynamicVoiceListenList on the bare listen-list
     * payload. A null payload, a null list, null entries and entries without customerInfo all pass
     * through untouched.
     */
    public static Function<DynamicListenList, DynamicListenList> dynamicListenListRemarkMapper() {
        return new Function<DynamicListenList, DynamicListenList>() {
            @Override
            public DynamicListenList apply(DynamicListenList list) throws Exception {
                if (list != null) {
                    List<TrendDetailData.DynamicListenItemsEntity> dynamicVoiceListenList = list.dynamicVoiceListenList;
                    if (dynamicVoiceListenList != null) {
                        for (TrendDetailData.DynamicListenItemsEntity itemsEntity : dynamicVoiceListenList) {
                            if (itemsEntity != null) {
                                TrendCustomerInfoBean trendCustomerInfoBean = itemsEntity.customerInfo;
                                if (trendCustomerInfoBean != null) {
                                    String customerId = trendCustomerInfoBean.customerId;
                                    MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                    if (markName != null) {
                                        // The remark replaces nickName directly here; listeners
                                        // get no separate remark field.
                                        trendCustomerInfoBean.nickName = markName.remark;
                                    }
                                }
                            }
                        }
                    }
                }
                return list;
            }
        };
    }

    /**
     * Rewrites both people in every review of a bare reviews payload: the reviewer in customerInfo
     * and, when present, the person replied to in interactiveCustomerInfo. Each uses its own
     * lookup, so a review between two people who both have remarks ends up with both names
     * replaced.
     */
    public static Function<DynamicReviewsBean, DynamicReviewsBean> dynamicReviewsInteractiveRemarkMapper() {
        return new Function<DynamicReviewsBean, DynamicReviewsBean>() {
            @Override
            public DynamicReviewsBean apply(DynamicReviewsBean dynamicReviewsBean) throws Exception {
                if (dynamicReviewsBean != null) {
                    // Unlike dynamicReviewsRemarkMapper, this one needs no size check: a null list
                    // is skipped and an empty one loops zero times.
                    List<DynamicReviewsEntity> dynamicReviewDtos = dynamicReviewsBean.dynamicReviewDtos;
                    if (dynamicReviewDtos != null) {
                        for (DynamicReviewsEntity itemsEntity : dynamicReviewDtos) {
                            if (itemsEntity != null) {
                                TrendCustomerInfoBean customerInfoBean = itemsEntity.customerInfo;// 回复自己时
                                if (customerInfoBean != null) {
                                    String customerId = customerInfoBean.customerId;
                                    MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                    if (markName != null) {
                                        customerInfoBean.nickName = markName.remark;
                                    }
                                }
                                // This is looked up even when the reviewer above had no remark,
                                // because the two people are unrelated lookups.
                                TrendCustomerInfoBean interactiveCustomerInfo = itemsEntity.interactiveCustomerInfo;
                                if (interactiveCustomerInfo != null) {
                                    String customerId = interactiveCustomerInfo.customerId;
                                    MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                    if (markName != null) {
                                        interactiveCustomerInfo.nickName = markName.remark;
                                    }
                                }
                            }
                        }
                    }
                }
                return dynamicReviewsBean;
            }
        };
    }

    /**
     * Rewrites every person in a dynamic's detail payload in four independent passes: the author,
     * gift senders, likers and reviews. As in applyRemarkToDynamic, the author's remark goes into
     * the remark field, while everyone else has nickName overwritten.
     */
    public static Function<TrendDetailData, TrendDetailData> trendDetailRemarkMapper() {
        return new Function<TrendDetailData, TrendDetailData>() {
            @Override
            public TrendDetailData apply(TrendDetailData trendDetailData) throws Exception {
                if (trendDetailData != null) {
                    // The author being null skips only this first pass; the gift, like and review
                    // passes still run.
                    TrendCustomerInfoBean trendCustomerInfoBean = trendDetailData.customerInfoDto;
                    if (trendCustomerInfoBean != null) {
                        String customerId = trendCustomerInfoBean.customerId;
                        MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                        if (markName != null) {
                            trendCustomerInfoBean.remark = markName.remark;
                        }
                    }
                    // Gift senders come from dynamicGifts here, using the same entity type the
                    // gift list mapper walks.
                    List<TrendDetailData.DynamicGiftsEntity> dynamicGifts = trendDetailData.dynamicGifts;
                    if (dynamicGifts != null) {
                        for (TrendDetailData.DynamicGiftsEntity itemsEntity : dynamicGifts) {
                            if (itemsEntity != null) {
                                TrendCustomerInfoBean trendCustomerInfo = itemsEntity.customerInfo;
                                if (trendCustomerInfo != null) {
                                    String customerId = trendCustomerInfo.customerId;
                                    MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                    if (markName != null) {
                                        trendCustomerInfo.nickName = markName.remark;
                                    }
                                }
                            }
                        }
                    }

                    // Likers again sit in customerInfoDtoLike, matching dynamicLikeItemList in the
                    // like list mapper.
                    List<TrendDetailData.DynamicLikeItemsEntity> dynamicLikeItems = trendDetailData.dynamicLikeItems;
                    if (dynamicLikeItems != null) {
                        for (TrendDetailData.DynamicLikeItemsEntity bean : dynamicLikeItems) {
                            if (bean != null) {
                                TrendCustomerInfoBean customerInfoBean = bean.customerInfoDtoLike;
                                if (customerInfoBean != null) {
                                    String customerId = customerInfoBean.customerId;
                                    MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                    if (markName != null) {
                                        customerInfoBean.nickName = markName.remark;
                                    }
                                }
                            }
                        }
                    }

                    // For each review the reply target is handled before the reviewer. The two
                    // lookups are independent, so the order does not change the result.
                    List<DynamicReviewsEntity> dynamicReviewDtos = trendDetailData.dynamicReviews;
                    if (dynamicReviewDtos != null) {
                        for (DynamicReviewsEntity trendReviewsEntity : dynamicReviewDtos) {
                            if (trendReviewsEntity != null) {
                                TrendCustomerInfoBean interactiveCustomerInfo = trendReviewsEntity.interactiveCustomerInfo;
                                if (interactiveCustomerInfo != null) {// 回复他人时
                                    String customerId = interactiveCustomerInfo.customerId;
                                    MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId + "");
                                    if (markName != null) {
                                        interactiveCustomerInfo.nickName = markName.remark;
                                    }
                                }

                                if (trendReviewsEntity.customerInfo != null) {// 回复自己时
                                    String customerId = trendReviewsEntity.customerInfo.customerId;
                                    MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId + "");
                                    if (markName != null) {
                                        trendReviewsEntity.customerInfo.nickName = markName.remark;
                                    }
                                }
                            }
                        }
                    }
                }
                return trendDetailData;
            }
        };
    }


    /**
     * Rewrites the person on each item of dynamicNewsItemDtoList. Unlike most entries handled
     * here, TrendMsgBean holds customerId and nickName directly rather than in a nested customer
     * object.
     */
    public static Function<DynamicNewsListBean, DynamicNewsListBean> dynamicNewsRemarkMapper() {
        return new Function<DynamicNewsListBean, DynamicNewsListBean>() {
            @Override
            public DynamicNewsListBean apply(DynamicNewsListBean dynamicNewsListBean) throws Exception {

                if (dynamicNewsListBean != null) {
                    List<TrendMsgBean> dynamicNewsItemDtoList = dynamicNewsListBean.dynamicNewsItemDtoList;
                    // A null list or null items are skipped, and items without a stored remark
                    // keep the server's name.
                    if (dynamicNewsItemDtoList != null) {
                        for (TrendMsgBean trendMsgBean : dynamicNewsItemDtoList) {
                            if (trendMsgBean != null) {
                                String customerId = trendMsgBean.customerId;
                                MarkName markName = GreenDaoManager.getInstance().queryMarkName(customerId);
                                if (markName != null) {
                                    trendMsgBean.nickName = markName.remark;
                                }
                            }
                        }
                    }
                }
                // Returns the same payload object, edited in place.
                return dynamicNewsListBean;
            }
        };
    }
}
