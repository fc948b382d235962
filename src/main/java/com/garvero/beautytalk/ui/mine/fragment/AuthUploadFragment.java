/*
 * Runs the upload step of verification. AuthActivity passes in the captured selfie path, and the
 * upload button sends that image to the uploader. The server then checks the uploaded URL and MD5;
 * on a pass, EditInfoActivity opens with both values and the host activity finishes. setSelfPath
 * must come before the upload tap, because upload reads selfPath. Return and recapture go back
 * through AuthActivity, and both requests are tracked through addSubscribe.
 */
package com.garvero.beautytalk.ui.mine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.CheckResultBean;
import com.garvero.beautytalk.module.bean.CheckUrlBean;
import com.garvero.beautytalk.module.db.IMImageInfoBean;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleFragment;
import com.garvero.beautytalk.ui.mine.activity.AuthActivity;
import com.garvero.beautytalk.ui.mine.activity.EditInfoActivity;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.upload.ImageUploader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 认证上传：对照示例看自拍，上传并审核通过后带着照片去完善资料
 */
public class AuthUploadFragment extends SimpleFragment {
    TextView mTvTitle;
    ImageView mIvSample;
    ImageView mIvSelf;

    /**
     * Set by injectDependencies through the fragment component. check calls it, so injection must
     * run before any upload result arrives.
     */
    public ApiService mApiService;

    /**
     * Local path of the captured selfie; null until setSelfPath is called, and replaced on each
     * recapture.
     */
    private String selfPath;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auth_upload;
    }

    @Override
    protected void injectDependencies() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.tx_auth_title);
    }

    public void setSelfPath(String path) {
        selfPath = path;
        // Each new path replaces the preview, so the image the user sees is always the one upload
        // will send.
        ImageLoader.loadImage(context, path, R.drawable.ic_no_choose, mIvSelf);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                ((AuthActivity) context).showSample();
                break;
            case R.id.btn_re_capture:
                ((AuthActivity) context).capture();
                break;
            case R.id.iv_upload_auth:
                upload();
                break;
        }
    }

    private void upload() {
        // The result list is moved to the main thread before check touches the UI. Any upload
        // error only shows a toast and leaves the screen as it was, ready for another try.
        addSubscribe(new ImageUploader().upload(selfPath, 1, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMImageInfoBean>>() {
                    @Override
                    public void accept(List<IMImageInfoBean> images) {
                        // Only the first image of the result goes on to the check.
                        check(images.get(0));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtils.show("上传失败");
                    }
                }));
    }

    /**
     * 认证照审核，通过后去编辑资料并提交认证
     */
    private void check(final IMImageInfoBean image) {
        // Sends the uploaded URL and MD5 for the check. handleResult comes after the scheduler
        // step, so onNext receives only the unwrapped CheckResultBean.
        addSubscribe(mApiService.checkCertificationPhotoImage(new CheckUrlBean(image.imageUrl, image.imageMd5))
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<CheckResultBean>(context, true, true) {
                    @Override
                    public void onNext(CheckResultBean result) {
                        // Any imagePassStatus other than 1 counts as a rejection: the server's
                        // errorMsg is shown, and the user stays here to recapture or try again.
                        if (result.imagePassStatus != 1) {
                            ToastUtils.show(result.errorMsg);
                            return;
                        }
                        // The extras go under the keys imageUrl and imageMD5, which
                        // EditInfoActivity must read with the same spelling. Finishing the host
                        // right after means back does not return to the verification screens.
                        Intent intent = new Intent(context, EditInfoActivity.class);
                        intent.putExtra("imageUrl", image.imageUrl);
                        intent.putExtra("imageMD5", image.imageMd5);
                        context.openActivity(intent);
                        context.finish();
                    }
                }));
    }
}
