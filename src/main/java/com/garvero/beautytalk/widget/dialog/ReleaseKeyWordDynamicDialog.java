/*
 * Shows a picker offering up to three ways to start a post tied to a keyword: a regular post, an
 * audio post and, when enabled, a topic post. The Builder collects the keyword and flags, create
 * inflates the layout and binds the icons, and onViewClicked handles each tap. A tap first checks
 * the user's certification state held in MsApplication. Allowed taps ask the server through
 * dynamicSaveAble and open the matching screen only when the reply code is 0. Setters must be
 * called before create or show, because only those calls read the fields.
 */
package com.garvero.beautytalk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SkinActivity;
import com.garvero.beautytalk.ui.trend.activity.AudioRecordActivity;
import com.garvero.beautytalk.ui.trend.activity.ChooseTopicActivity;
import com.garvero.beautytalk.ui.trend.activity.ReleaseTrendActivity;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.ToastUtils;

import io.reactivex.disposables.Disposable;

public class ReleaseKeyWordDynamicDialog extends Dialog {
    public ReleaseKeyWordDynamicDialog(Context context) {
        super(context);
    }

    public ReleaseKeyWordDynamicDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Holds the chosen options and, after create, the dialog it built; the click handler and the
     * server callback both use context and mDialog.
     */
    public static class Builder {
        @BindView(R.id.iv_normal_dynamic)
        ImageView mIvNormalDynamic;
        @BindView(R.id.iv_audio_dynamic)
        ImageView mIvAudioDynamic;
        @BindView(R.id.iv_topic_dynamic)
        ImageView mIvTopicDynamic;
        /**
         * Typed as SkinActivity because dynamicSaveAble uses its addSubscribe and apiService.
         */
        private SkinActivity context;
        /**
         * Set by each create call; every click path dismisses this instance, including the button
         * on the notice dialog.
         */
        private ReleaseKeyWordDynamicDialog mDialog;
        private boolean cancelable = true;
        private String keyWord;
        /**
         * Defaults to false, so the topic icon is hidden unless setShowTopic(true) is called.
         */
        private boolean showTopic;

        public Builder(SkinActivity context) {
            this.context = context;
        }

        public Builder setContent(String keyWord) {
            this.keyWord = keyWord;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setShowTopic(boolean showTopic) {
            this.showTopic = showTopic;
            return this;
        }

        public ReleaseKeyWordDynamicDialog show() {
            ReleaseKeyWordDynamicDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public ReleaseKeyWordDynamicDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call builds a new dialog with the Dialog style and stores it in mDialog for the
            // click handler.
            mDialog = new ReleaseKeyWordDynamicDialog(context, R.style.Dialog);
            initView(inflater, mDialog);
            return mDialog;
        }

        private void initView(LayoutInflater inflater, ReleaseKeyWordDynamicDialog dialog) {
            View layout = inflater.inflate(R.layout.dialog_keyword_release, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    // 控制dialog的宽度
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(cancelable);
            dialog.setContentView(layout);
            // Binding must come before the visibility line below, because it is what fills
            // mIvTopicDynamic; it also attaches onViewClicked to the four clickable views.
            ButterKnife.bind(this, layout);
            // GONE rather than INVISIBLE, so a hidden topic icon takes no space in the layout.
            mIvTopicDynamic.setVisibility(showTopic ? View.VISIBLE : View.GONE);
        }

        /**
         * Each option follows the same rule. A user who is not certified and whose sexType is not
         * "1" gets a notice dialog instead. Anyone else triggers the server check for type 1
         * (normal), 2 (audio) or 3 (topic), and the picker closes at once, before the reply
         * arrives. A tap on the container only closes the picker.
         */
        @OnClick({R.id.iv_audio_dynamic, R.id.iv_normal_dynamic, R.id.iv_topic_dynamic, R.id.layout_container})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_audio_dynamic:
                    // Calling equals on the literal keeps a null sexType from throwing; null
                    // counts as not "1", so an uncertified user with no sexType is blocked.
                    if (!MsApplication.customerCenter.certification && !"1".equals(MsApplication.customerCenter.sexType)) {
                        DialogUtils.showDialog(context, context.getString(R.string.tx_not_auth_dynamic)
                                , context.getString(R.string.hao_de)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Closes both the notice and the picker, so neither stays
                                        // open.
                                        dialog.dismiss();
                                        mDialog.dismiss();
                                    }
                                });
                    } else {
                        // The picker is dismissed right away; the request it started is registered
                        // with the activity, not the dialog, so it keeps running.
                        dynamicSaveAble(2, keyWord);
                        mDialog.dismiss();
                    }
                    break;
                case R.id.iv_normal_dynamic:
                    if (!MsApplication.customerCenter.certification && !"1".equals(MsApplication.customerCenter.sexType)) {
                        DialogUtils.showDialog(context, context.getString(R.string.tx_not_auth_dynamic)
                                , context.getString(R.string.hao_de)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mDialog.dismiss();
                                    }
                                });
                    } else {
                        dynamicSaveAble(1, keyWord);
                        mDialog.dismiss();
                    }
                    break;
                case R.id.iv_topic_dynamic:
                    if (!MsApplication.customerCenter.certification && !"1".equals(MsApplication.customerCenter.sexType)) {
                        DialogUtils.showDialog(context, context.getString(R.string.tx_not_auth_dynamic)
                                , context.getString(R.string.hao_de)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        mDialog.dismiss();
                                    }
                                });
                    } else {
                        dynamicSaveAble(3, keyWord);
                        mDialog.dismiss();
                    }
                    break;
                case R.id.layout_container:
                    mDialog.dismiss();
                    break;
            }
        }

        /**
         * Asks the server whether this type may be posted now. The subscription is handed to the
         * activity through addSubscribe. The cast relies on the HttpSubscriber being a
         * Disposable.
         */
        private void dynamicSaveAble(final int type, final String keyWord) {
            // The callback uses context rather than the dialog, so it can still start the next
            // screen after the picker has been dismissed.
            context.addSubscribe((Disposable) context.apiService.checkDynamicSaveable(type)
                    .compose(RxTransformers.applySchedulers())
                    .subscribeWith(new HttpSubscriber<HttpResponse<Object>>() {
                        @Override
                        public void onNext(HttpResponse<Object> obj) {
                            // Code 0 means the type may be posted now; any other code shows the
                            // server's message as a toast and opens nothing.
                            if (obj.getCode() == 0) {
                                switch (type) {
                                    case 1:
                                        ReleaseTrendActivity.start(context, keyWord);
                                        break;
                                    case 2:
                                        AudioRecordActivity.start(context, keyWord);
                                        break;
                                    case 3:
                                        // The topic path opens ChooseTopicActivity without the
                                        // keyword, unlike the other two types.
                                        context.startActivity(new Intent(context, ChooseTopicActivity.class));
                                        break;
                                }
                            } else ToastUtils.show(obj.getMessage());
                        }
                    }));
        }
    }
}
