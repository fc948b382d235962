/*
 * Edits a bank withdrawal account made of the holder name, account number and bank. initData fills
 * the fields from a serializable CashAccount extra "data" and starts loading the bank list into
 * bankItems. Tapping the bank row opens the chooser, fetching the list first if it is still empty.
 * setupAdapter drops entries with isBank 0, builds a BankAdapter and opens the choose dialog. Item
 * taps record pendingBank, and the dialog's confirm copies it into selectedBank. The complete
 * button sends selectedBank.bankCode with the name and account to setCapitalAccount.
 */
package com.garvero.beautytalk.ui.order.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.BankItem;
import com.garvero.beautytalk.module.bean.BankListBean;
import com.garvero.beautytalk.module.bean.CashAccount;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.widget.EditTextWithDel;
import com.garvero.beautytalk.widget.dialog.ChooseBankDialog;

import java.util.ArrayList;
import java.util.List;

public class CashBankAccountActivity extends SimpleActivity {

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
    @BindView(R.id.bank_tv_name)
    TextView mBankTvName;
    @BindView(R.id.bank_tv_choose)
    TextView mBankTvChoose;
    @BindView(R.id.layout_choose_bank)
    RelativeLayout mLayoutChooseBank;


    /**
     * Shared by both loaders, the filter in setupAdapter and the item click handler. It is
     * replaced wholesale when the server returns a non-null list.
     */
    private List<BankItem> bankItems = new ArrayList<>();
    private BankAdapter adapter;
    /**
     * Starts as an empty BankItem so that submit always has an object to read bankCode from. It
     * gets its code from the prefill, or is replaced by pendingBank on confirm.
     */
    private BankItem selectedBank = new BankItem();
    /**
     * The bank tapped in the dialog but not yet confirmed. It stays set across later openings of
     * the dialog.
     */
    private BankItem pendingBank;
    /**
     * Kept in a field so the confirm listener can dismiss the same dialog it belongs to.
     */
    private ChooseBankDialog bankDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_bank_account;
    }

    @Override
    protected void initData() {
        mTvTitle.setText("提现账户");
        try {
            Intent intent = getIntent();
            CashAccount account = (CashAccount) intent.getSerializableExtra("data");
            if(account != null){
                mEdtAlipayName.setText(account.accountName);
                mEdtAlipayAccount.setText(account.accountNo);
                // Only the bank code is copied into selectedBank; the label shows the name that
                // getBankName derives from that code.
                String bankName = TimeFormatUtil.getBankName(account.bankCode);
                selectedBank.bankCode = account.bankCode;
                mBankTvName.setText(bankName);
                mEdtAlipayName.setSelection(mEdtAlipayName.getText().length());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Only stores the list, and only when it is non-null; no dialog opens from this load. The
        // untyped HttpSubscriber hands onNext an Object, hence the cast.
        apiService.getBankList()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onBankList((BankListBean)o);
                    }

                    public void onBankList(BankListBean value) {
                        if(value.list != null){
                            bankItems = value.list;
                        }
                    }
                });
    }

    private void setupAdapter(){
        // Removing at i and then stepping i back keeps the loop on the element that shifted into
        // place. For example, [A(isBank 0), B(0), C(1)] removes A, revisits index 0, removes B,
        // and leaves [C].
        for (int i = 0; i < bankItems.size(); i++) {
            BankItem item = bankItems.get(i);
            if (item.isBank == 0) {
                bankItems.remove(i);
                i--;
            }
        }
        // A new adapter and a new dialog are created on every call, so each opening of the chooser
        // builds them afresh.
        adapter = new BankAdapter(R.layout.item_bank, bankItems);

        // Tapping an item makes it the only checked entry and the pending selection, then redraws
        // the list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Marks exactly the tapped position as checked and clears every other entry.
                // setNewData then redraws the list with the updated check marks.
                for (int i = 0; i < bankItems.size(); i++) {
                    BankItem testItemInfo = bankItems.get(i);
                    if (i == position) {
                        testItemInfo.isChecked = true;
                        pendingBank = testItemInfo;
                    } else {
                        testItemInfo.isChecked = false;
                    }
                }
                adapter.setNewData(bankItems);
            }
        });
        bankDialog = DialogUtils.showChooseBankDialog(context, adapter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If nothing was tapped, the previous selectedBank is kept and its bankName is
                // shown as the label.
                if (pendingBank != null) {
                    selectedBank = pendingBank;
                }
                mBankTvName.setText(selectedBank.bankName);
                // Hides the choose hint once a bank label has been set.
                mBankTvChoose.setVisibility(View.GONE);
                bankDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.iv_return, R.id.layout_choose_bank, R.id.btn_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.layout_choose_bank:
                showBankChooser();
                break;
            case R.id.btn_complete:
                submitBankAccount();
                break;
        }
    }

    /**
     * Validates the name and then the account, as the Alipay form does. selectedBank.bankCode is
     * sent as it stands, whether it came from the prefill, a confirmed choice or neither.
     */
    private void submitBankAccount(){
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

        apiService.setCapitalAccount(selectedBank.bankCode, name, account)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object value) {
                        ToastUtils.show("绑定账户成功!");
                        finish();
                    }
                });
    }

    /**
     * A loaded list is reused without another request. Otherwise the dialog opens only after a
     * fetch returns a non-null list.
     */
    private void showBankChooser(){
        if(bankItems != null && bankItems.size() != 0){
            setupAdapter();
            return;
        }

        apiService.getBankList()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onBankList((BankListBean)o);
                    }

                    public void onBankList(BankListBean value) {
                        if(value.list != null){
                            bankItems = value.list;
                            setupAdapter();
                        }
                    }
                });
    }


    /**
     * Shows the bank icon, name and selected marker for each BankItem. Visibility of the marker
     * follows isChecked.
     */
    public class BankAdapter extends BaseQuickAdapter<BankItem, BaseViewHolder> {


        public BankAdapter(int layoutResId, @Nullable List<BankItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BankItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, BankItem item) {
            // Rows are filled only for entries with a non-zero isBank. setupAdapter has already
            // removed the zero entries before the adapter is built.
            if (0 != item.isBank) {
                helper.setImageResource(R.id.item_iv_bank, TimeFormatUtil.getBankIcon(item.bankCode))
                        .setText(R.id.item_tv_bank_name, item.bankName)
                        .setVisible(R.id.item_bank_selected, item.isChecked);
            }
        }

    }

}
