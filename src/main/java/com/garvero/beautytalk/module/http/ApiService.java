/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method maps one path and
 * its arguments to a request, and returns a Flowable that runs the call when subscribed. Every
 * method except fetchPage decodes its reply into HttpResponse with a typed payload, so one
 * converter and one wrapper serve them all. fetchPage hands back the raw body, which the caller
 * must read or close to release the connection. The methods hold no state. Arguments travel as
 * query strings, form fields or a serialized body.
 */
package com.garvero.beautytalk.module.http;

import com.garvero.beautytalk.module.bean.AccountBindInfo;
import com.garvero.beautytalk.module.bean.AccusationConfigBean;
import com.garvero.beautytalk.module.bean.ApplyGoddessBean;
import com.garvero.beautytalk.module.bean.BankListBean;
import com.garvero.beautytalk.module.bean.BannerListBean;
import com.garvero.beautytalk.module.bean.BegCallBean;
import com.garvero.beautytalk.module.bean.BegCallHomeBean;
import com.garvero.beautytalk.module.bean.BillListBean;
import com.garvero.beautytalk.module.bean.BindMobileBean;
import com.garvero.beautytalk.module.bean.BindThirdAccountBean;
import com.garvero.beautytalk.module.bean.BlackListInfo;
import com.garvero.beautytalk.module.bean.CashAlipayResponse;
import com.garvero.beautytalk.module.bean.CashSuccessResponse;
import com.garvero.beautytalk.module.bean.ChangePwdBean;
import com.garvero.beautytalk.module.bean.ChanneGetBean;
import com.garvero.beautytalk.module.bean.ChannelKeyBean;
import com.garvero.beautytalk.module.bean.ChatConfigBean;
import com.garvero.beautytalk.module.bean.ChatDynamicBean;
import com.garvero.beautytalk.module.bean.CheckBean;
import com.garvero.beautytalk.module.bean.CheckImReq;
import com.garvero.beautytalk.module.bean.CheckImResult;
import com.garvero.beautytalk.module.bean.CheckPhoneBean;
import com.garvero.beautytalk.module.bean.CheckPwdBean;
import com.garvero.beautytalk.module.bean.CheckResultBean;
import com.garvero.beautytalk.module.bean.CheckUrlBean;
import com.garvero.beautytalk.module.bean.CheckVideoBean;
import com.garvero.beautytalk.module.bean.CommodityListBean;
import com.garvero.beautytalk.module.bean.ConfessionList;
import com.garvero.beautytalk.module.bean.CustomerCenterBean;
import com.garvero.beautytalk.module.bean.CustomerExtInfoBean;
import com.garvero.beautytalk.module.bean.CustomerFeedbackDto;
import com.garvero.beautytalk.module.bean.CustomerHomeBean;
import com.garvero.beautytalk.module.bean.CustomerInfoAnchor;
import com.garvero.beautytalk.module.bean.CustomerInfoAuthentication;
import com.garvero.beautytalk.module.bean.CustomerInfoUpdateDto;
import com.garvero.beautytalk.module.bean.CustomerPermissionBean;
import com.garvero.beautytalk.module.bean.DoReportBean;
import com.garvero.beautytalk.module.bean.DynamicAudioIsPay;
import com.garvero.beautytalk.module.bean.DynamicGiftBean;
import com.garvero.beautytalk.module.bean.DynamicLikeBean;
import com.garvero.beautytalk.module.bean.DynamicListenList;
import com.garvero.beautytalk.module.bean.DynamicListenerBean;
import com.garvero.beautytalk.module.bean.DynamicNewsListBean;
import com.garvero.beautytalk.module.bean.DynamicNewsNumberBean;
import com.garvero.beautytalk.module.bean.DynamicNoticeBorad;
import com.garvero.beautytalk.module.bean.DynamicPageView;
import com.garvero.beautytalk.module.bean.DynamicPrepareBean;
import com.garvero.beautytalk.module.bean.DynamicReviewsBean;
import com.garvero.beautytalk.module.bean.DynamicShareBean;
import com.garvero.beautytalk.module.bean.DynamicShareSuccess;
import com.garvero.beautytalk.module.bean.EarnCheats;
import com.garvero.beautytalk.module.bean.ExistFileBean;
import com.garvero.beautytalk.module.bean.FansListInfo;
import com.garvero.beautytalk.module.bean.FeedBackBean;
import com.garvero.beautytalk.module.bean.FilterWords;
import com.garvero.beautytalk.module.bean.FollowListInfo;
import com.garvero.beautytalk.module.bean.ForgetPwdBean;
import com.garvero.beautytalk.module.bean.GenerateCertifyBean;
import com.garvero.beautytalk.module.bean.GetCodeBean;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.module.bean.GiftChatBean;
import com.garvero.beautytalk.module.bean.GrabCallListBean;
import com.garvero.beautytalk.module.bean.GreenWebBean;
import com.garvero.beautytalk.module.bean.GroupIMListBean;
import com.garvero.beautytalk.module.bean.GroupImTips;
import com.garvero.beautytalk.module.bean.HomeListBean;
import com.garvero.beautytalk.module.bean.HotDynamicList;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.InitBean;
import com.garvero.beautytalk.module.bean.InitCustomerInfoBean;
import com.garvero.beautytalk.module.bean.InitCustomerInfoRequest;
import com.garvero.beautytalk.module.bean.InitPromptBean;
import com.garvero.beautytalk.module.bean.LastLoginBean;
import com.garvero.beautytalk.module.bean.LoginBean;
import com.garvero.beautytalk.module.bean.MainRankBannerBean;
import com.garvero.beautytalk.module.bean.MarNameList;
import com.garvero.beautytalk.module.bean.MarkInfoList;
import com.garvero.beautytalk.module.bean.MarkResult;
import com.garvero.beautytalk.module.bean.MessageLogBean;
import com.garvero.beautytalk.module.bean.MusicBgListBean;
import com.garvero.beautytalk.module.bean.NearListBean;
import com.garvero.beautytalk.module.bean.NewConfessionNumberBean;
import com.garvero.beautytalk.module.bean.NewWatchNumberBean;
import com.garvero.beautytalk.module.bean.NormalCertify;
import com.garvero.beautytalk.module.bean.NormalCertifyRequest;
import com.garvero.beautytalk.module.bean.NoticeGift;
import com.garvero.beautytalk.module.bean.OrderBean;
import com.garvero.beautytalk.module.bean.OrderDetailBean;
import com.garvero.beautytalk.module.bean.OssTokenBean;
import com.garvero.beautytalk.module.bean.OtherShareUrlBean;
import com.garvero.beautytalk.module.bean.PatchBean;
import com.garvero.beautytalk.module.bean.PayConfigBean;
import com.garvero.beautytalk.module.bean.PosterInfo;
import com.garvero.beautytalk.module.bean.PrivateInfoBean;
import com.garvero.beautytalk.module.bean.PromptCopyBean;
import com.garvero.beautytalk.module.bean.RandomListBean;
import com.garvero.beautytalk.module.bean.RankListBean;
import com.garvero.beautytalk.module.bean.RealVerifiedBean;
import com.garvero.beautytalk.module.bean.ReceiveGiftBean;
import com.garvero.beautytalk.module.bean.RecordListBean;
import com.garvero.beautytalk.module.bean.RegisterRequest;
import com.garvero.beautytalk.module.bean.SearchFriendBean;
import com.garvero.beautytalk.module.bean.SearchKeyWord;
import com.garvero.beautytalk.module.bean.SecrecySettingBean;
import com.garvero.beautytalk.module.bean.TapeChatBean;
import com.garvero.beautytalk.module.bean.TeenStatusBean;
import com.garvero.beautytalk.module.bean.TokenBean;
import com.garvero.beautytalk.module.bean.TopicDetailBean;
import com.garvero.beautytalk.module.bean.TopicListBean;
import com.garvero.beautytalk.module.bean.TopicRecommendBean;
import com.garvero.beautytalk.module.bean.TrendKeyWord;
import com.garvero.beautytalk.module.bean.UpdateBean;
import com.garvero.beautytalk.module.bean.UpdateUserInfo;
import com.garvero.beautytalk.module.bean.UserIMBeanOut;
import com.garvero.beautytalk.module.bean.VideoFeeBean;
import com.garvero.beautytalk.module.bean.VisitCountBean;
import com.garvero.beautytalk.module.bean.VisitedBean;
import com.garvero.beautytalk.module.bean.WatchListBean;
import com.garvero.beautytalk.module.bean.WxOrderBean;
import com.garvero.beautytalk.module.bean.ZmCertifyCallback;
import com.garvero.beautytalk.module.bean.ZmCertifyCallbackRequest;
import com.garvero.beautytalk.ui.share.module.RankResponseData;
import com.garvero.beautytalk.ui.share.module.RewardResponseData;
import com.garvero.beautytalk.ui.share.module.ShareBean;
import com.garvero.beautytalk.ui.share.module.ShareUrlData;
import com.garvero.beautytalk.ui.trend.module.DynamicDto;
import com.garvero.beautytalk.ui.trend.module.DynamicGiftDto;
import com.garvero.beautytalk.ui.trend.module.DynamicReviewDto;
import com.garvero.beautytalk.ui.trend.module.TrendDetailData;
import com.garvero.beautytalk.ui.trend.module.TrendLikeResponse;
import com.garvero.beautytalk.ui.trend.module.TrendListData;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 接口请求
 */
