/*
 * Shows a share poster and lets the user save its QR part. On start it fetches poster data from
 * apiService and loads the poster image into the background view. It then loads the head image,
 * rounds it, and passes it to QrCodeUtils with the share link to fill the QR view. The download
 * button first asks for storage write permission. If granted, it captures the QR frame as a
 * bitmap, saves it and closes the screen; the close button only closes it.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.PosterInfo;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.BitmapUtils;
import com.garvero.beautytalk.util.QrCodeUtils;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.rx.RxTransformers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 功能描述：合成底图
 */

public class PosterActivity extends SimpleActivity {

    /**
     * Full poster image, loaded from posterOriginUrl.
     */
    @BindView(R.id.iv_poster)
    ImageView mIvPoster;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    /**
     * Frame holding the QR code; it is the view captured and saved by the download button, so
     * anything drawn inside it ends up in the saved image.
     */
    @BindView(R.id.fl_qrcode)
    FrameLayout mFlQrcode;
    @BindView(R.id.poster_iv_close)
    ImageView mPosterIvClose;
    @BindView(R.id.poster_iv_down)
    ImageView mPosterIvDown;
    @BindView(R.id.poster_container)
    RelativeLayout mPosterContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_poster;
    }

    @Override
    protected void initData() {
        // onNext receives the value emitted after both transformers and casts it to PosterInfo, so
        // any other payload type would throw a ClassCastException here.
        addSubscribe((Disposable) apiService.getPosterInfo().compose(RxTransformers.applySchedulers()).
                compose(RxTransformers.handleResult()).subscribeWith(new HttpSubscriber() {
            @Override
            public void onNext(Object data) {
                handlePoster((PosterInfo) data);
            }

            public void handlePoster(PosterInfo poster) {
                loadPoster(poster);
            }
        }));
    }

    /**
     * Starts two independent loads, the poster through ImageLoader and the head image through
     * Glide. The QR bitmap is set only in onResourceReady, so the QR view gets its image only
     * after the head image has arrived.
     */
    private void loadPoster(final PosterInfo poster) {
        ImageLoader.loadImage(context, poster.posterOriginUrl, mIvPoster);
        // The QR side is 35% of the screen width, e.g. 1080 px gives 378 px after the int cast.
        // The same value sizes both the view and the generated bitmap, so the two match.
        double size = ScreenUtils.getScreenWidth() * 0.35;
        // The cast requires mIvQrcode to sit directly in a FrameLayout; width and height are set
        // to the same value to keep it square.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvQrcode.getLayoutParams();
        layoutParams.width = layoutParams.height = (int) size;
        mIvQrcode.setLayoutParams(layoutParams);

        Glide.with(context).asBitmap().load(poster.headUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                drawQrCode(resource,transition);
            }

            public void drawQrCode(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The corner radius is a fixed 150 px whatever the bitmap size, so a square head
                // image of 300 px or less comes out fully round, while larger ones become rounded
                // squares.
                RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                roundedDrawable.setCornerRadius(150);
                Bitmap headBitmap = BitmapUtils.drawableToBitmap(roundedDrawable);
                // size is the local computed in loadPoster and captured by this callback; the
                // share URL is encoded at that size together with the rounded head bitmap.
                Bitmap qrCode = QrCodeUtils.createQrCode(poster.transferShareUrl, (int) size, headBitmap);
                mIvQrcode.setImageBitmap(qrCode);
            }
        });
    }

    @OnClick({R.id.poster_iv_close, R.id.poster_iv_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.poster_iv_close:
                finish();
                break;
            case R.id.poster_iv_down:
                // The permission result arrives asynchronously, so the capture and save happen in
                // the callback, after this switch has already returned.
                new RxPermissions(context)
                        .request("android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                handlePermission(aBoolean);
                            }

                            public void handlePermission(Boolean aBoolean) {
                                if (aBoolean) {
                                    // Both buttons are hidden before the capture and never shown
                                    // again, because the activity finishes right after saving.
                                    mPosterIvClose.setVisibility(View.GONE);
                                    mPosterIvDown.setVisibility(View.GONE);
                                    // Only mFlQrcode is captured, not the whole poster container.
                                    Bitmap saveBitmap = ScreenUtils.captureView(mFlQrcode);
                                    BitmapUtils.saveBitmap(context, saveBitmap);
                                    finish();
                                } else {
                                    ToastUtils.show("您没有授权该权限，请在设置中打开授权!");
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }
}
