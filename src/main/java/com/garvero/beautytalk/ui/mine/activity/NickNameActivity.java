/*
 * Edits the user's own nickname and hands it back to the caller, with no network or storage call.
 * initViews prefills the editor from MsApplication.customerCenter.nickName, falls back to the
 * "nickName" intent extra, and cuts the value to MAX_LENGTH. nameWatcher then caps typing at the
 * same limit. Saving returns the trimmed text with RESULT_OK, while empty text shows a toast and
 * keeps the screen open.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.widget.EditTextWithDel;

public class NickNameActivity extends SimpleActivity {
    public static final String TAG = "NickNameActivity";
    private static final int MAX_LENGTH = 10;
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
    private String clippedName;
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same clipping as in the remark editor, here to 10 characters. The re-entered call
            // sees exactly 10 characters and stops.
            if (s.length() > MAX_LENGTH) {
                mNickNameEdt.setText("10/10");
                ToastUtils.show("您的输入超过了字数限制");
                clippedName = s.toString().substring(0, MAX_LENGTH);
                mNickNameEdt.setText(clippedName);
                mNickNameEdt.setSelection(MAX_LENGTH);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getString(R.string.nickname));
        mTvRight.setText(getString(R.string.save));
        // The cached customer profile takes priority over the intent extra.
        String name = MsApplication.customerCenter.nickName;
        if (TextUtils.isEmpty(name)) {
            name = getIntent().getStringExtra("nickName");
        }
        if (!TextUtils.isEmpty(name)) {
            // The prefill is cut silently. For example, a 14-character name becomes its first 10,
            // with no toast, because the watcher is not attached yet.
            if (name.length() > MAX_LENGTH) {
                name = name.substring(0, MAX_LENGTH);
            }
            mNickNameEdt.setText(name);
            mNickNameEdt.setSelection(name.length());
        }
        // Attached after the prefill, so opening the screen never triggers the limit toast.
        mNickNameEdt.addTextChangedListener(nameWatcher);
    }

    @Override
    protected void initListeners() {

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
        String nickName = mNickNameEdt.getText().toString().trim();
        // Whitespace-only input counts as empty after trim.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.show("昵称不能为空!");
            return;
        }
        LogUtil.debug(TAG, "nickName = " + nickName);
        Intent intent = new Intent();
        // The result key is lowercase "nickname", unlike the "nickName" extra read in initViews.
        intent.putExtra("nickname", nickName);
        setResult(RESULT_OK, intent);
        finish();
    }
}