public interface ApiService {

    /**
     * The Flowable emits one decoded HttpResponse and completes. A reply with a status outside 2xx
     * becomes an HttpException in onError, and a network failure becomes an IOException, so
     * subscribers must handle onError for each call.
     */
    @GET("customer/applyGoddess")
    Flowable<HttpResponse<ApplyGoddessBean>> getApplyGoddess();

    /**
     * The wrapper is used here without a type argument, so any payload in the reply reaches the
     * caller untyped.
     */
    @GET("customer/confirm/applyGoddess")
    Flowable<HttpResponse> confirmApplyGoddess();

    @GET("app/initPrompt")
    Flowable<HttpResponse<InitPromptBean>> getInitPrompt();

    /**
     * HttpResponse<Object> appears wherever the caller needs no typed payload. Whatever data comes
     * back is decoded into the generic structure that the registered converter builds for Object.
     */
    @GET("app/applyForGod")
    Flowable<HttpResponse<Object>> applyForGod();

    @GET("juvenile/status")
    Flowable<HttpResponse<TeenStatusBean>> getJuvenileStatus();

    @GET("juvenile/sendSmsCode")
    Flowable<HttpResponse<Object>> sendJuvenileSmsCode(@Query("mobile") String mobile);

    /**
     * Retrofit percent-encodes each value before adding it to the query. A '+' or a space in the
     * mobile number therefore arrives as written and is not read as a separator.
     */
    @GET("juvenile/forgetPassword")
    Flowable<HttpResponse<ForgetPwdBean>> forgetJuvenilePassword(@Query("mobile") String mobile, @Query("smsCode") String smsCode);

    /**
     * turnOnJuvenile and turnOffJuvenile differ only in their path; both send the single password
     * query parameter.
     */
    @GET("juvenile/turnOn")
    Flowable<HttpResponse<Object>> turnOnJuvenile(@Query("password") String password);

    @GET("juvenile/turnOff")
    Flowable<HttpResponse<Object>> turnOffJuvenile(@Query("password") String password);

    @GET("customer/getPrivateInfo")
    Flowable<HttpResponse<PrivateInfoBean>> getPrivateInfo();

    @GET("customer/getAccountBindingInfo")
    Flowable<HttpResponse<AccountBindInfo>> getAccountBindingInfo(@Query("customerId") String customerId);

    /**
     * The POST has no parameters, so Retrofit sends an empty request body; the HTTP method needs a
     * body even when there is nothing to send.
     */
    @POST("customer/privateInfo")
    Flowable<HttpResponse<SecrecySettingBean>> submitPrivateInfo();

    /**
     * The payload is declared as List<GiftBean>. The converter therefore decodes a JSON array in
     * the data part straight into the list, with no holder bean.
     */
    @GET("app/getGifts")
    Flowable<HttpResponse<List<GiftBean>>> getGifts();

    @GET("chat/config")
    Flowable<HttpResponse<ChatConfigBean>> getChatConfig();

    @GET("chat/chatViewInfo")
    Flowable<HttpResponse<ChatDynamicBean>> getChatViewInfo(@Query("customerId") String customerId);

    /**
     * getChannelKey sits under the v3 path and decodes into ChanneGetBean, while the session calls
     * that follow decode into ChannelKeyBean. Callers must read each reply with the matching type.
     */
    @GET("video/v3/getChannelKey")
    Flowable<HttpResponse<ChanneGetBean>> getChannelKey(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId,
                                                        @Query("videoType") String videoType, @Query("videoSourceNo") String videoSourceNo);

    /**
     * startVideoSession, updateVideoSession, overVideoSession and getVideoSession differ only in
     * path. Each takes the same four identifying strings and returns ChannelKeyBean.
     */
    @GET("video/startSession")
    Flowable<HttpResponse<ChannelKeyBean>> startVideoSession(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId,
                                                             @Query("sessionNo") String sessionNo, @Query("sessionToken") String sessionToken);

    /**
     * cancelVideoSession has the same four identifying strings as the session calls plus
     * cancelType, uses a v2 path and returns an untyped payload.
     */
    @GET("video/v2/cancelSession")
    Flowable<HttpResponse<Object>> cancelVideoSession(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId,
                                                      @Query("sessionNo") String sessionNo, @Query("sessionToken") String sessionToken, @Query("cancelType") String cancelType);

    @GET("video/updateSession")
    Flowable<HttpResponse<ChannelKeyBean>> updateVideoSession(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId,
                                                              @Query("sessionNo") String sessionNo, @Query("sessionToken") String sessionToken);

    @GET("video/overSession")
    Flowable<HttpResponse<ChannelKeyBean>> overVideoSession(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId,
                                                            @Query("sessionNo") String sessionNo, @Query("sessionToken") String sessionToken);

