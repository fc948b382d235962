/*
 * Shows the male flash-chat screen: on setup it marks the goddess option selected, loads the
 * animation and background images and fetches both prices. Taps on the two option rows switch the
 * shared godGirlSelected flag and the row highlighting. A tap on the bottom bar, throttled to one
 * per two seconds, asks for camera and microphone permission, and only when granted sends a match
 * request to the endpoint chosen by that flag. A successful match opens FlashMeetActivity with the
 * returned call number and head URLs, while failures show a toast or a recharge dialog.
 */
package com.garvero.beautytalk.ui.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.BegCallBean;
import com.garvero.beautytalk.module.bean.BegCallHomeBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.module.http.exception.RetryWithDelay;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.video.activity.FlashMeetActivity;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.rx.RxTransformers;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 男性端 闪聊
 */
public class MaleMeetFragment extends SimpleFragment {
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_ani)
    ImageView mIvAni;
    @BindView(R.id.ll_god_girl)
    LinearLayout mLlGodGirl;
    @BindView(R.id.tv_god_girl)
    TextView mTvGodGirl;
    @BindView(R.id.tv_god_price)
    TextView mTvGodPrice;
    @BindView(R.id.ll_normal_girl)
    LinearLayout mLlNormalGirl;
    @BindView(R.id.tv_normal_girl)
    TextView mTvNormalGirl;
    @BindView(R.id.tv_normal_price)
    TextView mTvNormalPrice;
    @BindView(R.id.rl_bottom_container)
    RelativeLayout mRlBottomContainer;
    /**
     * Chosen option, read by requestMatch to pick between the goddess and anchor endpoints;
     * written only through setGirlTypeSelected so the flag and the highlighted row always agree.
     */
    private boolean godGirlSelected;
    /**
     * Elapsed-realtime of the last accepted bottom-bar tap; starting at 0 lets the first tap
     * through once the device has been up more than two seconds.
     */
    private long lastClickTime;
    private boolean isPriceLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_male_meet;
    }

    @Override
    protected void initData() {
        // Sets the default choice first, so the flag and highlighting are consistent before any
        // tap.
        setGirlTypeSelected(true);
        ImageLoader.loadGif(context, R.drawable.ic_falsh_meet_gif, mIvAni);
        ImageLoader.loadImage(context, R.drawable.ic_flash_meet_bg, mIvBg);
        // Fills both price labels asynchronously; the screen stays usable while it runs.
        loadPrices();
    }


    @OnClick({R.id.ll_god_girl, R.id.ll_normal_girl, R.id.rl_bottom_container})
    public void onClick(View view) {
        // The price labels are written only by a successful loadPrices, so an empty anchor price
        // text means no load has succeeded yet and this tap also triggers another fetch.
        if (TextUtils.isEmpty(mTvNormalPrice.getText().toString())){
            loadPrices();
        }
        switch (view.getId()) {
            case R.id.ll_god_girl:
                setGirlTypeSelected(true);
                break;
            case R.id.ll_normal_girl:
                setGirlTypeSelected(false);
                break;
            case R.id.rl_bottom_container:
                // 2秒内防止重复点击
                long now = SystemClock.elapsedRealtime();
                // Worked example: with an accepted tap at 10000 ms, a tap at 11500 ms gives 1500,
                // not over 2000, so it is dropped; a tap at 12100 ms gives 2100, is accepted and
                // becomes the new reference.
                if (now - lastClickTime > 2000) {
                    lastClickTime = now;
                    requestCameraPermission(new RxPermissions(getActivity()));
                }

                break;
            default:
                break;
        }
    }

    public void requestCameraPermission(RxPermissions rxPermissions) {
        // CAMERA and RECORD_AUDIO are requested together, and RxPermissions emits true only when
        // both are granted, so one denial is enough to stop the match and show the toast.
        addSubscribe(rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                onPermissionResult(aBoolean);
            }

            public void onPermissionResult(boolean permission) {
                if (!permission) {
                    ToastUtils.show("请开启视频相关权限!");
                    return;
                }
                requestMatch();
            }
        }));

    }

    /**
     * 请求闪聊匹配
     */
    private void requestMatch() {
        // Both branches handle the response the same way; only the endpoint differs,
        // getBegCallGoddess here and getBegCallAnchor below.
        if (godGirlSelected) {
            addSubscribe(apiService.getBegCallGoddess().compose(RxTransformers.applySchedulers()).subscribeWith(new HttpSubscriber() {
                @Override
                public void onNext(Object o) {
                    HttpResponse<BegCallBean> body = (HttpResponse<BegCallBean>) o;
                    handleMatchResponse(body);
                }

                public void handleMatchResponse(HttpResponse<BegCallBean> body) {
                    int code = body.getCode();
                    BegCallBean data = body.getData();
                    // A match counts as successful only with code 0 and a non-null payload; any
                    // other code, or 0 with no data, falls into the error path.
                    if (code != 0 || data == null) {
                        // Code 5001 alone gets a two-button dialog with the server message, where
                        // confirm opens the recharge screen and cancel just dismisses; every other
                        // failure shows the message as a toast.
                        if (code == 5001) {
                            DialogUtils.showDialog(context, body.getMessage(), getString(R.string.txt_to_pay),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The cast requires the fragment's context to be an
                                            // Activity.
                                            ScreenUtils.toRecharge((Activity) context);
                                            dialog.dismiss();
                                        }
                                    }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            ToastUtils.show(body.getMessage());
                        }
                    } else {
                        FlashMeetActivity.start(context, data.begCallNo, data.headUrls);
                    }
                }
            }));
        } else {

            // Same handling as the goddess branch above, against the anchor endpoint.
            addSubscribe(apiService.getBegCallAnchor().compose(RxTransformers.applySchedulers()).subscribeWith(new HttpSubscriber() {
                @Override
                public void onNext(Object o) {
                    HttpResponse<BegCallBean> body = (HttpResponse<BegCallBean>) o;
                    handleMatchResponse(body);
                }

                public void handleMatchResponse(HttpResponse<BegCallBean> body) {
                    int code = body.getCode();
                    BegCallBean data = body.getData();
                    if (code != 0 || data == null) {
                        if (code == 5001) {
                            DialogUtils.showDialog(context, body.getMessage(), getString(R.string.txt_to_pay),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ScreenUtils.toRecharge((Activity) context);
                                            dialog.dismiss();
                                        }
                                    }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                        } else {
                            ToastUtils.show(body.getMessage());
                        }
                    } else {
                        FlashMeetActivity.start(context, data.begCallNo, data.headUrls);
                    }
                }
            }));
        }

    }

    private void setGirlTypeSelected(boolean isGodGirl) {
        // Passes the flag to the three goddess views and its negation to the three normal views,
        // so exactly one group is in the selected state.
        godGirlSelected = isGodGirl;
        mLlGodGirl.setSelected(isGodGirl);
        mTvGodPrice.setSelected(isGodGirl);
        mTvGodGirl.setSelected(isGodGirl);
        mTvNormalGirl.setSelected(!isGodGirl);
        mTvNormalPrice.setSelected(!isGodGirl);
        mLlNormalGirl.setSelected(!isGodGirl);
    }



    private void loadPrices() {

        // Prices come from getBegCallHome; retryWhen with RetryWithDelay(3, 800) is applied after
        // the scheduler transform, so errors pass through it before the subscriber sees them.
        addSubscribe(apiService.getBegCallHome().compose(RxTransformers.applySchedulers())
                .retryWhen(new RetryWithDelay(3, 800))
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        HttpResponse<BegCallHomeBean> body = (HttpResponse<BegCallHomeBean>) o;
                        handlePrices(body);
                    }
                    public void handlePrices(HttpResponse<BegCallHomeBean> body) {
                        BegCallHomeBean datas = body.getData();
                        // A non-zero code or missing data leaves both labels as they were, so the
                        // next option tap tries again through the empty-text check in onClick.
                        if (body.getCode() != 0 || datas == null) {
                            ToastUtils.show(body.getMessage());
                        } else {
                            // Each label is the price followed by the txt_fee_min string, e.g. an
                            // anchorPrice of 20 becomes 20 followed by that suffix.
                            mTvNormalPrice.setText(datas.anchorPrice + getString(R.string.txt_fee_min));
                            mTvGodPrice.setText(datas.goddessPrice + getString(R.string.txt_fee_min));
                        }
                    }
                }));
    }


}
