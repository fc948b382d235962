/*
 * Binds comment rows on a trend detail page. Each row shows the commenter's avatar, nickname and
 * formatted time, and either text or a voice bubble with its duration. A reply prefixes the text
 * with the target user's nickname, which opens that user's profile when tapped. Taps on the
 * avatar, comment icon, text, voice bubble and nickname are registered with the base adapter, so
 * the host handles them through its child-click listener. setPlayingPosition picks the voice row
 * that runs the playing animation.
 */
package com.garvero.beautytalk.ui.trend.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.module.bean.DynamicReviewsEntity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.SpanUtils;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;

import java.util.Arrays;
import java.util.List;

public class TrendDetailDiscussAdapter extends BaseQuickAdapter<DynamicReviewsEntity, BaseViewHolder> {

    private EditText editText;
    /**
     * Position of the row whose voice animation runs; -1 matches no row.
     */
    private int playingPosition = -1;
    private final List<String> kefuList;


    public TrendDetailDiscussAdapter(int layoutResId, @Nullable List<DynamicReviewsEntity> data, EditText editText) {
        super(layoutResId, data);
        kefuList = Arrays.asList(editText.getContext().getResources().getStringArray(R.array.kefu_list));
        this.editText = editText;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicReviewsEntity item) {
        bindDiscuss(helper, item);
    }

    protected void bindDiscuss(BaseViewHolder helper, DynamicReviewsEntity review) {
        // createdDate holds a numeric timestamp string; a non-numeric value makes Long.parseLong
        // throw during binding.
        String time = TimeFormatUtil.formatTime(Long.parseLong(review.createdDate));
        helper.setText(R.id.tv_time, time)
                .setText(R.id.tv_nickname, review.customerInfo.nickName);
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        helper.addOnClickListener(R.id.iv_photo)
                .addOnClickListener(R.id.iv_discuss)
                .addOnClickListener(R.id.tv_discuss)
                .addOnClickListener(R.id.trend_rc_img)
                .addOnClickListener(R.id.tv_nickname);
        TextView tv_discuss = helper.getView(R.id.tv_discuss);
        // LinkMovementMethod is what lets the reply nickname's ClickableSpan receive taps; the
        // transparent highlight avoids a coloured box on press.
        tv_discuss.setMovementMethod(LinkMovementMethod.getInstance());
        tv_discuss.setHighlightColor(
                ContextCompat.getColor(mContext, android.R.color.transparent));
        ClickableSpan span = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                CustomerInfoActivity.start(mContext, review.interactiveCustomerInfo.customerId, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the default link underline from the reply nickname.
                ds.setUnderlineText(false);
            }
        };
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_discuss.getLayoutParams();
        // Type 2 is a voice review. Its text is cleared on the entity itself, so the empty
        // reviewText stays after this bind.
        if (review.reviewType == 2) {
            review.reviewText = "";
            // -2 is WRAP_CONTENT and -1 below is MATCH_PARENT. The bubble works out to the seconds
            // plus 100 dp, because the 60 factors cancel; for example, 12 seconds gives 112 dp.
            layoutParams.width = -2;
            // voice bubble grows with the length of the recording
            helper.getView(R.id.trend_rc_img).getLayoutParams().width =
                    (int) DensityUtil.dp2px((int) (review.reviewVoiceTime * 60.0F / 60.0F) + 100);
            // setGone with true shows the voice container, and the duration gets a trailing
            // apostrophe, for example "12'".
            helper.setGone(R.id.fl_voice_conitiner, true).setText(R.id.trend_rc_right, review.reviewVoiceTime + "'");
        } else {
            layoutParams.width = -1;
            helper.setGone(R.id.fl_voice_conitiner, false);
        }
        // Without an interactive user, the text is plain black. With one, it reads as a reply: the
        // fixed prefix, the target's nickname in the nickname colour carrying the profile span,
        // then ": " and the text.
        tv_discuss.setText(review.interactiveCustomerInfo == null
                ? new SpanUtils()
                .append(review.reviewText)
                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                .create()
                : new SpanUtils()
                .append("回复")
                .append(review.interactiveCustomerInfo.nickName)
                .setForegroundColor(mContext.getResources().getColor(R.color.trend_discuss_nickname))
                .setClickSpan(span)
                .append(": " + review.reviewText)
                .setForegroundColor(mContext.getResources().getColor(R.color.main_text_black))
                .create());
        ImageLoader.loadAvatar(mContext, ImageUrlUtils.getPhotoUrl(review.customerInfo.photo),
                R.drawable.ic_load_none, iv_photo);
        ImageView imageView = helper.getView(R.id.trend_rc_img);
        // A fresh AnimationDrawable is loaded on each bind. Only the row at playingPosition gets
        // it and starts it; every other row shows the static voice icon, which resets rows
        // recycled from a playing position.
        AnimationDrawable animationDrawable = (AnimationDrawable) mContext.getResources()
                .getDrawable(R.drawable.rc_an_voice_receive);
        if (playingPosition == helper.getPosition()) {
            imageView.setImageDrawable(animationDrawable);
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        } else {
            imageView.setImageResource(R.drawable.rc_ic_voice_receive);
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
        }
    }

    /**
     * Only stores the index; the caller must refresh the rows for the animation to move.
     */
    public void setPlayingPosition(int position) {
        this.playingPosition = position;
    }

}
