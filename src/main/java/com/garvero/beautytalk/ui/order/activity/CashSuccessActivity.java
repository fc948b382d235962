/*
 * Shows the result of a withdrawal. initData reads a serialized CashSuccessResponse from the
 * launching intent and fills five text rows through format strings. The amount, fee and actual
 * value are each passed through TimeFormatUtil.formatMoney first. The return icon and the complete
 * button both close the screen.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.CashSuccessResponse;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.TimeFormatUtil;

/**
 * 提现结果. Shows the CashSuccessResponse that CashAlipayActivity passes as the "data" extra:
 * where the money goes, the amount, the fee and what arrives.
 */
public class CashSuccessActivity extends SimpleActivity {

    @BindView(R.id.tv_cash_type)
    TextView mTvCashType;
    @BindView(R.id.tv_cash_account)
    TextView mTvCashAccount;
    @BindView(R.id.tv_cash_money)
    TextView mTvCashMoney;
    @BindView(R.id.tv_cash_fee)
    TextView mTvCashFee;
    @BindView(R.id.cash_actual)
    TextView mCashActual;
    @BindView(R.id.btn_complete)
    Button mBtnComplete;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_success;
    }

    @Override
    protected void initData() {
        // The title is set before the null check, so it still shows when the extra is absent.
        mTvTitle.setText(R.string.cash_success);
        // A missing extra yields null and the rows keep their layout text; an extra of another
        // class would make this cast throw.
        CashSuccessResponse data = (CashSuccessResponse) getIntent().getSerializableExtra("data");
        if (data == null) {
            return;
        }
        // No bank name means the withdrawal went to the Alipay account.
        String type = TextUtils.isEmpty(data.bankName) ? getString(R.string.cash_type_alipay) : data.bankName;
        mTvCashType.setText(getString(R.string.cash_success_type, type));
        // The account number is shown as received, with no masking or formatting.
        mTvCashAccount.setText(getString(R.string.cash_success_account, data.accountNo));
        // The three money rows let the user compare the amount, the fee and what arrives, all
        // formatted the same way.
        mTvCashMoney.setText(getString(R.string.cash_success_money, TimeFormatUtil.formatMoney(data.price)));
        mTvCashFee.setText(getString(R.string.cash_success_fee, TimeFormatUtil.formatMoney(data.serviceCharge)));
        mCashActual.setText(getString(R.string.cash_success_actual, TimeFormatUtil.formatMoney(data.realPrice)));
    }

    @OnClick({R.id.iv_return, R.id.btn_complete})
    public void onViewClicked(View view) {
        // Both ids fall through to the same finish call, so either control simply closes this
        // screen.
        switch (view.getId()) {
            case R.id.iv_return:
            case R.id.btn_complete:
                finish();
                break;
        }
    }
}
