/*
 * Builds a share sheet anchored to the bottom of the screen at full width. It holds a four-column
 * grid filled by a caller-supplied adapter, a close icon wired to a caller-supplied listener, and
 * an optional help tip. The Builder's setters only store values. create sets up the window,
 * inflates the layout and passes it to initView, which binds the views and applies those values,
 * so setters called after create do not change that dialog.
 */
package com.garvero.beautytalk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.common.WebViewActivity;

public class ShareDialog extends Dialog {
    public ShareDialog(Context context) {
        super(context);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private Context mContext;
        @BindView(R.id.rank_iv_close)
        ImageView mIvClose;
        @BindView(R.id.share_recycler)
        RecyclerView mShareRecycler;
        @BindView(R.id.tv_apple_help)
        TextView mTvAppleHelp;
        @BindView(R.id.tv_tips)
        TextView mTvTips;
        @BindView(R.id.layout_tips)
        LinearLayout mLayoutTips;
        /**
         * Clicking the close icon runs only this listener; nothing here dismisses the sheet, so
         * the listener must do it with the dialog returned by show or create.
         */
        private View.OnClickListener mBtnListener;
        private BaseQuickAdapter mAdapter;
        /**
         * False by default, so the tips stay hidden unless setShareTips(true) is called.
         */
        private boolean isNeedShareTips;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setButton(View.OnClickListener btnListener) {
            mBtnListener = btnListener;
            return this;
        }

        public Builder setAdapter(BaseQuickAdapter mAdapter) {
            this.mAdapter = mAdapter;
            return this;
        }

        public Builder setShareTips(boolean isNeedShareTips) {
            this.isNeedShareTips = isNeedShareTips;
            return this;
        }

        public ShareDialog show() {
            ShareDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public ShareDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ShareDialog dialog = new ShareDialog(mContext, R.style.dialog_bottom_full);

            // Zero decor padding, MATCH_PARENT width and bottom gravity make the sheet span the
            // full screen width along the bottom edge.
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            View layout = inflater.inflate(R.layout.dialog_share, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    // 控制dialog的宽度
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            initView(layout);
            // Cancelable is always true here, so the back key closes the sheet; the Builder has no
            // setter for it.
            dialog.setCancelable(true);
            dialog.setContentView(layout);
            return dialog;
        }

        private void initView(View layout) {
            ButterKnife.bind(this, layout);
            // If setButton was never called, the listener is null and tapping the close icon does
            // nothing.
            mIvClose.setOnClickListener(mBtnListener);
            // Four columns: items wrap after every fourth share target, so six targets fill one
            // row and two cells of the next.
            mShareRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
            mShareRecycler.setAdapter(mAdapter);

            if (isNeedShareTips) {
                // Underlines the help text to mark it as a link; tapping it opens the help page in
                // WebViewActivity.
                mTvAppleHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                mTvAppleHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.start(mContext,"https://www.help.example/iosStep/shareindex.html");
                    }
                });
                mLayoutTips.setVisibility(View.VISIBLE);
                mTvTips.setVisibility(View.VISIBLE);
            } else {
                mLayoutTips.setVisibility(View.GONE);
                mTvTips.setVisibility(View.GONE);
            }

        }
    }
}
