/*
 * Runs the splash screen that decides whether to go to MainActivity or LoginActivity. initData
 * reads an optional chat session id from the launching intent, starts the logo animation unless a
 * session id is present, and asks the presenter to save the stored user. The presenter answers
 * with showSaveSuccess or showSaveFailure. Because that answer and the end of the animation can
 * arrive in either order, isReady and pendingRoute let whichever comes second do the navigation.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sh.sdk.shareinstall.ShareInstall;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.db.UserBean;
import com.garvero.beautytalk.presenter.WelcomePresenter;
import com.garvero.beautytalk.contract.UserInfoContract;
import com.garvero.beautytalk.ui.base.BaseActivity;
import com.garvero.beautytalk.ui.mine.activity.LoginActivity;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Map;

public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements UserInfoContract.UserInfoView {


    /**
     * Length of the logo's scale-in animation; no navigation happens before it ends unless a
     * session id was found.
     */
    private static final long SPLASH_DELAY_MS = 1000;
    public static final int ROUTE_MAIN = 1;
    public static final int ROUTE_LOGIN = 2;

    @BindView(R.id.iv_logo)
    ImageView mImgLogo;
    private String sessionId;
    // 动画结束后才允许跳转，之前的结果先记在 pendingRoute 中
    private boolean isReady = false;
    /**
     * Holds ROUTE_MAIN or ROUTE_LOGIN once the presenter has answered early. Its starting value 0
     * matches neither, so navigateByRoute then does nothing and the later callback routes instead.
     */
    private int pendingRoute;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A notification extra takes priority over an FCM intent, and only the notification
            // path sets sessionId.
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                this.extractSessionId(intent);
            } else if (NIMClient.getService(MixPushService.class).isFCMIntent(intent)) {
                this.parseExtras(NIMClient.getService(MixPushService.class).parseFCMPayload(intent));
            }
        }

        if (TextUtils.isEmpty(this.sessionId)) {
            startLogoAnimation();
        } else {
            // With a session id it routes straight to main without waiting for showSaveSuccess or
            // showSaveFailure, which then find the screen finishing and route no more.
            this.isReady = true;
            this.pendingRoute = ROUTE_MAIN;
            this.navigateByRoute();
        }
        UserBean userBean = GreenDaoManager.getInstance().queryUser();
        // With no stored user, the install info is fetched; if that throws, ShareInstall is
        // initialised with this activity and the fetch is tried once more.
        if (userBean == null) {
            try {
                ShareInstall.getInstance().getInfo(getIntent(), ((MsApplication) getApplication()).getShareInfoListener());
            } catch (Exception e) {
                e.printStackTrace();
                ShareInstall.getInstance().init(this);
                ShareInstall.getInstance().getInfo(getIntent(), ((MsApplication) getApplication()).getShareInfoListener());
            }
        }
        // The user is passed on even when null, and the presenter's answer decides where
        // navigation goes.
        presenter.saveUserInfo(userBean);
        MsApplication.networkType = ScreenUtils.getNetworkType(this);
        GreenDaoManager.getInstance().refresh();
        DensityUtil.setCustomDensity(this.context, true);
    }

    private void startLogoAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes scale together from 0 to full size, decelerating over SPLASH_DELAY_MS.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(mImgLogo, "scaleX", 0, 1f);//X轴变化
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(mImgLogo, "scaleY", 0, 1f);//Y轴变化

        //AnimatorSet动画的总周期
        animatorSet.setDuration(SPLASH_DELAY_MS);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleAnimatorX).with(scaleAnimatorY);
        animatorSet.start(); //调用此方法动画开始
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Marks the splash as done, then routes by whatever the presenter has already
                // reported; if it has not reported yet, navigation waits for showSaveSuccess or
                // showSaveFailure.
                isReady = true;
                navigateByRoute();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void showUserInfo() {

    }

    @Override
    public void showSaveSuccess() {
        // Ignored once the screen is finishing, so it never opens a second screen.
        if (isFinishing()) {
            return;
        }
        if (isReady) {
            Intent intent = new Intent(context, MainActivity.class);
            if (!TextUtils.isEmpty(this.sessionId)) {
                intent.putExtra("sessionId", this.sessionId);
            }

            // An empty appStatus opens MainActivity before finishing; otherwise the splash only
            // finishes without starting it.
            if (TextUtils.isEmpty(MsApplication.appStatus)) {
                openActivity(intent);
                finish();
            } else {
                finish();
            }
        } else {
            // The animation is still running, so the route is remembered for onAnimationEnd.
            this.pendingRoute = ROUTE_MAIN;
        }
    }

    @Override
    public void showSaveFailure() {
        if (isFinishing()) {
            return;
        }
        if (isReady) {
            openActivity(new Intent(context, LoginActivity.class));
            finish();
        } else {
            this.pendingRoute = ROUTE_LOGIN;
        }
    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Makes the same target choice as showSaveSuccess and showSaveFailure. It is used when the
     * answer arrived before the animation ended, or when a session id skips the animation.
     */
    private void navigateByRoute() {
        switch (this.pendingRoute) {
            case ROUTE_MAIN:
                Intent intentMain = new Intent(context, MainActivity.class);
                if (!TextUtils.isEmpty(this.sessionId)) {
                    intentMain.putExtra("sessionId", this.sessionId);
                }
                if (TextUtils.isEmpty(MsApplication.appStatus)) {
                    openActivity(intentMain);
                    finish();
                } else {
                    finish();
                }
                break;

            case ROUTE_LOGIN:
                openActivity(new Intent(context, LoginActivity.class));
                finish();
                break;
            default:
                break;
        }

    }

    private void extractSessionId(Intent intent) {
        ArrayList messages = (ArrayList) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // A null or empty list, or more than one message, gives the session id "1".
        if (messages != null && messages.size() == 1) {
            // A single message gives its own session id, which is then passed to MainActivity.
            this.sessionId = ((IMMessage) messages.get(0)).getSessionId();
        } else {
            this.sessionId = "1";
        }
    }

    private void parseExtras(String extras) {
        Map payload = JSON.parseObject(extras, Map.class);
    }
}
