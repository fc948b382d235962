/*
 * Collects the text of a new group message, checks its length and submits it for review. An
 * optional "hintTips" extra replaces the input's hint. A text watcher keeps a counter of the
 * characters left against maxLength. On a successful submit the screen returns RESULT_OK and
 * finishes, which makes GroupIMActivity reload its list.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.ToastUtils;

import io.reactivex.disposables.Disposable;

public class GroupIMAddActivity extends SimpleActivity {

    @BindView(R.id.edt_input)
    EditText mEdtInput;
    @BindView(R.id.tv_input_limit)
    TextView mTvInputLimit;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Upper length limit, used by both the counter and the submit check; the lower limit of 6 is
     * fixed in submitGroupIM.
     */
    int maxLength = 120;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_im_add;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.tx_add_gp_im);
        String hint = getIntent().getStringExtra("hintTips");
        if (!TextUtils.isEmpty(hint)) {
            mEdtInput.setHint(hint);
        }
        mEdtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Remaining count is maxLength minus the untrimmed length. For example, 100
                // characters shows 20, and a value above 120 shows a negative number.
                mTvInputLimit.setText(String.format(getString(R.string.tx_can_input_limit), maxLength - content.length()));
            }
        });
    }


    @OnClick({R.id.iv_return, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_submit:
                submitGroupIM();
                break;
        }
    }

    private void submitGroupIM() {
        // Trimmed before checking and sending, so the counter can differ from the length checked:
        // "  abcdef  " counts 10 but checks as 6.
        String content = mEdtInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入群发内容!");
            return;
        }
        int len = content.length();
        // Accepts 6 to 120 characters inclusive. For example, 5 and 121 show the limit dialog,
        // while 6 and 120 are submitted.
        if (len < 6 || len > maxLength) {
            DialogUtils.showDialog(context, getString(R.string.tx_warm_tip), getString(R.string.tx_group_im_limit_tips), getString(R.string.ok), (dialog, which) -> {
                dialog.dismiss();
            }, true);
            return;
        }

        HttpSubscriber httpSubscriber = new HttpSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse response) {
                if (response.getCode() == 0) {
                    ToastUtils.show(getString(R.string.tx_submit_succ_to_review));
                    // The result is set before finish so the caller's onActivityResult sees
                    // RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }

        };
        // The raw HttpResponse is consumed, so handleResponse checks the code itself. On failure
        // the screen stays open with the server message.
        addSubscribe((Disposable) MsApplication.getAppComponent().getApiService().reviewGroupImContent(content)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(httpSubscriber));
    }
}