    @GET("video/getSession")
    Flowable<HttpResponse<ChannelKeyBean>> getVideoSession(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId,
                                                           @Query("sessionNo") String sessionNo, @Query("sessionToken") String sessionToken);

    /**
     * score is a String, so formatting is left to the caller; passing "4" sends score=4. The
     * free-text evaluate value is percent-encoded into the URL with the rest.
     */
    @GET("video/evaluate")
    Flowable<HttpResponse<Object>> evaluateVideo(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId, @Query("score") String score,
                                                 @Query("evaluate") String evaluate, @Query("sessionNo") String sessionNo, @Query("sessionToken") String sessionToken);

    /**
     * complainVideo has the shape of evaluateVideo, with one complain string in place of score and
     * evaluate.
     */
    @GET("video/complain")
    Flowable<HttpResponse<Object>> complainVideo(@Query("askCustomerId") String askCustomerId, @Query("answerCustomerId") String answerCustomerId,
                                                 @Query("complain") String complain, @Query("sessionNo") String sessionNo, @Query("sessionToken") String sessionToken);

    /**
     * msgBody travels in the URL query rather than a body. Its length adds to the URL, which
     * servers and proxies may cap, unlike the form-field endpoints further down.
     */
    @GET("video/v2/sendTapechat")
    Flowable<HttpResponse<TapeChatBean>> sendTapeChat(@Query("receiveCustomerId") String receiveCustomerId, @Query("msgBody") String msgBody);

    /**
     * The gift is named only by giftId. The reply's GiftChatBean carries whatever the chat view
     * needs to display it.
     */
    @GET("video/v2/sendGift")
    Flowable<HttpResponse<GiftChatBean>> sendVideoGift(@Query("gainCustomerId") String gainCustomerId, @Query("giftId") String giftId);

    /**
     * All selected session numbers go into the single sessionNos string. Joining them is up to the
     * caller, since only one parameter is sent.
     */
    @GET("customer/v2/deleteCallRecords")
    Flowable<HttpResponse<Object>> deleteCallRecords(@Query("sessionNos") String sessionNos);

    @GET("customer/clearCallRecords")
    Flowable<HttpResponse<Object>> clearCallRecords();

    @FormUrlEncoded
    @POST("groupIm/contentReview")
    Flowable<HttpResponse<Object>> reviewGroupImContent(@Field("contentText") String contentText);

    @GET("groupIm/canGroupImContentList")
    Flowable<HttpResponse<GroupIMListBean>> getCanGroupImContentList();

    @GET("system/check")
    Flowable<HttpResponse<CheckBean>> checkSystem();

    /**
     * The CheckImReq is serialized by the registered converter into the whole request body.
     * Passing null makes Retrofit throw IllegalArgumentException before any request is sent.
     */
    @POST("contentSecurity/text/im")
    Flowable<HttpResponse<CheckImResult>> checkTextIm(@Body CheckImReq req);

    /**
     * The image checks for im, headImg, album, dynamic and certificationPhoto take the same
     * CheckUrlBean and return CheckResultBean; only the last path segment differs. Another
     * category means another method of the same shape.
     */
    @POST("contentSecurity/image/im")
    Flowable<HttpResponse<CheckResultBean>> checkImImage(@Body CheckUrlBean url);

    @POST("contentSecurity/image/headImg")
    Flowable<HttpResponse<CheckResultBean>> checkHeadImage(@Body CheckUrlBean url);

    @POST("contentSecurity/image/album")
    Flowable<HttpResponse<CheckResultBean>> checkAlbumImage(@Body CheckUrlBean url);

    @POST("contentSecurity/image/dynamic")
    Flowable<HttpResponse<CheckResultBean>> checkDynamicImage(@Body CheckUrlBean url);

    @POST("contentSecurity/image/certificationPhoto")
    Flowable<HttpResponse<CheckResultBean>> checkCertificationPhotoImage(@Body CheckUrlBean url);

    /**
     * This check differs from the other image checks: it posts a CheckVideoBean body while still
     * decoding into CheckResultBean.
     */
    @POST("contentSecurity/image/video")
    Flowable<HttpResponse<CheckResultBean>> checkVideoImage(@Body CheckVideoBean url);

    /**
     * imgurl is percent-encoded as a single query value. A URL that carries its own '?' or '&'
     * therefore reaches the server whole and is not split into extra parameters.
     */
    @GET("video/checkByGreenweb")
    Flowable<HttpResponse<GreenWebBean>> checkByGreenWeb(@Query("sessionNo") String sessionNo, @Query("imgurl") String imgurl);

    @GET("app/getBanner")
    Flowable<HttpResponse<BannerListBean>> getBanner();

    @GET("app/getImFilterWords")
    Flowable<HttpResponse<FilterWords>> getImFilterWords();

    /**
     * getAdBanner decodes into the same BannerListBean as getBanner, so one adapter can display
     * either reply.
     */
    @GET("app/getAdBanner")
    Flowable<HttpResponse<BannerListBean>> getAdBanner();

    @GET("app/getMyInvitedList")
    Flowable<HttpResponse<RewardResponseData>> getMyInvitedList();

    @GET("app/getMyInvitedData")
    Flowable<HttpResponse<ShareBean>> getMyInvitedData();

    @GET("app/getShareCode")
    Flowable<HttpResponse<ShareUrlData>> getShareCode();

    /**
     * type is a primitive int and so is always sent, even as type=0. category is a String and is
     * left out when null.
     */
    @GET("app/getRankingList")
    Flowable<HttpResponse<RankResponseData>> getRankingList(@Query("category") String category, @Query("type") int type);

    /**
     * The payload is a plain list of strings, decoded from a JSON array with no wrapper bean.
     */
    @GET("app/getLatestReward")
    Flowable<HttpResponse<List<String>>> getLatestReward();

    @GET("app/upgrade")
    Flowable<HttpResponse<UpdateBean>> getUpgrade();

    @GET("app/getAppPatch")
    Flowable<HttpResponse<PatchBean>> getAppPatch(@Query("sid") String sid);

    @GET("app/getPosterInfo")
    Flowable<HttpResponse<PosterInfo>> getPosterInfo();

    @GET("app/getEarnCheats")
    Flowable<HttpResponse<EarnCheats>> getEarnCheats();

    /**
     * customerId is an int here, where most endpoints take it as a String. Both forms reach the
     * query as the same decimal text: 1024 becomes customerId=1024.
     */
    @GET("app/getOtherShareCode")
    Flowable<HttpResponse<OtherShareUrlBean>> getOtherShareCode(@Query("customerId") int customerId);

    @GET("app/doShare")
    Flowable<HttpResponse<Object>> doShare(@Query("code") String code);

    @GET("app/complaint")
    Flowable<HttpResponse<Object>> complaint(@Query("customerId") String customerId);

    /**
     * price is passed as a String, so the caller decides how the fee is written. The value goes
     * into the query unchanged apart from percent-encoding.
     */
    @GET("app/updateVideoFees")
    Flowable<HttpResponse<VideoFeeBean>> updateVideoFees(@Query("price") String price);

