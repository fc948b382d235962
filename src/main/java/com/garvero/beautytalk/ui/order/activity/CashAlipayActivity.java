/*
 * Shows the total and withdrawable balances and the bound account, and lets the user request a
 * withdrawal. Each onStart clears the amount field and fetches getCapitalAccount again. The
 * response is kept in alipayResponse, which refreshView and the click handler both read. Because
 * the reload happens in onStart, returning from CashAlipayAccountActivity after adding or editing
 * the account shows fresh data. The apply button checks the amount against the available gains. It
 * then either asks for confirmation in a dialog or calls withdraw directly, depending on
 * customerPhoneCheckStatus.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.content.DialogInterface;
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
import com.garvero.beautytalk.module.bean.CashSuccessResponse;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.base.SkinActivity;
import com.garvero.beautytalk.ui.common.WebViewActivity;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;

import java.util.List;

public class CashAlipayActivity extends SimpleActivity {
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
    @BindView(R.id.iv_alipay)
    ImageView mIvAlipay;
    @BindView(R.id.tv_alipay_account)
    TextView mTvAlipayAccount;
    @BindView(R.id.iv_add_account)
    ImageView mIvAddAccount;
    @BindView(R.id.layout_alipay_account)
    RelativeLayout mLayoutAlipayAccount;
    @BindView(R.id.layout_add_account)
    RelativeLayout mLayoutAddAccount;
    @BindView(R.id.cash_rule)
    TextView mCashRule;
    @BindView(R.id.btn_apply_cash)
    Button mBtnApplyCash;
    @BindView(R.id.cash_edt)
    EditText mCashEdt;

    /**
     * Latest capital-account response, null until the first load succeeds. The rule and apply
     * branches return early while it is null.
     */
    private CashAlipayResponse alipayResponse;
    /**
     * Parsed amount kept between validation and submitCash, because submitCash may run later from
     * the confirmation dialog's click.
     */
    private double cashAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_alipay;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        mTvTitle.setText(getString(R.string.cash_alipay));
        // setFlags replaces all existing paint flags with just underline and anti-aliasing, giving
        // the rule text a link-like look.
        mCashRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
        // Clears any earlier amount each time the screen becomes visible again, together with the
        // reload below.
        mCashEdt.setText("");
        loadAlipayInfo();
    }


    private void loadAlipayInfo(){
        addSubscribe(apiService.getCapitalAccount()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<CashAlipayResponse>(context) {
                    @Override
                    public void onNext(CashAlipayResponse value) {
                        alipayResponse = value;
                        refreshView();
                    }
                }));
    }

    private void refreshView(){
        // gainsBal feeds the total balance and gains feeds the withdrawable amount, both formatted
        // by formatMoney.
        mTvTotalBal.setText(TimeFormatUtil.formatMoney(alipayResponse.gainsBal));
        mTvCashAvailable.setText(TimeFormatUtil.formatMoney(alipayResponse.gains));

        // The account row is shown only when accountName is non-empty, and the add row is shown
        // otherwise. For example, accountName "A" with accountNo "123" displays "A (123)".
        if (alipayResponse != null && TimeFormatUtil.isNotEmpty(alipayResponse.accountName)) {
            mTvAlipayAccount.setText(alipayResponse.accountName
                    + " ("
                    + alipayResponse.accountNo
                    + ")");
            mLayoutAlipayAccount.setVisibility(View.VISIBLE);
            mLayoutAddAccount.setVisibility(View.GONE);
        } else {
            mLayoutAlipayAccount.setVisibility(View.GONE);
            mLayoutAddAccount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the first entry whose isBank is 0, or null for an empty list or when no entry
     * matches.
     */
    public CashAccount findAlipayAccount(List<CashAccount> datas) {
        for (int i = 0; i < datas.size(); i++) {
            CashAccount item = datas.get(i);
            if (item.isBank == 0) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @OnClick({R.id.iv_return, R.id.tv_right, R.id.layout_add_account, R.id.cash_rule,
            R.id.layout_alipay_account, R.id.btn_apply_cash})
    public void onViewClicked(View view) {
        // Built before the switch because both account branches open the same screen. The other
        // branches ignore it.
        Intent intent = new Intent(context, CashAlipayAccountActivity.class);

        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.layout_add_account:
                openActivity(intent);
                break;
            case R.id.layout_alipay_account:
                // These extras prefill the edit screen, which uses them only when the name is
                // non-empty.
                intent.putExtra("name", alipayResponse.accountName);
                intent.putExtra("account", alipayResponse.accountNo);
                openActivity(intent);
                break;
            case R.id.cash_rule:
                if (alipayResponse == null) return;
                Intent intentWeb = new Intent(context, WebViewActivity.class);
                intentWeb.putExtra("url", alipayResponse.ruleUrl);
                intentWeb.putExtra("title", getString(R.string.cash_rule));
                openActivity(intentWeb);
                break;
            case R.id.btn_apply_cash:
                if (alipayResponse == null) return;
                String cash = mCashEdt.getText().toString();
                if (TimeFormatUtil.isEmpty(cash)) {
                    ToastUtils.show("请填写提现金额");
                    return;
                }
                try {
                    // Accepts input such as "12.5"; text such as "abc" throws and shows the
                    // invalid-amount toast instead.
                    cashAmount = Double.parseDouble(cash);
                } catch (NumberFormatException e) {
                    ToastUtils.show("请填写正确的提现金额");
                    return;
                }
                // gains is a string from the server parsed here. For example, gains "100.00" with
                // an input of "150" is rejected as over the limit.
                double available = Double.parseDouble(alipayResponse.gains);
                if (cashAmount > available) {
                    ToastUtils.show("超过提现金额");
                    return;
                }

                // Only negative amounts are rejected here; an input of 0 passes on to submission.
                if (cashAmount < 0) {
                    ToastUtils.show("提现金额不能小于0");
                    return;
                }
                // Only the exact string "1" counts. In that case the confirmation dialog runs
                // before submitCash; for any other value the withdrawal is sent at once.
                boolean isBind = "1".equals(alipayResponse.customerPhoneCheckStatus);
                if (isBind) {
                    confirmSubmitCash();
                } else {
                    submitCash();
                }
                break;
        }
    }

    /**
     * handleResult is not composed here, so onNext receives the whole HttpResponse and reads its
     * code. Code 0 opens CashSuccessActivity with the response data as the "data" extra; any other
     * code shows the server message.
     */
    private void submitCash() {
        addSubscribe(apiService.withdraw(cashAmount)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new HttpSubscriber<HttpResponse<CashSuccessResponse>>(context) {
                    @Override
                    public void onNext(HttpResponse<CashSuccessResponse> response) {
                        if (response.getCode() == 0) {
                            ToastUtils.show("提现成功");
                            Intent intent = new Intent(CashAlipayActivity.this.context, CashSuccessActivity.class);
                            intent.putExtra("data", response.getData());
                            openActivity(intent);
                        } else {
                            ToastUtils.show("" + response.getMessage());
                        }
                    }
                }));
    }

    private void confirmSubmitCash(){
        // The dialog helper needs a SkinActivity, so context is cast. Its positive click submits
        // the cashAmount stored during validation.
        DialogUtils.showConfirmCashDialog((SkinActivity) context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitCash();
            }
        });
    }
}
