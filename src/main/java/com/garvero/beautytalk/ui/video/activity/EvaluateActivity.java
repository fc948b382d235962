/*
 * Rating screen shown after a video call. start packs the call's details into extras, and
 * initViews reads them, fills what is known at once and shows 00:00 as the call time. initData
 * then fetches the session, and showSession replaces the time and shows the coin total. inCall
 * decides who asked and who answered, and both requests send that pair in that order with
 * sessionNo and sessionToken. Submit sends the rating and closes the screen only when the request
 * completes.
 */
package com.garvero.beautytalk.ui.video.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.ChannelKeyBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.RatingBar;

import io.reactivex.disposables.Disposable;

/**
 * 通话结束后的评价页. Shows the peer, the call's duration and coins from video/getSession, and
 * sends the star rating through video/evaluate.
 */
public class EvaluateActivity extends SimpleActivity {

    /**
     * End type for a call that the platform's check cut off (GreenWebBean type 2).
     */
    private static final int END_TYPE_CHECK = 2;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_call_time)
    TextView mTvCallTime;
    @BindView(R.id.tv_call_total)
    TextView mTvCallTotal;
    @BindView(R.id.tv_to_bill)
    TextView mTvToBill;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.fl_tip_container)
    FrameLayout mFlTipContainer;
    @BindView(R.id.tv_end_info)
    TextView mTvEndInfo;
    @BindView(R.id.rat_bar)
    RatingBar mRatBar;

    /**
     * Decides the ask and answer ids, and whether the coins read as income or cost.
     */
    private boolean inCall;
    private String targetId;
    private String sessionNo;
    private String sessionToken;

    /**
     * @param inCall       true when this side answered the call, so the peer is the asking side
     * @param callId       the call's sessionNo
     * @param endType      3 for a hang-up, 2 when the platform's check ended the call
     * @param videoFee     coins per minute of this call, 0 when unknown
     * @param endMessage   why the call ended, shown above the rating
     */
    public static void start(Activity activity, boolean inCall, String targetId, String callId, String sessionToken,
                             String nickName, String headUrl, int endType, double videoFee, String endMessage) {
        // These extra keys must match the ones initViews reads; callId is read back into
        // sessionNo.
        Intent starter = new Intent(activity, EvaluateActivity.class);
        starter.putExtra("inCall", inCall);
        starter.putExtra("targetId", targetId);
        starter.putExtra("callId", callId);
        starter.putExtra("sessionToken", sessionToken);
        starter.putExtra("nickName", nickName);
        starter.putExtra("headUrl", headUrl);
        starter.putExtra("endType", endType);
        starter.putExtra("videoFee", videoFee);
        starter.putExtra("endMessage", endMessage);
        activity.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        inCall = intent.getBooleanExtra("inCall", false);
        targetId = intent.getStringExtra("targetId");
        sessionNo = intent.getStringExtra("callId");
        sessionToken = intent.getStringExtra("sessionToken");
        // A missing endType reads as 0 and a missing videoFee as 0.0. That gives the normal title
        // and hides the rate line.
        int endType = intent.getIntExtra("endType", 0);
        double videoFee = intent.getDoubleExtra("videoFee", 0.0);
        String endMessage = intent.getStringExtra("endMessage");

        mTvTitle.setText(endType == END_TYPE_CHECK ? R.string.evaluate_title_cut : R.string.evaluate_title);
        mTvNickName.setText(intent.getStringExtra("nickName"));
        ImageLoader.loadAvatar(context, ImageUrlUtils.getPhotoUrl(intent.getStringExtra("headUrl")), mIvHead);
        // Placeholder until the session arrives: formatDuration(0) gives 00:00. It stays if the
        // session has no usable duration.
        mTvCallTime.setText(getString(R.string.evaluate_call_time, formatDuration(0)));
        // An empty or missing message hides the whole tip box.
        if (TextUtils.isEmpty(endMessage)) {
            mFlTipContainer.setVisibility(View.GONE);
        } else {
            mFlTipContainer.setVisibility(View.VISIBLE);
            mTvEndInfo.setText(endMessage);
        }
        // Only a positive fee shows the per-minute rate; 0, a negative value or a missing extra
        // hides it.
        if (videoFee > 0) {
            mTvToBill.setVisibility(View.VISIBLE);
            mTvToBill.setText(getString(R.string.evaluate_bill_rate, TimeFormatUtil.formatNumber(videoFee)));
        } else {
            mTvToBill.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Uses the same ask and answer rule as evaluate, so both requests name the same call.
        addSubscribe((Disposable) apiService.getVideoSession(askCustomerId(), answerCustomerId(), sessionNo, sessionToken)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.<ChannelKeyBean>handleResult())
                .subscribeWith(new HttpSubscriber<ChannelKeyBean>(context, false) {
                    @Override
                    public void onNext(ChannelKeyBean data) {
                        showSession(data);
                    }
                }));
    }

    private void showSession(ChannelKeyBean data) {
        // Each part updates only when its data is present, so a partial response still fills what
        // it can.
        if (data.videoSessionHistory != null && !TextUtils.isEmpty(data.videoSessionHistory.callDuration)) {
            try {
                // The duration may have a fraction; parsing it as a double and casting drops the
                // fraction. For example, 125.7 gives 125, which shows as 02:05.
                int seconds = (int) Double.parseDouble(data.videoSessionHistory.callDuration);
                mTvCallTime.setText(getString(R.string.evaluate_call_time, formatDuration(seconds)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (data.walletBill != null && !TextUtils.isEmpty(data.walletBill.coin)) {
            // The answering side earns the coins, the calling side pays them.
            mTvCallTotal.setText(getString(inCall ? R.string.evaluate_call_income : R.string.evaluate_call_cost,
                    data.walletBill.coin));
        }
    }

    @OnClick({R.id.iv_return, R.id.tv_right, R.id.tv_submit})
    public void onViewClicked(View view) {
        // The back icon and the right title button both just close the screen; only submit sends
        // anything.
        switch (view.getId()) {
            case R.id.iv_return:
            case R.id.tv_right:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Sends the stars as score and their word from evaluate_levels as evaluate; the screen closes
     * once the server has taken it.
     */
    private void submit() {
        // Math.round on the float rating gives an int, and max keeps it at least 1, so an
        // untouched bar still sends 1. For example, 3.5 rounds to 4 and 0 becomes 1.
        int score = Math.max(1, Math.round(mRatBar.getRating()));
        String[] levels = getResources().getStringArray(R.array.evaluate_levels);
        // Capping at the array length keeps the index in range for high ratings. With five levels,
        // a score of 7 reads levels[4] while score itself is still sent as 7, and a score of 1
        // reads levels[0].
        String evaluate = levels[Math.min(score, levels.length) - 1];
        addSubscribe((Disposable) apiService.evaluateVideo(askCustomerId(), answerCustomerId(), String.valueOf(score),
                evaluate, sessionNo, sessionToken)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<Object>(context) {
                    // Nothing happens per item; the work is done once the stream completes.
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onComplete() {
                        // The base onComplete runs first, then the toast and finish. An error ends
                        // the stream without onComplete, so the screen stays open and submit can
                        // be tapped again.
                        super.onComplete();
                        ToastUtils.show(context, getString(R.string.evaluate_success));
                        finish();
                    }
                }));
    }

    private String askCustomerId() {
        // On the answering side the peer asked: inCall true gives ask as targetId and answer as
        // the own id, and false swaps them.
        return inCall ? targetId : MsApplication.customerId;
    }

    private String answerCustomerId() {
        return inCall ? MsApplication.customerId : targetId;
    }

    /**
     * mm:ss, or h:mm:ss from an hour on.
     */
    private static String formatDuration(int seconds) {
        // Example: 3725 gives h 1, m 2 and s 5, shown as 1:02:05; 125 gives 02:05. Hours are not
        // padded and have no upper limit.
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format("%d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s);
    }
}