    @GET("app/setTop")
    Flowable<HttpResponse<Object>> setTop(@Query("customerId") String customerId);

    /**
     * beginId is a String here, where most list endpoints type it as int. A null value drops the
     * parameter, which an int parameter can never do.
     */
    @GET("app/v2/getCallRecords")
    Flowable<HttpResponse<MessageLogBean>> getCallRecords2(@Query("beginId") String beginId);

    /**
     * beginId and pageSize are primitives and always appear in the query. For example, 0 and 20
     * send beginId=0&pageSize=20.
     */
    @GET("app/v2/getAccessToMyList")
    Flowable<HttpResponse<VisitedBean>> getAccessToMyList(@Query("customerId") String customerId, @Query("beginId") int beginId, @Query("pageSize") int pageSize);

    /**
     * The version segment v3 comes at the end of this path, not before the resource as in the v2
     * paths elsewhere. It has to be kept exactly as written.
     */
    @GET("app/getRandomCustomer/v3")
    Flowable<HttpResponse<HomeListBean>> getRandomCustomer(@Query("page") int page, @Query("pageSize") int pageSize, @Query("areaType") int areaType);

    @GET("app/lastLoginType")
    Flowable<HttpResponse<LastLoginBean>> getLastLoginType();

    @GET("app/updateDeviceId")
    Flowable<HttpResponse<Object>> updateDeviceId();

    @GET("app/v2/init")
    Flowable<HttpResponse<InitBean>> initApp();

    @GET("newHome/anchor/recommend")
    Flowable<HttpResponse<RandomListBean>> getAnchorRecommend();

    /**
     * Several customer ids travel in the one customerIds string. Joining them is up to the caller,
     * since Retrofit sends the text as a single value.
     */
    @GET("web/getCustomerInfoList")
    Flowable<HttpResponse<UserIMBeanOut>> getCustomerInfoList(@Query("customerIds") String customerIds);

    /**用户管理*/
    @GET("customer/loginAndRegister/otherChannel")
    Flowable<HttpResponse<LoginBean>> loginByOtherChannel(@Query("unionId") String unionId, @Query("channelType") int channelType, @Query("accessToken") String accessToken,
                                                          @Query("reviewCode") int reviewCode, @Query("nickName") String nickName, @Query("deviceModel") String deviceModel);

    /**
     * The whole RegisterRequest is serialized as the body and the reply decodes into the same
     * LoginBean that the login calls use.
     */
    @POST("customer/register")
    Flowable<HttpResponse<LoginBean>> register(@Body RegisterRequest request);

    /**
     * reviewCode is an int and always sent; deviceModel is a String and omitted when null.
     */
    @GET("customer/login/mobile")
    Flowable<HttpResponse<LoginBean>> loginByMobile(@Query("mobile") String mobile, @Query("password") String password,
                                                    @Query("reviewCode") int reviewCode, @Query("deviceModel") String deviceModel);

    /**
     * sendSmsCode takes mobile and a type string. Its reply decodes into GetCodeBean, whereas the
     * juvenile variant returns an untyped payload.
     */
    @GET("system/sendSmsCode")
    Flowable<HttpResponse<GetCodeBean>> sendSmsCode(@Query("mobile") String mobile, @Query("type") String type);

    /**
     * code is an int here, so leading zeros are lost. A code entered as "0123" has to be parsed to
     * 123 and goes out as code=123. bindMobile takes its code as a String and keeps the text as
     * entered.
     */
    @GET("customer/resetPassword")
    Flowable<HttpResponse<ChangePwdBean>> resetPassword(@Query("mobile") String mobile, @Query("code") int code, @Query("newPassword") String newPassword,
                                                        @Query("type") String type);

    /**
     * All five values are Strings and each is left out of the query when null.
     */
    @GET("customer/mobileBinding")
    Flowable<HttpResponse<BindMobileBean>> bindMobile(@Query("customerId") String customerId, @Query("mobile") String mobile, @Query("type") String type,
                                                      @Query("password") String password, @Query("code") String code);

    /**
     * bindingKey is an int and always sent; otherName and value are Strings.
     */
    @GET("customer/accountBinding")
    Flowable<HttpResponse<BindThirdAccountBean>> accountBinding(@Query("customerId") String customerId, @Query("bindingKey") int bindingKey, @Query("otherName") String otherName, @Query("value") String value);

    /**
     * The query names here are page and size. getBeLoveList maps its page and size arguments to
     * pageNum and pageSize instead, so the Java parameter names don't show what goes out.
     */
    @GET("customer/getBeWatchList")
    Flowable<HttpResponse<WatchListBean>> getBeWatchList(@Query("customerId") int customerId, @Query("page") int page, @Query("enterTheMouth") int enterTheMouth, @Query("size") int size);

    @GET("customer/getBeLoveList")
    Flowable<HttpResponse<ConfessionList>> getBeLoveList(@Query("customerId") int customerId, @Query("pageNum") int page, @Query("enterTheMouth") int enterTheMouth, @Query("pageSize") int size);

    @GET("customer/getCustomerWatchNumber")
    Flowable<HttpResponse<NewWatchNumberBean>> getCustomerWatchNumber(@Query("customerId") int customerId);

    @GET("customer/getCustomerLoveNumber")
    Flowable<HttpResponse<NewConfessionNumberBean>> getCustomerLoveNumber(@Query("customerId") int customerId);

    /**
     * onoff and type are plain strings, so one endpoint handles several settings, each chosen by
     * the caller's type value.
     */
    @GET("customer/v2/customerSetting")
    Flowable<HttpResponse<Object>> updateCustomerSetting(@Query("customerId") String customerId, @Query("onoff") String onoff, @Query("type") String type);

    /**
     * The argument named smsType is sent under the query name smsCode. The annotation, not the
     * Java name, decides the name sent.
     */
    @GET("customer/check/checkPhone")
    Flowable<HttpResponse<CheckPhoneBean>> checkPhone(@Query("phone") String phone, @Query("smsCode") String smsType);

    @GET("customer/checkPassword")
    Flowable<HttpResponse<CheckPwdBean>> checkPassword(@Query("customerId") String customerId, @Query("password") String password);

    /**
     * addFollow, cancelFollow, cancelBlackList and addBlackList all send the same customerId and
     * targetCustomerId pair and differ only in path.
     */
    @GET("customer/addFollow")
    Flowable<HttpResponse<Object>> addFollow(@Query("customerId") String customerId, @Query("targetCustomerId") String targetCustomerId);

    @GET("customer/cancelFollow")
    Flowable<HttpResponse<Object>> cancelFollow(@Query("customerId") String customerId, @Query("targetCustomerId") String targetCustomerId);

    /**
     * All target ids go in one targetCustomerIds string, so one request covers the whole batch.
     */
    @GET("customer/addBatchFollow")
    Flowable<HttpResponse<Object>> addBatchFollow(@Query("targetCustomerIds") String targetCustomerIds);

    @GET("customer/cancelBlackList")
    Flowable<HttpResponse<Object>> cancelBlackList(@Query("customerId") String customerId, @Query("targetCustomerId") String targetCustomerId);

