/*
 * Lets the user write feedback and shows how many of 500 characters are left as they type. On
 * submit, text shorter than 10 characters only shows a toast. Longer text is sent through
 * submitFeedback, and on success a dialog appears whose button closes the screen.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.CustomerFeedbackDto;
import com.garvero.beautytalk.module.bean.FeedBackBean;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;

import io.reactivex.disposables.Disposable;

public class FeedbackActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_input)
    EditText mEdtInput;
    @BindView(R.id.tv_input_limit)
    TextView mTvInputLimit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.tx_feed_back);
        // Before any typing the counter shows the full allowance of 500.
        mTvInputLimit.setText(String.format(getString(R.string.tx_can_input_limit), 500));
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
                // The counter is worked out again after every edit; for example, 120 characters
                // typed shows 380 left.
                mTvInputLimit.setText(String.format(getString(R.string.tx_can_input_limit), 500 - content.length()));
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.btn_submit})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id: the back arrow closes the screen and the submit
        // button sends the feedback.
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_submit:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        String content = mEdtInput.getText().toString();
        // The length counts every character, spaces included; 9 characters gives the toast and
        // sends no request.
        if (content.length() >= 10) {
            addSubscribe((Disposable) apiService.submitFeedback(new CustomerFeedbackDto(content))
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new HttpSubscriber(context) {
                        @Override
                        public void onNext(Object o) {
                            // The returned bean is not read; success only opens the confirmation
                            // dialog.
                            handleSubmitResult((FeedBackBean) o);
                        }

                        public void handleSubmitResult(FeedBackBean feedBackBean) {
                            DialogUtils.showDialog(FeedbackActivity.this.context, "提交成功", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The screen closes only when the dialog's button is pressed.
                                    finish();
                                }
                            });
                        }
                    })
            );
        } else
            ToastUtils.show("请至少输入10个字。");
    }
}
