/*
 * Binds the short comment lines shown under a trend in a list. Each line is one span: the
 * commenter's name, optionally a reply marker and the replied-to user's name, then the text, and
 * each name opens that user's profile when tapped. Voice comments show a voice container with the
 * duration instead of text. Tapping the line or its layout opens the trend detail for the
 * comment's dynamicId.
 */
package com.garvero.beautytalk.ui.trend.adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.DynamicReviewsEntity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.trend.activity.TrendDetailActivity;
import com.garvero.beautytalk.util.SpanUtils;

import java.util.List;

public class TrendItemDiscussAdapter extends BaseQuickAdapter {

    public TrendItemDiscussAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItemDiscuss(helper, (DynamicReviewsEntity) item);
    }

    protected void bindItemDiscuss(BaseViewHolder helper, DynamicReviewsEntity review) {
        TextView tv_discuss = helper.getView(R.id.item_trend_discuss_tv);
        LinearLayout linearLayout = helper.getView(R.id.layout_discuss);
        tv_discuss.setGravity(Gravity.CENTER_VERTICAL);
        // LinkMovementMethod routes taps to the two ClickableSpans, and the transparent highlight
        // hides the press box.
        tv_discuss.setMovementMethod(LinkMovementMethod.getInstance());
        tv_discuss.setHighlightColor(
                ContextCompat.getColor(mContext, android.R.color.transparent));
        // Both spans only remove the underline in updateDrawState; their colour comes from the
        // foreground colour applied to the name they cover.
        ClickableSpan nickNameClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CustomerInfoActivity.start(mContext, review.customerInfo.customerId + "", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan replyNickNameClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                CustomerInfoActivity.start(mContext, review.interactiveCustomerInfo.customerId + "", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Voice reviews (type 2) use an empty text held in a local variable, so the entity's
        // reviewText is not changed.
        String reviewText = review.reviewType == 2 ? "" : review.reviewText;
        // For each name, a non-empty remark is shown in place of the nickname. Without
        // interactiveCustomerInfo the line is "name: text"; with it, the line is the name, the
        // reply marker, the target's name, then ": " and the text.
        SpannableStringBuilder discuss = review.interactiveCustomerInfo == null
                ? new SpanUtils()
                .append(TextUtils.isEmpty(review.customerInfo.remark) ? review.customerInfo.nickName : review.customerInfo.remark)
                .setForegroundColor(mContext.getResources().getColor(R.color.trend_discuss_nickname))
                .setClickSpan(nickNameClick)
                .append(": " + reviewText)
                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                .create()
                : new SpanUtils()
                .append(TextUtils.isEmpty(review.customerInfo.remark) ? review.customerInfo.nickName : review.customerInfo.remark)
                .setForegroundColor(mContext.getResources().getColor(R.color.trend_discuss_nickname))
                .setClickSpan(nickNameClick)
                .append(" 回复 ")
                .append(TextUtils.isEmpty(review.interactiveCustomerInfo.remark) ? review.interactiveCustomerInfo.nickName : review.interactiveCustomerInfo.remark)
                .setForegroundColor(mContext.getResources().getColor(R.color.trend_discuss_nickname))
                .setClickSpan(replyNickNameClick)
                .append(": " + reviewText)
                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                .create();
        // -2 is WRAP_CONTENT for voice lines and -1 is MATCH_PARENT for text lines.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_discuss.getLayoutParams();
        // The span above already left the text empty for a voice review, on every bind.
        if (review.reviewType == 2) {
            layoutParams.width = -2;
            // The duration gets a trailing apostrophe; for example, 8 seconds shows as "8'".
            helper.setGone(R.id.fl_voice_conitiner, true).setText(R.id.trend_rc_right, review.reviewVoiceTime + "'");
        } else {
            layoutParams.width = -1;
            helper.setGone(R.id.fl_voice_conitiner, false);
        }
        // The text and its container both open the detail page for the comment's dynamicId,
        // passing 1 as the last argument; the listeners are replaced on each bind.
        tv_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendDetailActivity.start(mContext, review.dynamicId, 1);
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendDetailActivity.start(mContext, review.dynamicId, 1);
            }
        });
        // The text is set last, after the layout width has been adjusted for this row's type.
        tv_discuss.setText(discuss);
    }
}
