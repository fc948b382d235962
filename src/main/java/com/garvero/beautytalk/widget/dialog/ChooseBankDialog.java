/*
 * Bottom-anchored, full-width dialog that lists bank cards in a vertical RecyclerView and has a
 * completion button. The nested Builder stores a click listener and an adapter. create() builds
 * the dialog window, inflates the layout and binds its views onto the builder's fields, and show()
 * calls create() and then displays the result. The setters must run before create(), because
 * initView reads the stored listener and adapter only at that moment.
 */
package com.garvero.beautytalk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvero.beautytalk.R;

/**
 * description: 选择银行卡底部dialog
 */
public class ChooseBankDialog extends Dialog {

    public ChooseBankDialog(Context context) {
        super(context);
    }

    public ChooseBankDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context mContext;
        @BindView(R.id.bank_recycler)
        RecyclerView mBankRecycler;
        @BindView(R.id.btn_complete)
        Button mBtnComplete;
        private View.OnClickListener mBtnListener;

        private RecyclerView.Adapter mAdapter;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setButton(View.OnClickListener listener) {
            mBtnListener = listener;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            return this;
        }

        public ChooseBankDialog show() {
            ChooseBankDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public ChooseBankDialog create() {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final ChooseBankDialog dialog = new ChooseBankDialog(mContext, R.style.dialog_bottom_full);

            Window window = dialog.getWindow();

            // Padding is cleared and width set to MATCH_PARENT so the content reaches both screen
            // edges; the changed attributes are written back with setAttributes so the new width
            // and height take effect.
            window.getDecorView().setPadding(0, 0, 0, 0);

            window.setGravity(Gravity.BOTTOM);

            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            // Inflated with no parent because the dialog adopts the view later through
            // setContentView.
            View layout = inflater.inflate(R.layout.dialog_choose_bank, null);
            initView(layout);

            dialog.setCancelable(true);
            dialog.setContentView(layout);

            return dialog;
        }

        private void initView(View view) {

            ButterKnife.bind(this, view);

            // A null listener or adapter is passed straight through, leaving the button without a
            // click action or the list empty.
            mBtnComplete.setOnClickListener(mBtnListener);

            mBankRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mBankRecycler.setAdapter(mAdapter);

        }
    }
}
