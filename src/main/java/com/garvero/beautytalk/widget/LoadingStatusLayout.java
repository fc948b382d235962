package com.garvero.beautytalk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvero.beautytalk.R;

/**
 * 加载状态布局：包住页面内容，上面盖一层状态页。开始时显示加载中；setSuccess 露出内容；
 * setLoadingFailed 显示失败图文，点击后回到加载中并回调 reLoad。
 */
public class LoadingStatusLayout extends FrameLayout {

    private final View mStatusView;
    private final ProgressBar mProgressBar;
    private final ImageView mIvStatus;
    private final TextView mTvStatus;
    private OnFailedClickListener mOnFailedClickListener;
    private boolean mFailed;

    public LoadingStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStatusView = LayoutInflater.from(context).inflate(R.layout.widget_loading_status, this, false);
        mProgressBar = mStatusView.findViewById(R.id.pb_loading_status);
        mIvStatus = mStatusView.findViewById(R.id.iv_loading_status);
        mTvStatus = mStatusView.findViewById(R.id.tv_loading_status);
        mStatusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFailed && mOnFailedClickListener != null) {
                    setLoading();
                    mOnFailedClickListener.reLoad();
                }
            }
        });
        addView(mStatusView);
        setLoading();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局里的内容在构造之后才加进来，状态页要保持在最上层
        mStatusView.bringToFront();
    }

    public void setOnFiledListener(OnFailedClickListener listener) {
        mOnFailedClickListener = listener;
    }

    public void setSuccess() {
        mFailed = false;
        mStatusView.setVisibility(GONE);
    }

    public void setLoadingFailed(String msg) {
        setLoadingFailed(msg, 0);
    }

    /**
     * @param iconRes 失败图标，0 为不显示图标
     */
    public void setLoadingFailed(String msg, int iconRes) {
        mFailed = true;
        mProgressBar.setVisibility(GONE);
        if (iconRes != 0) {
            mIvStatus.setImageResource(iconRes);
            mIvStatus.setVisibility(VISIBLE);
        } else {
            mIvStatus.setVisibility(GONE);
        }
        mTvStatus.setText(msg);
        mTvStatus.setVisibility(VISIBLE);
        mStatusView.setVisibility(VISIBLE);
    }

    private void setLoading() {
        mFailed = false;
        mProgressBar.setVisibility(VISIBLE);
        mIvStatus.setVisibility(GONE);
        mTvStatus.setVisibility(GONE);
        mStatusView.setVisibility(VISIBLE);
    }

    public interface OnFailedClickListener {
        void reLoad();
    }
}
