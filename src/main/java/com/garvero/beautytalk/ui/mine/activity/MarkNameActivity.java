/*
 * Lets the user set or clear a remark for another user, identified by targetId, and returns the
 * outcome to the caller. launch passes targetId and an optional current remark. initViews fills
 * the editor, and nameWatcher caps the input at MAX_LENGTH characters and switches the right-hand
 * button between the delete and save labels. Tapping that button sends a remove or a save request
 * through ApiService. On success it updates the local GreenDao record and the NIM user-info cache,
 * puts the resulting remark in the "markName" result extra (empty after a removal) and finishes.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.IMUserBean;
import com.garvero.beautytalk.module.bean.MarkResult;
import com.garvero.beautytalk.module.bean.NimUserInfoImp;
import com.garvero.beautytalk.module.http.ApiService;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.widget.EditTextWithDel;

import io.reactivex.disposables.Disposable;

public class MarkNameActivity extends SimpleActivity {
    public static final String TAG = "NickNameActivity";
    /**
     * Length limit in Java chars (UTF-16 units), because both length() and substring count those.
     */
    private static final int MAX_LENGTH = 9;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.nick_name_edt)
    EditTextWithDel mNickNameEdt;
    @BindView(R.id.tv_name_tips)
    TextView mTvNickNameTips;
    /**
     * Holds the truncated text only while nameWatcher writes it back into the editor.
     */
    private String clippedName;
    /**
     * Read once in initViews. It is the key for both server requests and for the local database
     * and cache updates.
     */
    private String targetId;
    private ApiService remarkApi;
    /**
     * Enforces the length cap and keeps the right-hand label in step with the editor content. Only
     * afterTextChanged does any work.
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Longer text is replaced by the first MAX_LENGTH characters of s, with the cursor at
            // the end. For example, 12 typed characters become the first 9. Each setText re-enters
            // this watcher, but the clipped 9-character text fails this test, so the cut happens
            // only once.
            if (s.length() > MAX_LENGTH) {
                mNickNameEdt.setText("9/9");
                ToastUtils.show("您的输入超过了字数限制");
                clippedName = s.toString().substring(0, MAX_LENGTH);
                mNickNameEdt.setText(clippedName);
                mNickNameEdt.setSelection(MAX_LENGTH);
            }
            // The label uses the raw length, while onClick trims before choosing its path.
            // Whitespace-only text therefore shows the save label but takes the remove path.
            if (s.length() == 0) {
                mTvRight.setText(getString(R.string.mine_trend_delete));
            } else {
                mTvRight.setText(getString(R.string.save));
            }
        }
    };

    /**
     * Starts the editor for a result, which comes back with the "markName" extra. nickName is
     * added only when non-null, and initViews treats a missing value and an empty one the same
     * way.
     */
    public static void launch(Activity activity, String targetId, String nickName,int requestCode) {
        Intent intent = new Intent(activity, MarkNameActivity.class);
        intent.putExtra("targetId", targetId);
        if (nickName != null) {
            intent.putExtra("nickName", nickName);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    protected void initViews() {
        mTvNickNameTips.setVisibility(View.GONE);
        mTvTitle.setText(getString(R.string.tx_set_mark));
        mTvRight.setText(getString(R.string.save));
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        String nickName = intent.getStringExtra("nickName");
        mNickNameEdt.setHint(getString(R.string.tx_input_mark));
        // Taken before the watcher fires, so the service is ready for the first click.
        remarkApi = MsApplication.getAppComponent().getApiService();
        // The watcher is attached before the initial setText, so that call runs it. The right-hand
        // label gets set, and an initial value over MAX_LENGTH, such as a long targetId, is
        // clipped and the toast is shown.
        mNickNameEdt.addTextChangedListener(nameWatcher);
        // When there is no current remark, the editor starts prefilled with targetId itself.
        if (TextUtils.isEmpty(nickName)) {
            mNickNameEdt.setText(targetId);
        } else {
            mNickNameEdt.setText(nickName);
        }
        // Puts the cursor after the prefilled text.
        mNickNameEdt.setSelection(mNickNameEdt.getText().toString().length());
    }

    @OnClick(R.id.iv_return)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
        }
    }

    @OnClick(R.id.tv_right)
    public void onClick() {
        // Trimmed text decides the action: empty removes the remark, anything else saves it.
        String nickName = mNickNameEdt.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            addSubscribe((Disposable) remarkApi.removeRemark(targetId)
                    .compose(RxTransformers.applySchedulers())
                    .subscribeWith(new HttpSubscriber(context) {
                        @Override
                        public void onNext(Object obj) {
                            HttpResponse<Object> response = (HttpResponse) obj;
                            // Code 0 is success; any other code shows the server message and
                            // leaves the screen open for a retry.
                            if (response.getCode() == 0) {
                                ToastUtils.show("备注删除成功");
                                // The local remark row goes first. If NIM already caches this
                                // user, the cache entry is rebuilt from the stored IMUserBean with
                                // its plain nickName, so the cached display name no longer carries
                                // the remark. Users found in neither place are left alone.
                                GreenDaoManager.getInstance().deleteMarkName(targetId);
                                if (NimUserInfoCache.getInstance().getUserInfo(targetId) != null) {
                                    IMUserBean imUserBean = GreenDaoManager.getInstance().queryUser(targetId);
                                    if (imUserBean != null) {
                                        // A null or empty photo becomes "" in the rebuilt cache
                                        // entry.
                                        NimUserInfoImp otherNimUserInfo = new NimUserInfoImp(imUserBean.customerId, imUserBean.nickName, TextUtils.isEmpty(imUserBean.photo) ? "" : imUserBean.photo, imUserBean.sex, imUserBean.age);
                                        NimUserInfoCache.getInstance().addOrUpdateUsers(otherNimUserInfo, true);
                                    }
                                }
                                Intent intent = new Intent();
                                // An empty "markName" tells the caller the remark was cleared.
                                intent.putExtra("markName", "");
                                setResult(RESULT_OK, intent);
                                // Hides the keyboard before finish so it does not stay up over the
                                // caller.
                                ScreenUtils.hideKeyboard(context.getCurrentFocus());
                                finish();
                            }else{
                                ToastUtils.show(response.getMessage());
                            }
                        }
                    }));
        } else {
            // The trimmed, non-empty text is sent as the new remark.
            addSubscribe((Disposable) remarkApi.saveRemark(targetId, nickName)
                    .compose(RxTransformers.applySchedulers())
                    .subscribeWith(new HttpSubscriber(context) {
                        @Override
                        public void onNext(Object o) {
                            HttpResponse<MarkResult> response = (HttpResponse<MarkResult>) o;
                            // Data is read before the code check. It is only used when the code is
                            // 0.
                            MarkResult data = (MarkResult) response.getData();
                            if (response.getCode() == 0) {
                                // A success with null data does nothing: no result is set and the
                                // screen stays open.
                                if (data != null) {
                                    // With upperLimitFlag 1, nothing is stored locally and no
                                    // result is set. The dialog either dismisses itself or opens
                                    // MarkListActivity, and this screen stays open in both cases.
                                    if (data.upperLimitFlag == 1) {
                                        DialogUtils.showDialog(context, getString(R.string.tx_mark_limited),
                                                getString(R.string.tx_yes_i_know),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                },
                                                getString(R.string.tx_view_mark_list),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent(context, MarkListActivity.class);
                                                        context.startActivity(intent);
                                                    }
                                                });
                                    } else {
                                        // The remark returned by the server, not the typed text,
                                        // is the one stored, cached and returned to the caller.
                                        String nickName = data.remark;
                                        GreenDaoManager.getInstance().updateRemark(targetId, nickName);
                                        if (NimUserInfoCache.getInstance().getUserInfo(targetId) != null) {
                                            IMUserBean imUserBean = GreenDaoManager.getInstance().queryUser(targetId);
                                            if (imUserBean != null) {
                                                // Unlike the removal path, the cache entry is
                                                // rebuilt with the remark as its display name.
                                                NimUserInfoImp otherNimUserInfo = new NimUserInfoImp(imUserBean.customerId, nickName, TextUtils.isEmpty(imUserBean.photo) ? "" : imUserBean.photo, imUserBean.sex, imUserBean.age);
                                                NimUserInfoCache.getInstance().addOrUpdateUsers(otherNimUserInfo, true);
                                            }
                                        }
                                        LogUtil.debug(TAG, "nickName = " + nickName);
                                        Intent intent = new Intent();
                                        intent.putExtra("markName", nickName);
                                        setResult(RESULT_OK, intent);
                                        ScreenUtils.hideKeyboard(context.getCurrentFocus());
                                        finish();
                                    }
                                }
                            } else {
                                ToastUtils.show(response.getMessage());
                            }
                        }
                    }));
        }
    }
}