    @GET("customer/searchFriendsByKeywords")
    Flowable<HttpResponse<SearchFriendBean>> searchFriendsByKeywords(@Query("page") int page, @Query("pageSize") int pageSize, @Query("keywords") String keywords);

    /**
     * sex is a primitive int and always sent, so the query cannot leave the filter out.
     */
    @GET("customer/searchFriendsBySelect")
    Flowable<HttpResponse<SearchFriendBean>> searchFriendsBySelect(@Query("page") int page, @Query("pageSize") int pageSize, @Query("sex") int sex);

    /**
     * findMyFollows, findMyBlackList and findMyFans take only an int beginId. The account they
     * list is not named by any argument.
     */
    @GET("customer/findMyFollows")
    Flowable<HttpResponse<FollowListInfo>> findMyFollows(@Query("beginId") int beginId);

    @GET("customer/findMyBlackList")
    Flowable<HttpResponse<BlackListInfo>> findMyBlackList(@Query("beginId") int beginId);

    @GET("customer/findMyFans")
    Flowable<HttpResponse<FansListInfo>> findMyFans(@Query("beginId") int beginId);

    /**
     * getAccusationConfig and getAccusationConfigAll call the same path; the All variant simply
     * sends no coordinates. Doubles are written with Double.toString, so a latitude of 39.9 goes
     * out as latitude=39.9.
     */
    @GET("customer/accusationConfig")
    Flowable<HttpResponse<AccusationConfigBean>> getAccusationConfig(@Query("longitude") double longitude, @Query("latitude") double latitude);

    @GET("customer/accusationConfig")
    Flowable<HttpResponse<AccusationConfigBean>> getAccusationConfigAll();

    @GET("customer/v2/customer/center")
    Flowable<HttpResponse<CustomerCenterBean>> getCustomerCenter();

    /**
     * The whole CustomerInfoUpdateDto is serialized as the body. The reply type UpdateUserInfo is
     * shared with the anchor update and the authentication submit.
     */
    @POST("customer/updateCustomerInfo")
    Flowable<HttpResponse<UpdateUserInfo>> updateCustomerInfo(@Body CustomerInfoUpdateDto dto);

    /**
     * String and double fields share one form body. Null province or city values are left out, and
     * doubles use Double.toString, so 116.397 is sent as longitude=116.397.
     */
    @FormUrlEncoded
    @POST("customer/updateCustomerExtInfo/v2/currentCity")
    Flowable<HttpResponse<CustomerExtInfoBean>> updateCurrentCity(@Field("currentProvince") String currentProvince, @Field("currentCity") String currentCity,
                                                                  @Field("longitude")double longitude,@Field("latitude")double latitude);

    /**
     * Anchor profiles use their own body type, CustomerInfoAnchor, but decode into the same
     * UpdateUserInfo as the plain profile update.
     */
    @POST("customer/anchor/updateCustomerInfo")
    Flowable<HttpResponse<UpdateUserInfo>> updateAnchorCustomerInfo(@Body CustomerInfoAnchor dto);

    @POST("customer/anchorInfo/authentication")
    Flowable<HttpResponse<UpdateUserInfo>> submitAnchorAuthentication(@Body CustomerInfoAuthentication dto);

    @POST("customer/initCustomerInfo")
    Flowable<HttpResponse<Object>> initCustomerInfo(@Body InitCustomerInfoRequest dto);

    @POST("customer/feedback")
    Flowable<HttpResponse<FeedBackBean>> submitFeedback(@Body CustomerFeedbackDto dto);

    /**
     * photo is a String in the query, so the caller supplies whatever reference to the photo the
     * server expects; only the text is sent.
     */
    @GET("customer/createCertification")
    Flowable<HttpResponse<Object>> createCertification(@Query("customerId") String customerId, @Query("photo") String photo);

    /**
     * The path starts with '/', so Retrofit resolves it from the host root and drops any path
     * segments in the base URL. With a base URL ending in /api/, this call skips /api while
     * relative paths keep it. type is a long, so 2 is sent as type=2.
     */
    @FormUrlEncoded
    @POST("/customer/consumptionPrivateInfo")
    Flowable<HttpResponse<SecrecySettingBean>> getConsumptionPrivateInfo(@Field("type") long type);

    @GET("customer/call")
    Flowable<HttpResponse<Object>> callCustomer(@Query("targetCustomerId") String targetCustomerId);

    /**
     * switchStatus is posted as a form field, not a query value, so it travels in the request
     * body.
     */
    @FormUrlEncoded
    @POST("customer/settingHarass")
    Flowable<HttpResponse<Object>> setHarassSetting(@Field("switchStatus") String switchStatus);

    /**
     * The report is posted as a serialized DoReportBean body rather than as separate fields.
     */
    @POST("customer/doAccusation")
    Flowable<HttpResponse<Object>> doAccusation(@Body DoReportBean bean);

    @GET("customer/addBlackList")
    Flowable<HttpResponse<Object>> addBlackList(@Query("customerId") String customerId, @Query("targetCustomerId") String targetCustomerId);

    @GET("customer/v4/customer/customerInfo")
    Flowable<HttpResponse<CustomerHomeBean>> getCustomerInfo(@Query("customerId") String customerId);

