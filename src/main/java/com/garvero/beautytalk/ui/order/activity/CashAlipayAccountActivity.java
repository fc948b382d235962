/*
 * Lets the user enter or edit an account holder name and account number, then saves them to the
 * server through setCapitalAccountByForm. initData fills the two fields from the intent extras
 * "name" and "account". The complete button checks the input and sends it through an Rx chain
 * registered with addSubscribe. On success it shows a toast and closes the screen. The return icon
 * only closes the screen.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.widget.EditTextWithDel;

public class CashAlipayAccountActivity extends SimpleActivity {

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.edt_alipay_name)
    EditTextWithDel mEdtAlipayName;
    @BindView(R.id.tv_account)
    TextView mTvAccount;
    @BindView(R.id.edt_alipay_account)
    EditTextWithDel mEdtAlipayAccount;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_account;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(getString(R.string.cash_account));
        try {
            Intent intent = getIntent();
            String alipayName = intent.getStringExtra("name");
            String testId = intent.getStringExtra("account");
            // The account extra is applied only together with a non-empty name, so an "account"
            // extra without a "name" extra leaves both fields blank.
            if(!TextUtils.isEmpty(alipayName)){
                mEdtAlipayName.setText(alipayName);
                mEdtAlipayAccount.setText(testId);
                // Moves the cursor to the end of the prefilled name so further typing appends to
                // it.
                mEdtAlipayName.setSelection(mEdtAlipayName.getText().length());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife sends clicks on these two view ids here; the other bound views have no click
     * handling in this class.
     */
    @OnClick({R.id.btn_complete, R.id.iv_return})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_complete:
                submitAccount();
                break;
        }
    }

    /**
     * Checks the name before the account, so with both empty only the name toast appears. The text
     * is not trimmed, so whitespace-only input passes both checks.
     */
    private void submitAccount(){
        String name = mEdtAlipayName.getText().toString();
        String account = mEdtAlipayAccount.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtils.show("姓名不能为空!");
            return;
        }
        if(TextUtils.isEmpty(account)){
            ToastUtils.show("账户不能为空");
            return;
        }

        // addSubscribe ties the request to the activity's subscription handling. Failures fall to
        // HttpSubscriber's inherited behaviour because only onNext is overridden here.
        addSubscribe(apiService.setCapitalAccountByForm(name, account)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object value) {
                        ToastUtils.show("绑定账户成功!");
                        finish();
                    }
                }));
    }
}
