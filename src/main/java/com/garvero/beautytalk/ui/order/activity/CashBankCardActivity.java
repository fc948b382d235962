/*
 * Screen for withdrawing to a bank card. Each onStart sets the titles, clears the amount,
 * underlines the rule text and fetches getCapitalAccount into alipayResponse. The add and account
 * rows open CashBankAccountActivity, and the account row passes bankAccount as its "data" extra.
 * The right-hand title text swaps to CashAlipayActivity. The apply button runs the amount and
 * account checks in submitCash.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.CashAccount;
import com.garvero.beautytalk.module.bean.CashAlipayResponse;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.common.WebViewActivity;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;

import java.util.List;

public class CashBankCardActivity extends SimpleActivity {
    public static final String TAG = "CashBankCardActivity";

    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_title_right)
    ImageView mIvTitleRight;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_total_bal)
    TextView mTvTotalBal;
    @BindView(R.id.tv_cash_available)
    TextView mTvCashAvailable;
    @BindView(R.id.iv_add_account)
    ImageView mIvAddAccount;
    @BindView(R.id.layout_bank_account)
    RelativeLayout mLayoutBankAccount;
    @BindView(R.id.cash_edt)
    EditText mCashEdt;
    @BindView(R.id.cash_rule)
    TextView mCashRule;
    @BindView(R.id.btn_apply_cash)
    Button mBtnApplyCash;
    @BindView(R.id.layout_add_account)
    RelativeLayout mLayoutAddAccount;
    @BindView(R.id.cash_card_iv)
    ImageView mCashIv;
    @BindView(R.id.cash_card_num)
    TextView mCashCardNum;
    @BindView(R.id.cash_card_name)
    TextView mCashCardName;

    private CashAlipayResponse alipayResponse;
    /**
     * Passed to the edit screen as its "data" extra. submitCash stops with a toast while it is
     * null.
     */
    private CashAccount bankAccount;//银行卡

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_bank_card;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        mTvTitle.setText(getString(R.string.cash_to_bank_card));
        mTvRight.setText(getString(R.string.cash_alipay));
        mCashEdt.setText("");
        // 加下划线 | 抗锯齿
        mCashRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
        // Runs again each time the screen starts, so the balance is refreshed after returning from
        // the account editor.
        addSubscribe(apiService.getCapitalAccount()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<CashAlipayResponse>(context) {
                    @Override
                    public void onNext(CashAlipayResponse value) {
                        alipayResponse = value;
                        loadData();
                    }
                }));
    }

    /**
     * Returns the first entry whose isBank is 1, or null when the list is empty or no entry
     * matches.
     */
    public CashAccount findBankAccount(List<CashAccount> datas) {
        for (int i = 0; i < datas.size(); i++) {
            CashAccount item = datas.get(i);
            if (item.isBank == 1) {
                return item;
            }
        }
        return null;
    }

    private void loadData() {

    }

    @OnClick({R.id.iv_return, R.id.layout_add_account, R.id.tv_right,
            R.id.layout_bank_account, R.id.cash_rule, R.id.btn_apply_cash})
    public void onViewClicked(View view) {
        Intent intent = new Intent(context, CashBankAccountActivity.class);
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.layout_add_account:
                openActivity(intent);
                break;
            case R.id.tv_right:
                // Finishing after the launch means Back from the Alipay screen does not return
                // here.
                openActivity(new Intent(context, CashAlipayActivity.class));
                finish();
                break;
            case R.id.layout_bank_account:
                intent.putExtra("data", bankAccount);
                openActivity(intent);
                break;
            case R.id.cash_rule:
                Intent intentWeb = new Intent(context, WebViewActivity.class);
                intentWeb.putExtra("url", "");
                intentWeb.putExtra("title", getString(R.string.cash_rule));
                openActivity(intentWeb);
                break;
            case R.id.btn_apply_cash://申请提现
                submitCash();
                break;
        }
    }


    /**
     * Checks run in a fixed order: empty input, then a number that parses, then a loaded response,
     * then the upper limit, then a negative amount, and finally a bound bank account. Each failed
     * check shows its own toast and returns, except the missing response, which returns silently.
     */
    private void submitCash() {
        String cash = mCashEdt.getText().toString();
        if (TimeFormatUtil.isEmpty(cash)) {
            ToastUtils.show("请填写提现金额");
            return;
        }
        double cashNum;
        try {
            cashNum = Double.parseDouble(cash);
        } catch (NumberFormatException e) {
            ToastUtils.show("请填写提现金额");
            return;
        }
        // This check sits after the parse step, so before the account data loads, valid input just
        // does nothing.
        if (alipayResponse == null) {
            return;
        }
        double available = Double.parseDouble(alipayResponse.gains);
        // For example, gains "50" with an input of "80" shows the over-limit toast.
        if (cashNum > available) {
            ToastUtils.show("超过提现金额");
            return;
        }
        if (cashNum < 0) {
            ToastUtils.show("提现金额不能小于0");
            return;
        }
        if (bankAccount == null) {
            ToastUtils.show("请先绑定银行卡号");
            return;
        }
    }
}