    /**
     * getSameCityMale pages with pageNum and pageSize rather than the page name used by the search
     * endpoints.
     */
    @GET("customer/sameCity/male")
    Flowable<HttpResponse<SearchFriendBean>> getSameCityMale(@Query("currentCity") String currentCity, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * All five arguments are Strings, coordinates and paging included, so the caller controls
     * number formatting. updateCurrentCity instead takes doubles and formats them with
     * Double.toString.
     */
    @GET("customer/nearbyList")
    Flowable<HttpResponse<NearListBean>> getNearbyList(@Query("currentCity") String currentCity, @Query("longitude") String longitude, @Query("latitude") String latitude, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET("customer/fans/top")
    Flowable<HttpResponse<Object>> topFans(@Query("customerId") String customerId);

    @GET("customer/follow/top")
    Flowable<HttpResponse<Object>> topFollow(@Query("customerId") String customerId);

    @GET("customer/anchor/realVerifiedValid")
    Flowable<HttpResponse<Object>> checkRealVerifiedValid();

    @GET("customer/updateCustomerInfo/getPromptCopyWriting")
    Flowable<HttpResponse<PromptCopyBean>> getPromptCopyWriting();

    @GET("customer/load/initCustomerInfo")
    Flowable<HttpResponse<InitCustomerInfoBean>> loadInitCustomerInfo();

    @GET("customer/customerVisitCountInfo")
    Flowable<HttpResponse<VisitCountBean>> getCustomerVisitCountInfo(@Query("customerId") String customerId);

    /**
     * A POST with no arguments, so Retrofit sends an empty body, as with submitPrivateInfo.
     */
    @POST("customer/customerVisitCountInfo/fresh")
    Flowable<HttpResponse<Object>> freshCustomerVisitCountInfo();

    /**
     * getReceiveGiftList and getSendGiftList differ only in path and both decode into
     * ReceiveGiftBean.
     */
    @GET("customer/receiveGift/list")
    Flowable<HttpResponse<ReceiveGiftBean>> getReceiveGiftList(@Query("customerId") String customerId);

    @GET("customer/sendGift/list")
    Flowable<HttpResponse<ReceiveGiftBean>> getSendGiftList(@Query("customerId") String customerId);

    /**广场*/
    @GET("dynamic/news/list")
    Flowable<HttpResponse<DynamicNewsListBean>> getDynamicNewsList(@Query("beginId") int beginId, @Query("pageSize") int pageSize);

    @GET("dynamic/news/number")
    Flowable<HttpResponse<DynamicNewsNumberBean>> getDynamicNewsNumber();

    /**
     * dynamicId is a long here and in deleteDynamic. The detail and review lists take an int, so
     * ids above 2147483647 fit only the long-typed methods.
     */
    @FormUrlEncoded
    @POST("dynamic/like")
    Flowable<HttpResponse<TrendLikeResponse>> likeDynamic(@Field("dynamicId") long dynamicId);

    @FormUrlEncoded
    @POST("dynamic/delete")
    Flowable<HttpResponse<Object>> deleteDynamic(@Field("dynamicId") long dynamicId);

    /**
     * dynamicId, beginId and pageSize are primitives and are always sent, for example
     * dynamicId=42&beginId=0&pageSize=20.
     */
    @GET("dynamic/v2/review/list")
    Flowable<HttpResponse<DynamicReviewsBean>> getDynamicReviewList(@Query("dynamicId") int dynamicId, @Query("beginId") int beginId, @Query("pageSize") int pageSize);

    @GET("dynamic/pageview/add")
    Flowable<HttpResponse<DynamicPageView>> addDynamicPageView(@Query("dynamicIds") ArrayList<Integer> dynamicId);

    @GET("dynamic/share")
    Flowable<HttpResponse<DynamicShareBean>> getDynamicShare(@Query("dynamicId") int dynamicId);

    /**
     * getDynamicShare and getDynamicShareSuccess take the same int dynamicId and differ only in
     * path and reply type.
     */
    @GET("dynamic/share/success")
    Flowable<HttpResponse<DynamicShareSuccess>> getDynamicShareSuccess(@Query("dynamicId") int dynamicId);

    /**
     * musicType is a String and omitted when null.
     */
    @GET("dynamic/background")
    Flowable<HttpResponse<MusicBgListBean>> getDynamicBackground(@Query("musicType") String musicType);

    @GET("dynamic/topic/list")
    Flowable<HttpResponse<TopicListBean>> getTopicList();

    /**
     * getVoiceListenList pages with dynamicId, beginId and pageSize, the same three ints as the
     * like and gift lists.
     */
    @GET("dynamic/voiceListen/list")
    Flowable<HttpResponse<DynamicListenList>> getVoiceListenList(@Query("dynamicId") int dynamicId, @Query("beginId") int beginId, @Query("pageSize") int pageSize);

    @GET("dynamic/voice/listen/history")
    Flowable<HttpResponse<DynamicAudioIsPay>> getVoiceListenHistory(@Query("dynamicId") int dynamicId);

    @GET("dynamic/like/list")
    Flowable<HttpResponse<DynamicLikeBean>> getDynamicLikeList(@Query("dynamicId") int dynamicId, @Query("beginId") int beginId, @Query("pageSize") int pageSize);

    @GET("dynamic/gift/list")
    Flowable<HttpResponse<DynamicGiftBean>> getDynamicGiftList(@Query("dynamicId") int dynamicId, @Query("beginId") int beginId, @Query("pageSize") int pageSize);

    @GET("dynamic/hot/list")
    Flowable<HttpResponse<HotDynamicList>> getHotList();

    @GET("dynamic/hot/voice/list")
    Flowable<HttpResponse<HotDynamicList>> getHotVoiceList();

    /**
     * The DynamicGiftDto is serialized into the v2 gift/save body and the reply is untyped.
     */
    @POST("dynamic/v2/gift/save")
    Flowable<HttpResponse<Object>> saveDynamicGift(@Body DynamicGiftDto dynamicGiftDto);

    @GET("dynamic/prepare")
    Flowable<HttpResponse<DynamicPrepareBean>> getDynamicPrepare();

    /**
     * saveDynamic and saveDynamicReview both post a serialized DTO under v3 paths and return
     * untyped payloads.
     */
    @POST("dynamic/v3/save")
    Flowable<HttpResponse<Object>> saveDynamic(@Body DynamicDto dynamicDto);

    @POST("dynamic/v3/review/save")
    Flowable<HttpResponse<Object>> saveDynamicReview(@Body DynamicReviewDto dynamicReviewDto);

    /**
     * The argument is named dynamicTypes in Java but goes out as the single query value
     * dynamicType.
     */
    @GET("dynamic/saveable")
    Flowable<HttpResponse<Object>> checkDynamicSaveable(@Query("dynamicType") int dynamicTypes);

    /**
     * The leading '/' makes this path resolve from the host root, as with
     * getConsumptionPrivateInfo. cityQueryType is always sent; city is left out when null.
     */
    @GET("/dynamic/v2/list/all")
    Flowable<HttpResponse<TrendListData>> getAllDynamicList(@Query("beginId") int beginId, @Query("cityQueryType") int cityQueryType, @Query("city") String city);

    @GET("dynamic/v3/detail")
    Flowable<HttpResponse<TrendDetailData>> getDynamicDetail(@Query("dynamicId") int dynamicId);

    @GET("dynamic/voice/list")
    Flowable<HttpResponse<TrendListData>> getVoiceDynamicList(@Query("beginId") int beginId, @Query("pageSize") int pageSize);

    /**
     * customerId is an int here, so the caller converts any String id before calling.
     */
    @GET("dynamic/v2/list/own")
    Flowable<HttpResponse<TrendListData>> getOwnDynamicList(@Query("beginId") int beginId, @Query("customerId") int customerId);

    @GET("dynamic/v2/list/like")
    Flowable<HttpResponse<TrendListData>> getLikedDynamicList(@Query("beginId") int beginId);

    /**
     * The path segment is sent exactly as written; the server matches on this exact text.
     */
    @GET("dynamic/notice/borad")
    Flowable<HttpResponse<DynamicNoticeBorad>> getDynamicNoticeBoard();

    @GET("dynamic/notice/gift")
    Flowable<HttpResponse<NoticeGift>> getDynamicNoticeGift();

    @GET("dynamic/topic/dynamic/list")
    Flowable<HttpResponse<TrendListData>> getTopicDynamicList(@Query("beginId") int beginId, @Query("topicId") int topicId);

    @GET("dynamic/topic/detail")
    Flowable<HttpResponse<TopicDetailBean>> getTopicDetail(@Query("id") int id);

    /**
     * Text and voice hot keywords come back as a plain List<TrendKeyWord>, each decoded from a
     * JSON array.
     */
    @GET("dynamic/keyWord/text/hot/list")
    Flowable<HttpResponse<List<TrendKeyWord>>> getTextHotKeyWords();

    @GET("dynamic/keyWord/voice/hot/list")
    Flowable<HttpResponse<List<TrendKeyWord>>> getVoiceHotKeyWords();

    @GET("dynamic/topic/home/recommend")
    Flowable<HttpResponse<TopicRecommendBean>> getTopicHomeRecommend();

    @GET("dynamic/topic/dynamic/recommend")
    Flowable<HttpResponse<TopicRecommendBean>> getTopicDynamicRecommend();

    /**
     * getHotKeyWordList and getHotTopicList return HotDynamicList, like getHotList, but are
     * filtered by a keyword id or a topic id.
     */
    @GET("dynamic/hot/keyword/list")
    Flowable<HttpResponse<HotDynamicList>> getHotKeyWordList(@Query("keyWordId") int keyWordId);

    @GET("dynamic/hot/topic/list")
    Flowable<HttpResponse<HotDynamicList>> getHotTopicList(@Query("topicId") int topicId);

    /**
     * keyWord is percent-encoded, so spaces and non-ASCII text reach the server intact; page and
     * pageSize are always present.
     */
    @GET("dynamic/keyWord/search/list")
    Flowable<HttpResponse<List<SearchKeyWord>>> searchKeyWords(@Query("keyWord") String keyWord, @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("dynamic/keyword/list/all")
    Flowable<HttpResponse<TrendListData>> getAllKeyWordDynamicList(@Query("beginId") int beginId, @Query("keyWordId") int keyWordId, @Query("pageSize") int pageSize);

    @GET("dynamic/voice/listen")
    Flowable<HttpResponse<DynamicListenerBean>> getVoiceListen(@Query("dynamicId") int dynamicId);

    @GET("homePage/v2/customerHomePermissionDto")
    Flowable<HttpResponse<CustomerPermissionBean>> getCustomerHomePermission();

    /**
     * getActiveHome, getNewHome and getRecommendHome share this exact shape. The age and fee
     * bounds are ints and always sent, while page and pageSize are Strings and dropped when null.
     */
    @GET("homePage/getHome/v2/active")
    Flowable<HttpResponse<HomeListBean>> getActiveHome(@Query("startAge") int startAge, @Query("endAge") int endAge,
                                                       @Query("startVideoCollectFees") int startVideoCollectFees, @Query("endVideoCollectFees") int endVideoCollectFees,
                                                       @Query("page") String page, @Query("pageSize") String pageSize);

    @GET("homePage/getHome/v2/new")
    Flowable<HttpResponse<HomeListBean>> getNewHome(@Query("startAge") int startAge, @Query("endAge") int endAge,
                                                    @Query("startVideoCollectFees") int startVideoCollectFees, @Query("endVideoCollectFees") int endVideoCollectFees,
                                                    @Query("page") String page, @Query("pageSize") String pageSize);

    @GET("homePage/getHome/v2/recommend")
    Flowable<HttpResponse<HomeListBean>> getRecommendHome(@Query("startAge") int startAge, @Query("endAge") int endAge,
                                                          @Query("startVideoCollectFees") int startVideoCollectFees, @Query("endVideoCollectFees") int endVideoCollectFees,
                                                          @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * The same-city variant adds cityName and provinceName and pages with pageNum rather than
     * page.
     */
    @GET("homePage/getHome/v2/sameCity")
    Flowable<HttpResponse<HomeListBean>> getSameCityHome(@Query("startAge") int startAge, @Query("endAge") int endAge,
                                                         @Query("startVideoCollectFees") int startVideoCollectFees, @Query("endVideoCollectFees") int endVideoCollectFees,
                                                         @Query("cityName") String cityName, @Query("provinceName") String provinceName, @Query("pageNum") String pageNum,
                                                         @Query("pageSize") String pageSize);
    /**
     * getFollowHome sends only page and pageSize, both as Strings, with no age or fee filters.
     */
    @GET("homePage/getHome/follow")
    Flowable<HttpResponse<HomeListBean>> getFollowHome(@Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * In every ranking method the argument named beginId is sent under the query name type. For
     * example, 1 goes out as type=1.
     */
    @GET("ranking/localTycoon/list")
    Flowable<HttpResponse<RankListBean>> getLocalTycoonRanking(@Query("type") int beginId);

    @GET("ranking/love/list")
    Flowable<HttpResponse<RankListBean>> getLoveRanking(@Query("type") int beginId);

    @GET("ranking/banner")
    Flowable<HttpResponse<MainRankBannerBean>> getRankingBanner();

    @GET("ranking/charm/list")
    Flowable<HttpResponse<RankListBean>> getCharmRanking(@Query("type") int beginId);

    @GET("ranking/gift/list")
    Flowable<HttpResponse<RankListBean>> getGiftRanking(@Query("type") int beginId);

    @GET("ranking/guard/list")
    Flowable<HttpResponse<RankListBean>> getGuardRanking(@Query("type") int beginId);

    @GET("ranking/diamond/list")
    Flowable<HttpResponse<RankListBean>> getDiamondRanking(@Query("type") int beginId);

    @GET("realVerified/home")
    Flowable<HttpResponse<RealVerifiedBean>> getRealVerifiedHome();

    /**
     * The ZmCertifyCallbackRequest is serialized as the body and the reply decodes into
     * ZmCertifyCallback.
     */
    @POST("realVerified/v2/zmCertifyCallback")
    Flowable<HttpResponse<ZmCertifyCallback>> zmCertifyCallback(@Body ZmCertifyCallbackRequest request);

    /**
     * realName and idCard go in a form body, not the URL, so they appear in no query string.
     */
    @FormUrlEncoded
    @POST("realVerified/generateCertifyUrl")
    Flowable<HttpResponse<GenerateCertifyBean>> generateCertifyUrl(@Field("realName") String realName, @Field("idCard") String idCard);

    @POST("realVerified/normalCertify")
    Flowable<HttpResponse<NormalCertify>> normalCertify(@Body NormalCertifyRequest request);

    @GET("begCall/home")
    Flowable<HttpResponse<BegCallHomeBean>> getBegCallHome();

    @GET("begCall/anchor")
    Flowable<HttpResponse<BegCallBean>> getBegCallAnchor();

    /**
     * begCallNo is a String and left out when null. startGrabCall and grabCallSuccess take the
     * same parameter.
     */
    @GET("begCall/cancel")
    Flowable<HttpResponse<Object>> cancelBegCall(@Query("begCallNo") String begCallNo);

    @GET("begCall/goddess")
    Flowable<HttpResponse<BegCallBean>> getBegCallGoddess();

    /**
     * beginId is a String here and dropped when null.
     */
    @GET("grabCall/list")
    Flowable<HttpResponse<GrabCallListBean>> getGrabCallList(@Query("beginId") String beginId);

    @GET("diamond/diamondConfig")
    Flowable<HttpResponse<PayConfigBean>> getDiamondConfig();

    /**
     * payMode is a long, sent as plain decimal text such as payMode=1.
     */
    @GET("wallet/getCommodityList")
    Flowable<HttpResponse<CommodityListBean>> getCommodityList(@Query("payMode") long payMode);

    /**
     * commodityId is a long, so ids past the int range are passed without loss.
     */
    @GET("alipay/createOrder")
    Flowable<HttpResponse<OrderBean>> createAlipayOrder(@Query("commodityId") long commodityId);

    /**
     * The whole alipayResponse string is one form field. Form encoding escapes any '&' or '='
     * inside it, so it arrives as a single value.
     */
    @FormUrlEncoded
    @POST("alipay/checkResult")
    Flowable<HttpResponse<Object>> checkAlipayResult(@Field("alipayResponse") String alipayResponse);

    /**
     * price is a double written with Double.toString. For example, 50 is sent as price=50.0, and
     * values of ten million or more switch to exponent form, such as 12345678 as 1.2345678E7.
     */
    @FormUrlEncoded
    @POST("wallet/withdraw")
    Flowable<HttpResponse<CashSuccessResponse>> withdraw(@Field("price") double price);

    /**
     * This method posts to the same path as withdraw, with bankCode added in front of the same
     * double price field.
     */
    @FormUrlEncoded
    @POST("wallet/withdraw")
    Flowable<HttpResponse<CashSuccessResponse>> withdrawWithBank(@Field("bankCode") String bankCode, @Field("price") double price);

    @GET("wallet/getBankList")
    Flowable<HttpResponse<BankListBean>> getBankList();

    @GET("wallet/detail")
    Flowable<HttpResponse<OrderDetailBean>> getWalletDetail(@Query("id") String id);

    /**
     * beginId is a String and walletBillType an int, so only beginId can be left out.
     */
    @GET("wallet/v2/getBillList")
    Flowable<HttpResponse<BillListBean>> getBillList(@Query("beginId") String beginId, @Query("walletBillType") int walletBillType);

    @GET("wallet/getCapitalAccount")
    Flowable<HttpResponse<CashAlipayResponse>> getCapitalAccount();

    /**
     * setCapitalAccountByForm and setCapitalAccount use the same path. One POSTs two form fields,
     * the other sends a GET with bankCode added as a query value.
     */
    @FormUrlEncoded
    @POST("wallet/setCapitalAccount")
    Flowable<HttpResponse<Object>> setCapitalAccountByForm(@Field("accountName") String accountName, @Field("accountNo") String accountNo);

    @GET("wallet/setCapitalAccount")
    Flowable<HttpResponse<Object>> setCapitalAccount(@Query("bankCode") String bankCode, @Query("accountName") String accountName, @Query("accountNo") String accountNo);

    /**
     * commodityId is a long and mchId a String, and both go into the query.
     */
    @GET("wxpay/unifiedOrder")
    Flowable<HttpResponse<WxOrderBean>> createWxOrder(@Query("commodityId") long commodityId, @Query("mchId") String mchId);

    @GET("upload/sts/oss")
    Flowable<HttpResponse<OssTokenBean>> getOssSts();

    /**
     * md5 is taken as text that the caller has already formatted; Retrofit only percent-encodes
     * it.
     */
    @GET("upload/file/exist")
    Flowable<HttpResponse<ExistFileBean>> checkFileExist(@Query("md5") String md5);

    @GET("remark/all")
    Flowable<HttpResponse<MarNameList>> getAllRemarks();

    /**
     * page and pageSize are primitives and always sent.
     */
    @GET("remark/list")
    Flowable<HttpResponse<MarkInfoList>> getRemarkList(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * saveRemark sends the remark text in the query, so long remarks lengthen the URL.
     * removeRemark needs only markCustomerId.
     */
    @GET("remark/save")
    Flowable<HttpResponse<MarkResult>> saveRemark(@Query("markCustomerId") String markCustomerId, @Query("remark") String remark);

    @GET("remark/remove")
    Flowable<HttpResponse<Object>> removeRemark(@Query("markCustomerId") String markCustomerId);

    @GET("netEase/getToken")
    Flowable<HttpResponse<TokenBean>> getNetEaseToken();

    /**
     * startGrabCall and grabCallSuccess take the same begCallNo and differ only in path.
     */
    @GET("grabCall/start")
    Flowable<HttpResponse<Object>> startGrabCall(@Query("begCallNo") String begCallNo);

    @GET("grabCall/success")
    Flowable<HttpResponse<Object>> grabCallSuccess(@Query("begCallNo") String begCallNo);

    /**
     * errorMsg goes into the query, so a long message lengthens the URL; its characters are
     * percent-encoded.
     */
    @GET("alipayErr/pay")
    Flowable<HttpResponse<Object>> reportAlipayError(@Query("errorMsg") String errorMsg);

    @GET("groupIm/home")
    Flowable<HttpResponse<GroupImTips>> getGroupImHome();

    /**
     * beginId is a String and omitted when null, like the other String cursors.
     */
    @GET("groupIm/recordList")
    Flowable<HttpResponse<RecordListBean>> getGroupImRecordList(@Query("beginId") String beginId);

    /**
     * sendFansGroupIm and sendRandomGroupIm send the same id and differ only in path.
     */
    @GET("groupIm/send/fans")
    Flowable<HttpResponse<Object>> sendFansGroupIm(@Query("id") String id);

    @GET("groupIm/send/random")
    Flowable<HttpResponse<Object>> sendRandomGroupIm(@Query("id") String id);

    /**
     * Deletion posts id as a form field, while the send endpoints put the same id in the query.
     */
    @FormUrlEncoded
    @POST("groupIm/delete")
    Flowable<HttpResponse<Object>> deleteGroupIm(@Field("id") String id);

    /**
     * The ints for age and distance bounds and pageSize are always sent. listType, keyword,
     * filterValue, sexFilter and page are Strings and each is dropped when null.
     */
    @GET("homePage/getHome/feed")
    Flowable<HttpResponse<HomeListBean>> getFeedList(@Query("listType") String listType, @Query("minAge") int minAge, @Query("maxAge") int maxAge,
                                                     @Query("minDistance") int minDistance, @Query("maxDistance") int maxDistance, @Query("keyword") String keyword,
                                                     @Query("filterValue") String filterValue, @Query("sexFilter") String sexFilter, @Query("page") String page,
                                                     @Query("pageSize") int pageSize);

    /**
     * customerId is a String and omitted when null, leaving the request with no parameters.
     */
    @GET("homePage/refresh")
    Flowable<HttpResponse<Object>> requestRefresh(@Query("customerId") String customerId);

    @GET("customer/requestUserInfo")
    Flowable<HttpResponse<Object>> requestUserInfo(@Query("targetCustomerId") String targetCustomerId);


    /**
     * Takes only an int beginId and decodes into TrendListData, like the other dynamic list
     * endpoints.
     */
    @GET("dynamic/v2/list/follow")
    Flowable<HttpResponse<TrendListData>> getFollowDynamicList(@Query("beginId") int beginId);

    /**
     * 取一个网页（聊天里发的表情链接），返回原始内容
     */
    @GET
    Flowable<okhttp3.ResponseBody> fetchPage(@retrofit2.http.Url String url);
}
