/*
 * Drives one video call screen. It sets the caller and callee ids, then asks the server to start,
 * update, cancel or end a video session. A one-second billing timer sends a session update every
 * heartbeatSeconds and ends the call once elapsed time passes the server's maxSeconds, pushing
 * each result to the CallView. Around that it sends IM custom messages for call signalling,
 * handles gifts, tape chat and complaints, and saves remote video frames for VideoShotServer.
 * Shared state such as roomId, sessionKey, failCount and the videoStatus record links these calls.
 * setVideoStatus must run before start or update responses arrive, and registerFrameObserver
 * supplies the Context that the billing timer later reads.
 */
package com.garvero.beautytalk.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.contract.CallContract;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.greendao.VideoStatusDao;
import com.garvero.beautytalk.module.bean.ChannelKeyBean;
import com.garvero.beautytalk.module.bean.CustomerHomeBean;
import com.garvero.beautytalk.module.bean.GiftBean;
import com.garvero.beautytalk.module.bean.GiftChatBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.InitBean;
import com.garvero.beautytalk.module.bean.TapeChatBean;
import com.garvero.beautytalk.module.bean.VideoStatus;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.module.http.exception.RetryWithDelay;
import com.garvero.beautytalk.service.VideoShotServer;
import com.garvero.beautytalk.ui.base.BasePresenter2;
import com.garvero.beautytalk.ui.msg.nim.msg.CallAttachment;
import com.garvero.beautytalk.ui.msg.nim.msg.LiveAttachment;
import com.garvero.beautytalk.ui.msg.nim.msg.MeetAttachment;
import com.garvero.beautytalk.util.AudioCacheDir;
import com.garvero.beautytalk.util.IAgoraVideoListener;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.MsNativeUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class VideoChatPresenter extends BasePresenter2<CallContract.CallView>
        implements CallContract.CallPresenter {

    private final ApiService apiService;
    /**
     * The caller's id goes in fromId and the callee's in toId on both devices, so every session
     * request names the pair the same way; init sets both.
     */
    private String fromId, toId;
    private String roomId;
    private String sessionKey;
    /**
     * Set to true only by a successful session update in onAttach; setSpeaker uses it with
     * elapsedSeconds to choose between cancelling and ending the session.
     */
    private boolean sessionStarted;
    private String alternateId;
    /**
     * Stays false unless init is told this device placed the call; it decides whether hangUp
     * cancels the channel first and which way round the out-of-time notice strings go.
     */
    private boolean isCaller;
    /**
     * Holds whichever interval started last, the billing timer or the photo rotation, so stopTimer
     * and cancelTimer dispose only that one.
     */
    private Disposable timer;
    /**
     * Seconds counted by the billing timer; it stays 0 until billing starts.
     */
    private long elapsedSeconds;
    private IAgoraVideoListener videoListener;
    private VideoStatusDao videoStatusDao;
    private VideoStatus videoStatus;
    /**
     * Seconds of call the server allows, refreshed by every start or update response; the timer
     * compares each tick against it.
     */
    private long maxSeconds;
    private String senderName;
    private String senderAvatar;
    /**
     * Limits the under-a-minute warning to one onCallEnded call until an update pushes the
     * remaining time back to 60 seconds or more.
     */
    private boolean lowCoinWarned;
    /**
     * Tag stored by saveRandomPhotos and carried in every MeetAttachment.
     */
    private String roomTag;
    /**
     * Counts failed updates in a row; a code-0 update resets it, and reaching 2 ends the call.
     */
    private int failCount;
    // interval in seconds between session updates while billing
    private static int heartbeatSeconds = 20;
    private Random random;
    private Context context;
    private List<String> randomPhotoList;
    private int counter;
    /**
     * View capture waiting for the next remote frame; while it is non-null, that frame is treated
     * as a report shot.
     */
    private Bitmap screenShot;
    /**
     * Entries restored from the comma-joined "random_photo" value; null when nothing was saved.
     */
    String[] randomPhotos = null;
    /**
     * Blocks a second sendGift until the current request answers.
     */
    boolean giftSending = false;


    @Inject
    public VideoChatPresenter(ApiService apiService) {
        this.apiService = apiService;
        final GreenDaoManager daoManager = GreenDaoManager.getInstance();
        videoStatusDao = daoManager.getVideoStatusDao();
        // Reads the list that saveRandomPhotos wrote earlier; an empty value leaves randomPhotos
        // null, so startPhotoRotation falls back to an empty string.
        String s = MsApplication.getDataStore().getString("random_photo", "");
        if (!TextUtils.isEmpty(s)) {
            randomPhotos = s.split(",");
        }
    }

    /**
     * Must run before dial, hangUp and the session calls, because it fills the ids and keys they
     * send. It fetches app settings with retryWhen(new RetryWithDelay(3, 800)) to set the
     * heartbeat, then loads the other party's profile through dial.
     */
    public void init(String otherId,
                     String callSessionId, String sessionKey, String senderAvatar, String senderName,
                     boolean isCaller) {
        this.senderName = senderName;
        this.senderAvatar = senderAvatar;
        this.roomId = callSessionId;
        this.sessionKey = sessionKey;
        // Example: when A calls B, A's device gets fromId A and toId B; on B's device otherId is
        // A, so the pair comes out the same.
        if (isCaller) {
            this.isCaller = isCaller;
            fromId = MsApplication.customerId;
            toId = otherId;
        } else {
            fromId = otherId;
            toId = MsApplication.customerId;
        }

        final Disposable subscription = apiService.initApp()
                .compose(RxTransformers.handleResult())
                .retryWhen(new RetryWithDelay(3, 800))
                .subscribeWith(new HttpSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        InitBean bean = (InitBean) o;
                        if (bean != null) {
                            view.showInit(bean);
                            // heartbeatSeconds is static, so this value applies to every
                            // presenter. Anything under 5, say 3, is raised to 5, which also keeps
                            // the modulo in the billing timer from dividing by zero.
                            heartbeatSeconds = bean.heartbeatVideo;
                            if (heartbeatSeconds < 5) {
                                heartbeatSeconds = 5;
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                    }
                });

        addSubscribe(subscription);
        dial(otherId);
    }



    /**
     * Loads the other party's profile for display, using only the default HttpSubscriber error
     * handling.
     */
    @Override
    public void dial(String callingId) {
        final Disposable subscription = apiService.getCustomerInfo(callingId)
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        CustomerHomeBean bean = (CustomerHomeBean) o;
                        view.showCustomerHome(bean);
                    }
                });

        addSubscribe(subscription);
    }


    /**
     * Within the first 5 seconds and before any successful update, the session is cancelled, with
     * the flag passed as the last string argument. Later, or once sessionStarted is true, the
     * session is ended through onDetach. Example: elapsedSeconds 3 with no update cancels; 25
     * ends.
     */
    @Override
    public void setSpeaker(boolean speakerEnabled) {

        if (elapsedSeconds <= 5 && !sessionStarted) {
            final Disposable subscription = apiService.cancelVideoSession(fromId, toId, roomId, sessionKey, String.valueOf(speakerEnabled))
                    .subscribeWith(new HttpSubscriber() {
                                       @Override
                                       public void onNext(Object o) {
                                       }
                                   }
                    );
            addSubscribe(subscription);

        } else {
            onDetach();
        }
    }


    /**
     * Starts the billed session. The callee first cancels the pending call on callingId. The start
     * response's ChannelKeyBean then gives maxSeconds and kicks off startBilling, and the outcome
     * is written into videoStatus.
     */
    @Override
    public void hangUp(String callingId) {
        if (!isCaller) {
            cancelChannel(callingId);
        }
        MsApplication.appStatus = roomId;
        final Disposable subscription = apiService.startVideoSession(fromId, toId, roomId, sessionKey)
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        ChannelKeyBean channelKeyBean = (ChannelKeyBean) o;
                        LogUtil.debug("   =onNext==========channelKeyBean  ");
                        if (channelKeyBean != null) {
                            LogUtil.debug("   =onNext==========channelKeyBean   !null ");
                            maxSeconds = channelKeyBean.maxSeconds;
                            view.showCallStart(channelKeyBean);
                            // Billing starts only on a non-null start response; a null or failed
                            // start just refreshes the UI.
                            startBilling();
                            String s = new Gson().toJson(channelKeyBean);
                            // startInfo holds a formatted timestamp followed by the JSON of the
                            // response.
                            videoStatus.startInfo = TimeFormatUtil.formatTime(new Date().getTime()) + s;
                            videoStatus.startTime = new Date().getTime();
                            videoStatusDao.insertOrReplace(videoStatus);
                        } else {
                            LogUtil.debug("   =onNext==========channelKeyBean   null ");
                            videoStatus.startInfo = TimeFormatUtil.formatTime(new Date().getTime()) + "null";
                            videoStatus.startTime = new Date().getTime();
                            view.refreshUi();
                        }
                    }


                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        LogUtil.debug("   ===========channelKeyBean  onError");
                        // Only codes 5001 and 6002 show their message as a toast; on this path
                        // every error still refreshes the UI and is persisted.
                        if (ex.getCode() == 5001|| ex.getCode() == 6002) {
                            ToastUtils.show(ex.getDisplayMessage());
                        }
                        view.refreshUi();
                        videoStatus.startInfo = ex.getCode() + ex.getDisplayMessage();
                        videoStatusDao.insertOrReplace(videoStatus);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LogUtil.debug("   =onError==========channelKeyBean  onError" );
                    }
                });

        addSubscribe(subscription);
    }

    /**
     * Ticks once a second on the main thread. Each tick formats the elapsed time, sends a session
     * update every heartbeatSeconds, shows the time, and checks it against maxSeconds.
     */
    private void startBilling() {
        LogUtil.debug("   =startFee==========channelKeyBean  onError");
        timer = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtil.debug("   =accept==========channelKeyBean  onError" );
                        // interval emits 0 first, so the first tick reports 1 second.
                        elapsedSeconds = aLong + 1;
                        String elapsedText;
                        // Example: 3725 seconds gives "1:02:05"; 125 seconds gives "02:05".
                        if (elapsedSeconds >= 60 * 60) {
                            elapsedText = String.format("%d:%02d:%02d", elapsedSeconds / 3600, elapsedSeconds % 3600 /
                                    60, elapsedSeconds % 60);
                        } else {
                            elapsedText = String.format("%02d:%02d", elapsedSeconds % 3600 / 60, elapsedSeconds % 60);
                        }
                        // With heartbeatSeconds at 20, updates go out at 20, 40, 60 seconds and so
                        // on, and each one refreshes maxSeconds.
                        if (elapsedSeconds % heartbeatSeconds == 0) {
                            LogUtil.debug("", "========UPDATE_TIME===" + elapsedSeconds);
                            onAttach();
                        }

                        view.showErrorWithCode((int) elapsedSeconds, elapsedText, 0);

                        // This check runs on every tick past the limit while the timer lives, and
                        // it reads context set by registerFrameObserver. The two resource strings
                        // trade places according to isCaller.
                        if (maxSeconds < elapsedSeconds) {
                            view.refreshUi();
                            String s = context.getString(!isCaller ? R.string.tx_target_coin_less : R.string.tx_self_coin_less);
                            view.showNotice(s, context.getString(isCaller ? R.string.tx_target_coin_less : R.string.tx_self_coin_less));

                            videoStatus.overTime = elapsedSeconds;
                            videoStatus.overInfo = "钱不够  挂断视频";
                            videoStatusDao.insertOrReplace(videoStatus);
                            LogUtil.debug(maxSeconds + " MAX_VIDEO_TIME  时间到了   === = == " + elapsedSeconds);

                        }
                        // Example: with maxSeconds 300, tick 241 (59 seconds left) calls
                        // onCallEnded once. If an update then raises maxSeconds to 600, the flag
                        // resets, and a later drop below 60 fires again.
                        if (maxSeconds - elapsedSeconds < 60) {
                            if (!lowCoinWarned) {
                                lowCoinWarned = true;
                                view.onCallEnded();
                            }
                        } else {
                            lowCoinWarned = false;
                        }
                    }

                });
        addSubscribe(timer);
    }

    /**
     * Each second picks a random photo, preferring the in-memory list from saveRandomPhotos over
     * the stored array. It passes the tick count from 1 and the choice, an empty string if neither
     * has entries, to showError. It overwrites timer, so stopTimer afterwards disposes only this
     * interval.
     */
    public void startPhotoRotation() {
        random = new Random();
        timer = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        String s = "";
                        if (randomPhotoList != null && randomPhotoList.size() > 0) {
                            int i = random.nextInt(randomPhotoList.size());
                            s = randomPhotoList.get(i);
                        } else {
                            if (randomPhotos != null && randomPhotos.length > 0) {
                                int i = random.nextInt(randomPhotos.length);
                                s = randomPhotos[i];
                            }
                        }
                        view.showError((int) (aLong + 1), s);
                        LogUtil.debug("      =======timer         " + aLong);
                    }
                });
        addSubscribe(timer);
    }

    /**
     * Same body as stopTimer; the isDisposed check makes a repeat call do nothing.
     */
    public void cancelTimer() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
    }

    /**
     * Sends a session update and reads the raw HttpResponse itself, without handleResult, so it
     * can count failures. Code 0 resets failCount, marks the session started and takes the new
     * maxSeconds; any other code, or an ApiException, increments failCount.
     */
    @Override
    public void onAttach() {
        final Disposable subscribe = apiService.updateVideoSession(fromId, toId, roomId, sessionKey)
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        HttpResponse<ChannelKeyBean> response = (HttpResponse<ChannelKeyBean>) o;
                        final int code = response.getCode();
                        final ChannelKeyBean channelKeyBean = response.getData();
                        if (code == 0) {
                            failCount = 0;
                            if (channelKeyBean != null) {
                                sessionStarted = true;
                                maxSeconds = channelKeyBean.maxSeconds;
                                view.showChannelKey(channelKeyBean);
                                String s = new Gson().toJson(channelKeyBean);
                                // updateInfo is the JSON plus failCount, which is always 0 at this
                                // point.
                                videoStatus.updateInfo = s + failCount;
                                videoStatus.updateTime = new Date().getTime();
                                videoStatusDao.insertOrReplace(videoStatus);
                            } else {
                                ToastUtils.show("updateSession  o==null");
                            }

                        } else {
                            failCount++;
                            LogUtil.debug("retrofit   updateSession  " + failCount);

                            // The call ends at the second failure in a row, or at once for codes
                            // 5001, 6002 or 10002; a single other failure is only recorded and
                            // waits for the next heartbeat.
                            if (failCount >= 2 || code == 5001|| code == 6002
                                    || code == 10002) {
                                view.showNotice(response.getMessage(), response.getMessage());
                                view.refreshUi();

                                ToastUtils.show("视频结束:" + response.getMessage());
                            }
                            videoStatus.updateInfo = String.valueOf(code) + response.getMessage();
                            videoStatus.updateTime = new Date().getTime();
                            videoStatusDao.insertOrReplace(videoStatus);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        failCount++;
                        LogUtil.debug("http   ex" + ex.toString());
                        // An ApiException retries at once while failCount is below 2 and the code
                        // is not one of the three ending codes. Example: a first failure gives
                        // failCount 1 and a retry; if that also fails, failCount 2 ends the call.
                        if (failCount < 2
                                && ex.getCode() != 5001
                                && ex.getCode() != 6002
                                && ex.getCode() != 10002) {
                            onAttach();
                        } else {
                            view.showNotice("网络异常,视频断开", "网络异常,视频断开");
                            view.refreshUi();

                            ToastUtils.show("视频结束:" + ex.getDisplayMessage());
                        }
                        videoStatus.updateInfo = ex.getCode() + ex.getDisplayMessage();
                        videoStatus.updateTime = new Date().getTime();
                        videoStatusDao.insertOrReplace(videoStatus);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

        addSubscribe(subscribe);
    }

    /**
     * Ends the session on the server; the response is not used.
     */
    @Override
    public void onDetach() {
        final Disposable subscription = apiService.overVideoSession(fromId, toId, roomId, sessionKey)
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        ChannelKeyBean channelKeyBean = (ChannelKeyBean) o;

                    }
                });
        addSubscribe(subscription);

    }

    /**
     * Sends a MeetAttachment custom message to accountId with this call's status, reason and
     * duration; status 5 carries alternateId where every other status carries sessionKey. The
     * config turns off history, unread counts, roaming, push and self-sync. A successful send also
     * deletes the sent message from local history, and failures are ignored.
     */
    @Override
    public void reportCallStatus(final String accountId, int duration, int status, int reason) {
        MeetAttachment attachment = new MeetAttachment(senderAvatar, accountId, senderName,
                (status == 5 ? alternateId : sessionKey),
                roomId, roomTag, status, reason, duration);

        IMMessage message = MessageBuilder.createCustomMessage(accountId, SessionTypeEnum.P2P,
                "视频消息", attachment);

        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableUnreadCount = false;
        config.enableRoaming = false;
        config.enablePush = false;
        config.enableSelfSync = false;

        message.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {
                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable e) {
            }
        });
    }

    /**
     * Direct-call signalling (CallLiveActivity): isInvite is the step, isBusy qualifies it. It goes
     * to the peer as a CallAttachment with the channel given to init, and leaves no history.
     */
    public void sendCallStatus(String accountId, int isVideo, int isInvite, int isBusy) {
        IMMessage message = MessageBuilder.createCustomMessage(accountId, SessionTypeEnum.P2P, "视频消息",
                new CallAttachment(senderAvatar, "", senderName, sessionKey, roomId, isInvite, isBusy, isVideo));
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableUnreadCount = false;
        config.enableRoaming = false;
        config.enablePush = false;
        config.enableSelfSync = false;
        message.setConfig(config);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * Asks for camera and microphone together; RxPermissions emits one combined result, so the
     * toast appears if either is refused.
     */
    public void requestPermissions(RxPermissions permissions) {
        Disposable disposable = permissions
                .request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (!granted) {
                            ToastUtils.show("权限获取失败");
                        }
                    }
                });
        addSubscribe(disposable);
    }


    /*===================================----------------------------礼物-------------------------------------------------------------------*/

    public void sendGift(String toId, final GiftBean gift) {
        // Drops this call while a gift request is pending; giftSending is cleared when onNext or
        // the ApiException handler runs.
        if (giftSending) {
            return;
        }
        giftSending = true;
        final Disposable subscribe = apiService.sendVideoGift(toId, gift.getGiftId())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        HttpResponse<GiftChatBean> response = (HttpResponse<GiftChatBean>) o;
                        if (response.getCode() == 0) {
                            // A sent gift triggers an immediate session update, so maxSeconds
                            // reflects it before the next heartbeat.
                            onAttach();
                            view.showGift(gift, response.getData());

                        } else {
                            view.showCallError(response.getCode(), response.getMessage());
                        }
                        giftSending = false;
                    }


                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        giftSending = false;
                        ToastUtils.show(ex.getDisplayMessage());

                    }

                });
        addSubscribe(subscribe);
    }


    /**
     * Follows toId from the current customer and dismisses the loading indicator once the response
     * arrives.
     */
    public void sendEndCall(String toId) {
        final Disposable subscription = apiService.addFollow(MsApplication.customerId, toId)
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        view.dismissLoading();
                    }
                });
        addSubscribe(subscription);


    }

    /**
     * Supplies the record that the start and update handlers write to and persist; they
     * dereference it, so set it before hangUp.
     */
    public void setVideoStatus(VideoStatus videoStatus) {
        this.videoStatus = videoStatus;
    }

    /**
     * Refreshes the stored gift catalogue; a null or empty list keeps the old one.
     */
    public void syncGifts() {
        final Disposable subscription = apiService.getGifts()
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        List<GiftBean> giftBeanList = (List<GiftBean>) o;
                        if (giftBeanList != null && giftBeanList.size() > 0) {
                            GreenDaoManager.getInstance().saveGiftList(giftBeanList);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * Builds the frame listener once and reuses it on later calls, while registering it each time
     * with the new greenJudge flag. Because the listener is built only once, its senderId,
     * receiverId and sessionId stay those of the first call. The method also stores the Context
     * used by the billing timer and VideoShotServer until release.
     */
    public void registerFrameObserver(final Context context, final String senderId,
                                      final String receiverId, final String sessionId, boolean greenJudge) {
        this.context = context;

        if (videoListener == null) {
            videoListener = new IAgoraVideoListener() {

                @Override
                public void onRemoteVideoFrameRgb(int[] rgb, int width, int height, int rotation) {
                    LogUtil.debug("http:  旋转角度 " + rotation);
                    // Clears the remote capture flag that captureRemoteScreen sets.
                    MsNativeUtils.getInstance().screenShotRemote(false);
                    // The frame arrives as packed ints; it is copied into an RGB_565 bitmap and
                    // then rotated by the reported angle with filtering.
                    Bitmap bitmap = Bitmap.createBitmap(rgb, width, height, Bitmap.Config.RGB_565);

                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // a pending view capture means this frame is for a report
                    if (screenShot != null) {
                        // Report path: the remote frame is merged with the pending view capture,
                        // saved under a room-based name, and passed to VideoShotServer with the
                        // flag true. Returning here skips the recycle below.
                        final Bitmap bitmap1 = ScreenUtils.mergeBitmaps(bitmap, screenShot);
                        screenShot = null;

                        if (bitmap1 != null) {
                            String path = ScreenUtils.saveBitmap(bitmap1,
                                    AudioCacheDir.getScreenShotDir(), "video_report_screen_shot_" + roomId);
                            LogUtil.debug(" 视频中举报: " + path);
                            VideoShotServer.start(VideoChatPresenter.this.context, senderId, receiverId, true, sessionId, path
                            );
                        }
                        return;
                    }

                    // Otherwise the frame is saved under a name built from the date and room, and
                    // handed to VideoShotServer with the flag false only while the view is active.
                    if (bitmap != null) {
                        String path = ScreenUtils.saveBitmap(bitmap,
                                AudioCacheDir.getScreenShotDir(), "greenweb_screen_shot_" +  TimeFormatUtil.formatNow("yyyyMMdd") + "_" + roomId);
                        LogUtil.debug("  视频中green :" + path);

                        if (((CallContract.CallView) VideoChatPresenter.this.view).isActive()) {
                            VideoShotServer.start(VideoChatPresenter.this.context, senderId, receiverId, false, sessionId, path
                            );
                        }
                    }
                    // Frees the rotated bitmap after saving.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                        System.gc();
                    }

                }

                @Override
                public void onLocalVideoFrameRgb(int[] rgb, int width, int height, int rotation) {
                    // Local frames only clear the local capture flag; nothing is saved.
                    MsNativeUtils.getInstance().screenShotLocal(false);
                    LogUtil.debug("  wwwwwwwwwwwww  onLocalVideoFrameRgb");
                }

            };
        }
        MsNativeUtils.getInstance().registerVideoFrameObserver(videoListener, greenJudge);
    }

    public void setAlternateId(String alternateId) {
        this.alternateId = alternateId;
    }

    /**
     * Stores the view capture before asking for a remote frame, so the next onRemoteVideoFrameRgb
     * finds it and takes the report path.
     */
    public void captureRemoteScreen(View view) {
        screenShot = ScreenUtils.captureView(view);
        MsNativeUtils.getInstance().screenShotRemote(true);
    }

    /*移除监听*/
    public void release() {
        MsNativeUtils.getInstance().unregisterVideoFrameObserver();
        context = null;
    }

    /**
     * Sends the text with a prefix marking it as sent during video. On code 0 it triggers a
     * session update and shows the text with the returned data; otherwise it shows a failure line
     * built from the server message.
     */
    public void sendTapeChat(String toId, final String content) {

        final Disposable subscribe = apiService.sendTapeChat(toId, "视频中: " + content)
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        HttpResponse<TapeChatBean> response = (HttpResponse<TapeChatBean>) o;
                        if (response.getCode() == 0) {
                            TapeChatBean data = response.getData();
                            onAttach();
                            view.showTapeChat(true, content, data);

                        } else {
                            view.showTapeChat(false, "发送失败," + response.getMessage(), null);
                        }
                    }


                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        ToastUtils.show(ex.getDisplayMessage());
                    }

                });

        addSubscribe(subscribe);

    }

    /**
     * Disposing the billing timer also stops the heartbeat updates and the maxSeconds checks.
     */
    public void stopTimer() {

        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }

    }

    /**
     * Files a complaint against toId; the response is not examined.
     */
    public void reportVideo(String toId) {
        final Disposable subscribe = apiService.complaint(toId)
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        HttpResponse<Object> response = (HttpResponse<Object>) o;
                    }
                });

        addSubscribe(subscribe);
    }

    /**
     * Sends feedback text tied to this session's ids, room and key; the response is ignored.
     */
    public void submitFeedback(String feedbackContent) {
        final Disposable subscribe = apiService.complainVideo(fromId, toId, feedbackContent, roomId, sessionKey)
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        HttpResponse<Object> response = (HttpResponse<Object>) o;
                    }
                });

        addSubscribe(subscribe);
    }

    /**
     * Cancels the pending call request for channelId; hangUp calls it on the callee side.
     */
    public void cancelChannel(String channelId) {
        final Disposable subscribe = apiService.cancelBegCall(channelId)
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        HttpResponse<Object> response = (HttpResponse<Object>) o;
                    }
                });

        addSubscribe(subscribe);
    }

    /**
     * Sends a LiveAttachment with the same message config as reportCallStatus. It attaches
     * locationMap as the remote extension only when one is given, and on success deletes the sent
     * message from local history.
     */
    public void sendLiveMessage(String accountId, String liveId, String liveTitle, Map<String, Object> locationMap) {
        LiveAttachment attachment = new LiveAttachment(liveId, liveTitle);
        final IMMessage message = MessageBuilder.createCustomMessage(accountId, SessionTypeEnum.P2P,
                "视频消息", attachment);

        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableUnreadCount = false;
        config.enableRoaming = false;
        config.enablePush = false;
        config.enableSelfSync = false;
        message.setConfig(config);
        if (locationMap != null) {
            message.setRemoteExtension(locationMap);
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {

            @Override
            public void onSuccess(Void param) {
                NIMClient.getService(MsgService.class).deleteChattingHistory(message);
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable e) {
            }
        });
    }

    /**
     * Sets roomTag, keeps the list for startPhotoRotation, and persists it comma-joined for the
     * constructor to split later. Example: ["a", "b"] is stored as "a,b"; an empty list stores an
     * empty string, which the constructor treats as nothing saved.
     */
    public void saveRandomPhotos(ArrayList<String> mMinPhotos, String tag) {
        this.roomTag = tag;
        randomPhotoList = mMinPhotos;
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (String photo : mMinPhotos) {
            if (first) {
                first = false;
                builder.append(photo);
            } else {
                builder.append(",").append(photo);
            }
        }

        MsApplication.getDataStore().putString("random_photo", builder.toString());
    }


}
