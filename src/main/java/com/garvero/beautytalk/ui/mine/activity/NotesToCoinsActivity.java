/*
 * Shows the note count passed in the "noteCnt" extra and lets the user pick an exchange tier of
 * 3000, 5000, 8000 or 10000. Each tier click records exchangeAmount and then calls checkBalance.
 * checkBalance only shows a toast when the count is below the tier. A sufficient count and the
 * right-hand button lead to no action.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.util.ToastUtils;

public class NotesToCoinsActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_note_cnt)
    TextView mTvNoteCnt;
    private int noteCount,exchangeAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notes_coins;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("兑换钻石");
        mTvRight.setText("我要置顶");
        // Defaults to 0 when the extra is missing, so every tier then shows the shortfall toast.
        noteCount=getIntent().getIntExtra("noteCnt",0);
        mTvNoteCnt.setText(String.valueOf(noteCount));
    }

    @OnClick({R.id.iv_return, R.id.fl_exchange_3k, R.id.fl_exchange_5k,
            R.id.fl_exchange_8k, R.id.fl_exchange_10k, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.fl_exchange_3k:
                exchangeAmount=3000;
                checkBalance();
                break;
            case R.id.fl_exchange_5k:
                exchangeAmount=5000;
                checkBalance();
                break;
            case R.id.fl_exchange_8k:
                exchangeAmount=8000;
                checkBalance();
                break;
            case R.id.fl_exchange_10k:
                exchangeAmount=10000;
                checkBalance();
                break;
            case R.id.tv_right:
                break;
        }
    }

    private void checkBalance(){
        // For example, with noteCount 4200 the 3000 tier passes silently, while 5000 shows the
        // toast with the amount appended.
        if(noteCount<exchangeAmount){
            ToastUtils.show("可兑换邮票不足"+exchangeAmount);
        }
    }
}
