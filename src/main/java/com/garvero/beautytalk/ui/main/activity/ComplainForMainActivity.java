/*
 * Lets the user report another user. initViews fills a single-choice tag list from the
 * complain_reasons string array and keeps a live character counter under the text box. The submit
 * button, or the title's right text, then builds a DoReportBean and sends it through
 * apiService.doAccusation. The selected tag position indexes straight into reasons, so the adapter
 * and the array must stay built from the same list. A successful reply shows a toast and closes
 * the screen.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.CheckInnerUrl;
import com.garvero.beautytalk.module.bean.DoReportBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.flowlayout.FlowLayout;
import com.garvero.beautytalk.widget.flowlayout.TagAdapter;
import com.garvero.beautytalk.widget.flowlayout.TagFlowLayout;
import com.garvero.beautytalk.widget.switchbtn.SwitchButton;

import java.util.Arrays;

/**
 * 举报用户：选举报原因、写说明，可同时拉黑，提交到 doAccusation
 */
public class ComplainForMainActivity extends SimpleActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.edt_content)
    EditText mEdtContent;
    @BindView(R.id.edt_tv_sum)
    TextView mEdtTvSum;
    @BindView(R.id.flowLayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.complain_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.sbtn_add_black)
    SwitchButton mSbtnAddBlack;

    /**
     * This is the same array the tag adapter is built from, so a selected position is always a
     * valid index here. It stays null until initViews runs.
     */
    private String[] reasons;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complain_for_main;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(R.string.tx_complain);
        reasons = getResources().getStringArray(R.array.complain_reasons);
        // Only one tag can be selected, so the selected set holds zero or one position, and the
        // submit code relies on that.
        mFlowLayout.setMaxSelectCount(1);
        mFlowLayout.setAdapter(new TagAdapter<String>(Arrays.asList(reasons)) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) View.inflate(context, R.layout.layout_flow, null);
                tv.setText(s);
                return tv;
            }
        });
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 200; for example, 37 typed characters give
                // "37/200".
                mEdtTvSum.setText(s.length() + "/200");
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                // The right title text submits the same way as the submit button.
                onViewClicked();
                break;
        }
    }

    /**
     * 提交举报，未选原因时只提示
     */
    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        if (mFlowLayout.getSelectedList().isEmpty()) {
            ToastUtils.show(getString(R.string.tx_choose_complain));
            return;
        }
        // Takes the single selected position; for example, position 2 maps to reasons[2].
        String reason = reasons[mFlowLayout.getSelectedList().iterator().next()];
        // The target id comes from the "customId" intent extra, which is null if the extra is
        // absent. The description is trimmed, and the block switch is sent as "1" when checked and
        // "0" otherwise.
        DoReportBean bean = new DoReportBean(getIntent().getStringExtra("customId"), reason,
                mEdtContent.getText().toString().trim(), mSbtnAddBlack.isChecked() ? "1" : "0", new CheckInnerUrl(""));
        addSubscribe(apiService.doAccusation(bean)
                .compose(RxTransformers.<HttpResponse<Object>>applySchedulers())
                .compose(RxTransformers.<Object>handleResult())
                .subscribeWith(new HttpSubscriber<Object>(context) {
                    // Runs once the response has passed handleResult, which turns the
                    // HttpResponse<Object> stream into plain Object values. The toast is shown
                    // before finish(), so it appears while the screen closes.
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.show(getString(R.string.tx_report_success));
                        finish();
                    }
                }));
    }
}
