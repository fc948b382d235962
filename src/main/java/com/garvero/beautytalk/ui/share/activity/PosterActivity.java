/*
 * Shows a share poster for the signed-in user and can save it as an image. initData reads the url
 * extra and, when MsApplication.currentUser is set, fills the name, avatar, share code and sex
 * views. It then loads the avatar as a bitmap to embed in a QR code of that url. The click handler
 * either closes the screen or, once write-storage permission is granted, hides its buttons,
 * captures the poster container and saves it before finishing.
 */
package com.garvero.beautytalk.ui.share.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.BitmapUtils;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.QrCodeUtils;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;

import io.reactivex.functions.Consumer;

public class PosterActivity extends SimpleActivity {

    @BindView(R.id.ll_poster)
    LinearLayout mLlPoster;
    @BindView(R.id.poster_iv_photo)
    ImageView mPosterIvPhoto;
    @BindView(R.id.poster_iv_text)
    ImageView mPosterIvText;
    @BindView(R.id.poster_tv_sex)
    TextView mPosterTvSex;
    @BindView(R.id.poster_tv_age)
    TextView mPosterTvAge;
    @BindView(R.id.poster_tv_job)
    TextView mPosterTvJob;
    @BindView(R.id.poster_share_code)
    TextView mPosterShareCode;
    @BindView(R.id.poster_container)
    RelativeLayout mPosterContainer;
    @BindView(R.id.poster_tv_sign)
    TextView mPosterTvSign;
    @BindView(R.id.poster_tv_name)
    TextView mPosterTvName;
    @BindView(R.id.poster_iv_qr_code)
    ImageView mPosterIvQrCode;
    @BindView(R.id.poster_iv_close)
    ImageView mPosterIvClose;
    @BindView(R.id.poster_iv_down)
    ImageView mPosterIvDown;

    /**
     * Holds the text encoded in the QR code, read from the "url" intent extra in initData. It is
     * null when that extra is absent.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poster;
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        // With no current user, none of these views are filled and no QR code is generated.
        if (MsApplication.currentUser != null) {
            mPosterTvName.setText(MsApplication.currentUser.nickName);
            ImageLoader.loadImage(context, MsApplication.currentUser.headUrl, R.drawable.ic_load_none, mPosterIvPhoto);
            mPosterShareCode.setText(getString(R.string.poster_share_code, MsApplication.shareCode));
            // isMale picks the literal 男 or 女 that fills the sex format string.
            mPosterTvSex.setText(getString(R.string.poster_sex, MsApplication.isMale ? "男" : "女"));

            // The QR code is set only inside onResourceReady, so it stays empty if the avatar
            // fails to load. The load is asynchronous and completes after initData returns.
            Glide.with(context).asBitmap()
                    .load(MsApplication.currentUser.headUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            // The radius is in pixels of the avatar bitmap, so how rounded the
                            // embedded image looks depends on the avatar's resolution.
                            drawable.setCornerRadius(150);
                            Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
                            // dp2px converts 180 dp to pixels, truncated to an int, for the QR
                            // size, and the rounded avatar is passed as the embedded image.
                            mPosterIvQrCode.setImageBitmap(QrCodeUtils.createQrCode(url, (int) DensityUtil.dp2px(180f), bitmap));
                        }
                    });
        }
    }

    @OnClick({R.id.poster_iv_close, R.id.poster_iv_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.poster_iv_close:
                finish();
                // Called right after finish to replace the default close animation with a fade.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.poster_iv_down:
                //保存海报
                RxPermissions rxPermissions = new RxPermissions(context);
                // Only one permission is requested, so the consumer receives a single Boolean for
                // it.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean permission) throws Exception {
                        onPermissionResult(permission);
                    }

                    public void onPermissionResult(Boolean permission) {
                        if (permission) {
                            // Both buttons are set to GONE before the capture and are not
                            // restored, because the activity finishes right after the save call
                            // returns.
                            mPosterIvClose.setVisibility(View.GONE);
                            mPosterIvDown.setVisibility(View.GONE);
                            Bitmap bitmap = ScreenUtils.captureView(mPosterContainer);
                            BitmapUtils.saveBitmap(context, bitmap);
                            finish();
                        } else {
                            ToastUtils.show("您没有授权该权限，请在设置中打开授权!");
                        }
                    }
                });

                break;
        }
    }
}
