/*
 * Renders a mixed feed of posts in a RecyclerView and turns taps on each row into navigation or
 * server requests. TrendAdapter picks a layout per row type and binds the shared header, counters,
 * comment preview and follow/delete button, then adds either a photo grid or an audio player.
 * Every request goes through the hosting SkinActivity's apiService; most are registered with its
 * addSubscribe. Results update the row's views in place or are posted on RxBus as delete and
 * follow events. For someone else's audio post, play is gated by a purchase check. The adapter
 * also acts as the ShareUtils callback and reports finished or cancelled shares back to the
 * server.
 */
package com.garvero.beautytalk.ui.trend.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.module.bean.AudioData;
import com.garvero.beautytalk.module.bean.DynamicAudioIsPay;
import com.garvero.beautytalk.module.bean.DynamicListenerBean;
import com.garvero.beautytalk.module.bean.DynamicShareBean;
import com.garvero.beautytalk.module.bean.DynamicShareSuccess;
import com.garvero.beautytalk.module.bean.DynamicsEntity;
import com.garvero.beautytalk.module.event.FollowTrendEvent;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SkinActivity;
import com.garvero.beautytalk.ui.main.activity.CustomerInfoActivity;
import com.garvero.beautytalk.ui.main.activity.GiftShopActivity;
import com.garvero.beautytalk.ui.trend.activity.AudioDynamicActivity;
import com.garvero.beautytalk.ui.trend.activity.KeyWordListActivity;
import com.garvero.beautytalk.ui.trend.activity.TopicDetailActivity;
import com.garvero.beautytalk.ui.trend.activity.TrendDetailActivity;
import com.garvero.beautytalk.ui.trend.module.DeleteTrendEvent;
import com.garvero.beautytalk.ui.trend.module.TrendLikeResponse;
import com.garvero.beautytalk.ui.trend.widget.DynamicPhotosView;
import com.garvero.beautytalk.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.ShareUtils;
import com.garvero.beautytalk.util.SpanUtils;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.imageloader.ImageLoader;
import com.garvero.beautytalk.util.imageloader.ImageUrlUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Binds DynamicsEntity rows with BaseMultiItemQuickAdapter, which picks the registered layout from
 * each entity's item type. It also serves as the audio click listener for every AudioPlayerView it
 * binds and as the share callback for every ShareUtils it creates.
 */
public class TrendAdapter extends BaseMultiItemQuickAdapter<DynamicsEntity, BaseViewHolder> implements AudioPlayerView.OnAudioClickListener, ShareUtils.ShareCallback {


    public static final String TAG = "TrendAdapter";

    /**
     * View-type ids handled by bindItem. The constructor registers layouts only for TYPE_NORMAL
     * and TYPE_AUDIO, and bindItem binds nothing for any other type, including TYPE_EXTRA.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_EXTRA = 3;

    /**
     * Held as a SkinActivity so rows can reach apiService and addSubscribe. It is also the Context
     * for every string, color, dialog and activity start in this class.
     */
    private SkinActivity activity;
    private List<DynamicsEntity> dynamics;

    private int position;

    /**
     * Read once in the constructor from the kefu_list string array resource. It is fixed-size
     * because it comes from Arrays.asList.
     */
    private final List<String> kefuList;

    @Override
    public void setNewData(@Nullable List<DynamicsEntity> data) {
        // Incoming lists pass through TrendDataFilter.filter before the base adapter stores them,
        // so what is displayed is the filtered result, not the list the caller passed.
        super.setNewData(TrendDataFilter.filter(data));
    }

    @Override
    public void addData(@NonNull Collection<? extends DynamicsEntity> newData) {
        // Appended pages go through the same filter as setNewData, so the first page and later
        // pages are treated alike.
        super.addData(TrendDataFilter.filter(newData));
    }



    /**
     * The activity must be a SkinActivity or the cast throws ClassCastException. Its apiService
     * and addSubscribe are used by every request made from the rows.
     */
    public TrendAdapter(Activity activity, @Nullable List<DynamicsEntity> data) {
        // The base adapter receives the list unfiltered here; only later setNewData and addData
        // calls pass through TrendDataFilter.
        super(data);

        this.activity = (SkinActivity) activity;

        Log.d(TAG, "mContext = " + this.activity);

        // A List view over the resource array, read once per adapter instance.
        kefuList = Arrays.asList(activity.getResources().getStringArray(R.array.kefu_list));
        // Each type id must be registered before rows are created; an entity with an unregistered
        // type has no layout to inflate.
        addItemType(TYPE_NORMAL, R.layout.item_trend_normal);
        addItemType(TYPE_AUDIO, R.layout.item_trend_audio);
    }

    /**
     * Stores a value in the outer position field. Per-row positions used for clicks are captured
     * separately by DynamicClickListener.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicsEntity item) {
        bindItem(helper, item);
    }

    /**
     * Dispatches on the holder's view type, not on the entity, so the holder's layout decides
     * which binder runs. Unknown types are left unbound.
     */
    protected void bindItem(BaseViewHolder helper, DynamicsEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_NORMAL:
                bindNormalItem(helper, item);
                break;
            case TYPE_AUDIO:
                bindAudioItem(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the shared fields first, then the photo grid, then the content text. The content step
     * must come last because it replaces the plain text that bindCommonFields writes.
     */
    private void bindNormalItem(BaseViewHolder viewHolder, final DynamicsEntity entity) {

        bindCommonFields(viewHolder, entity);
        //绑定图片信息
        DynamicPhotosView photosView = viewHolder.getView(R.id.item_trend_recycler_pic);
        // A null imgUrl passes null photos to DynamicPhotosView. Layout runs after both the photos
        // and the activity are set, as the builder chain orders them.
        photosView.setPhotos(entity.imgUrl != null ? entity.imgUrl.imgUrls : null).setActivity(activity).layoutPhotos();



        // When topicId and keyWordId are both above zero, both blocks run and the keyword text,
        // set last, is what stays. When neither is set, the plain dynamicText from
        // bindCommonFields remains.
        TextView contentTv = viewHolder.getView(R.id.item_trend_tv_content);
        if (entity.topicId > 0) {
            // ClickableSpan taps reach onClick only when the TextView has a movement method, so
            // TrendLinkMethod's shared instance is installed. The transparent highlight hides the
            // pressed-span background.
            contentTv.setMovementMethod(TrendLinkMethod.getInstance());
            contentTv.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));
            // Tapping the topic label opens the topic page; updateDrawState removes the default
            // span underline while keeping the blue color set below.
            final ClickableSpan span = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    TopicDetailActivity.start(activity, entity.topicId);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };

            // Builds the topic label from the topic_area format string, then two spaces and the
            // post text. Only the label segment carries the click span and color.
            SpannableStringBuilder sp = new SpanUtils()
                    .append(activity.getString(R.string.topic_area, entity.topicTitle)).setClickSpan(span).setForegroundColor(activity.getResources().getColor(R.color.main_blue))
                    .append("  " + entity.dynamicText)
                    .create();
            contentTv.setText(sp);

        }

        // Same construction as the topic case, but the label comes from key_word_area and opens
        // KeyWordListActivity with the keyword id and text.
        if (entity.keyWordId > 0) {

            contentTv.setMovementMethod(TrendLinkMethod.getInstance());
            contentTv.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));
            final ClickableSpan span = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    KeyWordListActivity.start(activity, entity.keyWordId, entity.keyWord);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };

            SpannableStringBuilder sp = new SpanUtils()
                    .append(activity.getString(R.string.key_word_area, entity.keyWord)).setClickSpan(span).setForegroundColor(activity.getResources().getColor(R.color.main_blue))
                    .append("  " + entity.dynamicText)
                    .create();
            contentTv.setText(sp);

        }
    }

    /**
     * Audio rows reuse the shared fields, add a listen counter, and replace the content with
     * spannable text. The player is wired last so its clicks come back to onAudioClick.
     */
    private void bindAudioItem(BaseViewHolder viewHolder, final DynamicsEntity entity) {

        bindCommonFields(viewHolder, entity);

        // Listen count is formatted like the other counters, so it gets the same small-size rule
        // for texts longer than three characters.
        setCountText(viewHolder.getView(R.id.item_trend_listen_num),
                TimeFormatUtil.formatCount(entity.listenVoiceCount));


        // Runs after bindCommonFields so the span text replaces the plain dynamicText written
        // there.
        bindAudioText(viewHolder, entity);

        AudioPlayerView audioPlayerView = viewHolder.getView(R.id.audio_view);

        // The post's dynamicId and author customerId travel inside AudioData, so onAudioClick can
        // run the ownership and purchase checks without the entity.
        AudioData audioData = new AudioData(entity.voiceUrl, entity.voiceBackgroudImageUrl, entity.voiceTime, entity.dynamicId, entity.customerInfoDto.customerId);
        audioPlayerView.setAudioData(audioData).setOnAudioClickListener(this);
    }

    /**
     * Binds everything shared by both row types: header, counters, city, audit marker, comment
     * preview, follow button and click listeners. It reads customerInfoDto and createdDate without
     * null checks. createdDate must parse as a long, or Long.parseLong throws
     * NumberFormatException.
     */
    private void bindCommonFields(BaseViewHolder viewHolder, final DynamicsEntity entity) {

        //设置各种字段
        viewHolder.setText(R.id.item_trend_tv_nickname, entity.customerInfoDto.nickName)
                .setText(R.id.item_trend_tv_age, activity.getString(R.string.age, entity.customerInfoDto.age))
                .setText(R.id.item_trend_tv_time, TimeFormatUtil.formatTime(Long.parseLong(entity.createdDate)))
                .setText(R.id.item_trend_watch_num, TimeFormatUtil.formatCount(entity.pageViewCount))
                .setText(R.id.item_trend_share_num, TimeFormatUtil.formatCount(entity.shareCount))
                .setText(R.id.item_trend_tv_content, entity.dynamicText)
                .setText(R.id.item_trend_discuss_num, String.valueOf(entity.reviewCount))
                .setText(R.id.item_trend_like_num, String.valueOf(entity.likeCount))
                .setText(R.id.item_trend_gift_num, String.valueOf(entity.giftCount));

        // The five counters were just set as raw numbers; the setCountText calls below overwrite
        // them with formatted text and shrink long values.
        TextView tvDiscussNun = viewHolder.getView(R.id.item_trend_discuss_num);
        TextView tvWatchCount = viewHolder.getView(R.id.item_trend_watch_num);
        TextView tvShareCount = viewHolder.getView(R.id.item_trend_share_num);
        TextView tvLikeCount = viewHolder.getView(R.id.item_trend_like_num);
        TextView tvGiftCount = viewHolder.getView(R.id.item_trend_gift_num);


        setCountText(tvDiscussNun, TimeFormatUtil.formatCount(entity.reviewCount));
        setCountText(tvWatchCount, TimeFormatUtil.formatCount(entity.pageViewCount));
        setCountText(tvShareCount, TimeFormatUtil.formatCount(entity.shareCount));
        setCountText(tvLikeCount, TimeFormatUtil.formatCount(entity.likeCount));
        setCountText(tvGiftCount, TimeFormatUtil.formatCount(entity.giftCount));

        //城市信息
        if (entity.address != null && !TextUtils.isEmpty(entity.address.city)) {
            // City falls back to a fixed label when address is null or its city is empty.
            viewHolder.setText(R.id.item_trend_tv_city, entity.address.city);
        } else {
            viewHolder.setText(R.id.item_trend_tv_city, "未知");
        }


        ImageView iv_photo = viewHolder.getView(R.id.item_trend_iv_photo);
        ImageView ivLike = viewHolder.getView(R.id.iv_like);
        final ImageView audit=viewHolder.getView(R.id.iv_shenhe);
        TextView follow = viewHolder.getView(R.id.item_trend_tv_follow);
        TextView tvNickName = viewHolder.getView(R.id.item_trend_tv_nickname);
        LinearLayout layout_age_and_male = viewHolder.getView(R.id.layout_age_and_male);
        TextView tv_age = viewHolder.getView(R.id.item_trend_tv_age);
        TextView look_more = viewHolder.getView(R.id.item_trend_tv_more);
        final TextView content = viewHolder.getView(R.id.item_trend_tv_content);
        RecyclerView item_trend_recycler_discuss=viewHolder.getView(R.id.item_trend_recycler_discuss);
        ImageView iv_arrow=viewHolder.getView(R.id.iv_arrow);
        // The audit marker shows only when dynamicStatus is exactly 1; any other value hides it.
        if(1==entity.dynamicStatus){
            audit.setVisibility(View.VISIBLE);
        }else {
            audit.setVisibility(View.GONE);
        }

        //判断内容是否显示"查看更多"
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // The ellipsis state is known only after the text has been laid out, so the check
            // waits for the next pre-draw of the content view.
            @Override
            public boolean onPreDraw() {
                // Removed first so the check runs once per bind rather than on every frame.
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                Layout layout = content.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    if (lines > 0) {
                        // Checks only the last line: a positive ellipsis count there means text
                        // was cut, so the more-label shows; otherwise it hides. With zero lines
                        // the label keeps its previous visibility.
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            LogUtil.debug(TAG, "Text is ellipsized");
                            look_more.setVisibility(View.VISIBLE);
                        } else {
                            look_more.setVisibility(View.GONE);
                        }
                    }
                } else {
                    LogUtil.debug(TAG, "Layout is null");
                }
                // Returning false cancels the current drawing pass, so the frame is drawn again
                // with the new visibility of the more-label.
                return false;
            }
        });

        //动态评论的显示和隐藏
        if (entity.dynamicReviews != null && entity.dynamicReviews.size() != 0) {
            // This first pass follows the review list. The reviewCount branch below sets
            // visibility again and overrides it, for example a count of 0 hides the list even when
            // reviews are present.
            item_trend_recycler_discuss.setVisibility(View.VISIBLE);
        } else {
            item_trend_recycler_discuss.setVisibility(View.GONE);
        }

        // The author id is turned into a String and compared with the logged-in id. On a match the
        // button shows the delete label; handleFollowClick later reads that text to choose its
        // action.
        if (String.valueOf(entity.customerInfoDto.customerId).equals(MsApplication.customerId)) {
            follow.setText(activity.getString(R.string.mine_trend_delete));
        } else {
            follow.setText(entity.followMySelf ? activity.getString(R.string.tx_cancel_focus) : activity.getString(R.string.follow));
        }

        // Avatar URL goes through ImageUrlUtils.getPhotoUrl, with ic_girl as the placeholder
        // drawable.
        ImageLoader.loadImage(activity, ImageUrlUtils.getPhotoUrl(entity.customerInfoDto.photo), R.drawable.ic_girl, iv_photo);

        // sex equal to 1 selects the first label and the boy background and nickname color; every
        // other value, including 0, selects the second set.
        boolean sex = entity.customerInfoDto.sex == 1;
        String gender = sex ? "男 " : "女 ";
        layout_age_and_male.setBackgroundResource(sex ? R.drawable.sp_tv_age_bg_boy : R.drawable.sp_tv_age_bg_girl);
        int age = entity.customerInfoDto.age;
        // Ages of 18 or below display as 18, for example 16 becomes 18 and 25 stays 25. The gender
        // label is prefixed in both cases.
        if (age > 18) {
            tv_age.setText(gender + activity.getString(R.string.age, age));
        } else {
            tv_age.setText(gender + activity.getString(R.string.age, 18));
        }

        tvNickName.setTextColor(sex ? activity.getResources().getColor(R.color.trend_discuss_nickname) : activity.getResources().getColor(R.color.age_girl_tv));
        // The like icon reflects likeMySelf; the like handler later flips that flag and swaps the
        // same two drawables.
        ivLike.setImageResource(entity.likeMySelf ? R.drawable.ic_trend_like : R.drawable.ic_like_not);

        // One listener per bind, holding this entity and the adapter position read now. The
        // position is what the delete event later reports.
        DynamicClickListener listener = new DynamicClickListener(entity, viewHolder.getAdapterPosition());
        // The comment preview depends on reviewCount, not on the list size. A count above 3 shows
        // at most three entries plus a footer; a count of 1 to 3 hands over dynamicReviews as is.
        if (entity.reviewCount > 0) {
            iv_arrow.setVisibility(View.VISIBLE);
            item_trend_recycler_discuss.setVisibility(View.VISIBLE);
            item_trend_recycler_discuss.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            TrendItemDiscussAdapter discussAdapter;
            if (entity.reviewCount > 3) {
                //如果评论数大于3条，添加一个footView
                List reviews = new ArrayList<>();

                // Takes at most the first three non-null reviews. Example: reviewCount 7 with a
                // five-item list holding null at index 1 gives items 0 and 2 only, because the
                // loop stops after index 2.
                for (int i = 0; i < 3 && entity.dynamicReviews != null && i < entity.dynamicReviews.size(); i++) {
                    if (entity.dynamicReviews.get(i) != null) {
                        reviews.add(entity.dynamicReviews.get(i));
                    }
                }
                // The raw List is used so the copied review objects go into the adapter without
                // naming their element type here.
                discussAdapter = new TrendItemDiscussAdapter(R.layout.item_trend_discuss, reviews);

                // The footer's look-more text shares the row listener, whose footer_tv_look_more
                // case opens the post detail.
                View discussView = View.inflate(activity, R.layout.layout_footer_discuss, null);
                TextView footer_tv_look_more = discussView.findViewById(R.id.footer_tv_look_more);
                footer_tv_look_more.setOnClickListener(listener);


                discussAdapter.addFooterView(discussView);

            } else {
                // The review list is passed directly, so it may be null here when reviewCount is
                // positive but no reviews were sent.
                discussAdapter = new TrendItemDiscussAdapter(R.layout.item_trend_discuss, entity.dynamicReviews);
            }
            // Any tap on a preview comment opens the post detail with the same arguments as the
            // content and discuss taps.
            discussAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    TrendDetailActivity.start(activity, entity.dynamicId, 1);
                }
            });
            // A new adapter and layout manager are created on every bind of this row.
            item_trend_recycler_discuss.setAdapter(discussAdapter);
        } else {
            iv_arrow.setVisibility(View.GONE);
            item_trend_recycler_discuss.setVisibility(View.GONE);
        }


        // All these views share one listener, which branches on the clicked view's id in
        // DynamicClickListener.onClick.
        viewHolder.getView(R.id.layout_discuss).setOnClickListener(listener);
        viewHolder.getView(R.id.layout_like).setOnClickListener(listener);
        viewHolder.getView(R.id.layout_gift).setOnClickListener(listener);
        viewHolder.getView(R.id.layout_share).setOnClickListener(listener);

        // On normal rows content taps open the detail here; on topic or keyword rows the span tap
        // also runs through TrendLinkMethod.
        content.setOnClickListener(listener);


        follow.setOnClickListener(listener);

        item_trend_recycler_discuss.setOnClickListener(listener);

        viewHolder.getView(R.id.item_trend_iv_photo).setOnClickListener(listener);

    }


    /**
     * Builds the audio row's text: an audio label that opens AudioDynamicActivity, an optional
     * keyword label, then the post text, which opens the detail page. Each segment has its own
     * ClickableSpan, so a tap on a segment opens only its target.
     */
    private void bindAudioText(BaseViewHolder viewHolder, final DynamicsEntity entity) {


        TextView contentTv = viewHolder.getView(R.id.item_trend_tv_content);
        // Without a movement method the three ClickableSpans would not receive taps; the
        // transparent highlight hides the press background.
        contentTv.setMovementMethod(TrendLinkMethod.getInstance());
        contentTv.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));

        // The audio label opens AudioDynamicActivity with a plain Intent that carries no extras.
        final ClickableSpan audioSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                final Intent intent = new Intent(activity, AudioDynamicActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };


        // Tapping the post text opens the detail page, the same target as a tap on the content
        // view in normal rows.
        final ClickableSpan dynamicSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                TrendDetailActivity.start(activity, entity.dynamicId, 1);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        SpannableStringBuilder builder;
        // The keyword label is added only when keyWordId is positive; otherwise the chain is the
        // audio label followed by the text.
        if (entity.keyWordId > 0) {
            final ClickableSpan keyWordSpan = new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    KeyWordListActivity.start(activity, entity.keyWordId, entity.keyWord);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            // Each click span and color call follows the append it decorates, so the audio and
            // keyword labels are blue and clickable, and the text segment is clickable only.
            builder = new SpanUtils()
                    .append(activity.getString(R.string.audio_area))
                    .setForegroundColor(activity.getResources().getColor(R.color.main_blue))
                    .setClickSpan(audioSpan).
                            append(activity.getString(R.string.key_word_area, entity.keyWord)).
                            setClickSpan(keyWordSpan)
                    .setForegroundColor(activity.getResources().getColor(R.color.main_blue))
                    .append("  " + entity.dynamicText)
                    .setClickSpan(dynamicSpan)
                    .create();
        } else {
            builder = new SpanUtils()
                    .append(activity.getString(R.string.audio_area))
                    .setForegroundColor(activity.getResources().getColor(R.color.main_blue))
                    .setClickSpan(audioSpan)
                    .append("  " + entity.dynamicText)
                    .setClickSpan(dynamicSpan)
                    .create();
        }


        contentTv.setText(builder);
    }

    /**
     * A formatted count longer than three characters drops the text size to 9. For example "12"
     * keeps its size and "1234" shrinks. Shorter texts leave the size as it is.
     */
    private void setCountText(TextView textView, String text) {

        if (text.length() > 3) {

            textView.setTextSize(9);
        }
        textView.setText(text);

    }


    /**
     * Click handler for one bound row. It captures the entity and position at bind time, so clicks
     * act on the post this row showed when it was bound.
     */
    private class DynamicClickListener implements View.OnClickListener {

        /**
         * The adapter position at bind time, passed to handleFollowClick and posted with
         * DeleteTrendEvent after a delete.
         */
        private int position;
        private DynamicsEntity entity;

        public DynamicClickListener(DynamicsEntity entity, int position) {
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View view) {


            // Routes on view id: the avatar opens the profile, and the content, comment list,
            // footer and discuss area open the detail. The follow button, gift, like and share
            // have their own cases; other ids are ignored.
            switch (view.getId()) {
                case R.id.item_trend_iv_photo:
                    CustomerInfoActivity.start(activity, entity.customerInfoDto.customerId, false);
                    break;
                case R.id.item_trend_tv_content:
                case R.id.item_trend_recycler_discuss:
                case R.id.footer_tv_look_more:
                case R.id.layout_discuss:
                    TrendDetailActivity.start(activity, entity.dynamicId, 1);
                    break;
                // The follow button decides between delete, follow and unfollow from its current
                // text, in handleFollowClick.
                case R.id.item_trend_tv_follow:
                    handleFollowClick(view, position);
                    break;
                case R.id.layout_gift:
                    GiftShopActivity.start(activity, entity.dynamicId);
                    break;
                // Requests a like toggle and updates the row only after the server replies. A
                // failed request changes neither the entity nor the views.
                case R.id.layout_like:

                    activity.apiService.likeDynamic(entity.dynamicId)
                            .compose(RxTransformers.applySchedulers())
                            .compose(RxTransformers.handleResult())
                            .subscribeWith(new HttpSubscriber(activity) {
                                @Override
                                public void onNext(Object o) {
                                    onLikeResult((TrendLikeResponse) o);
                                }

                                public void onLikeResult(TrendLikeResponse response) {
                                    Log.d(TAG, "点赞");
                                    // The local flag is flipped rather than read from the
                                    // response, so it assumes each successful call toggles the
                                    // like state once.
                                    entity.likeMySelf = !entity.likeMySelf;
                                    // The count and icon views are looked up under the clicked
                                    // view, so item_trend_like_num and iv_like must be children of
                                    // layout_like; otherwise findViewById returns null.
                                    TextView viewById1 = view.findViewById(R.id.item_trend_like_num);
                                    ImageView viewById2 = view.findViewById(R.id.iv_like);
                                    // The server's likeCountCount replaces the stored count, so
                                    // the displayed number matches the server rather than a local
                                    // plus or minus one.
                                    entity.likeCount = response.likeCountCount;
                                    viewById1.setText(String.valueOf(response.likeCountCount));
                                    viewById2.setImageResource(entity.likeMySelf ? R.drawable.ic_trend_like : R.drawable.ic_like_not);
                                }
                            });

                    break;

                // Share first fetches a share URL for the post, then opens the ShareUtils panel
                // with this adapter as callback. Result callbacks then report to the server.
                case R.id.layout_share:
                    // dynamicType 2 is shared as audio: the image is the voice background, and the
                    // title comes from audio_share_title with the author's nickname.
                    if (entity.dynamicType == 2) {
                        // Built before the request so the title can serve as both the title and,
                        // when dynamicText is empty, the description.
                        final String audioTitle = activity.getString(R.string.audio_share_title, entity.customerInfoDto.nickName);
                        activity.addSubscribe((Disposable) activity.apiService.getDynamicShare(entity.dynamicId)
                                .compose(RxTransformers.applySchedulers())
                                .compose(RxTransformers.handleResult())
                                .subscribeWith(new HttpSubscriber(activity) {
                                    @Override
                                    public void onNext(Object o) {
                                        onShareInfo((DynamicShareBean) o);
                                    }

                                    public void onShareInfo(DynamicShareBean response) {
                                        // The description falls back to the title when the post
                                        // text is empty, so the share card never has an empty
                                        // description.
                                        ShareUtils shareUtils = new ShareUtils(
                                                activity, response.url,
                                                entity.voiceBackgroudImageUrl,
                                                audioTitle,
                                                TextUtils.isEmpty(entity.dynamicText) ? audioTitle : entity.dynamicText,
                                                false, false);
                                        // The panel is handed this adapter, so onShareSuccess,
                                        // onCancel and the other callbacks receive this post's
                                        // dynamicId.
                                        shareUtils.showWithListener(response.url, entity.dynamicId, TrendAdapter.this);
                                    }
                                }));
                    } else {
                        // For other posts, the first photo is the share image. If imgUrl or its
                        // list is null or empty, the author's avatar is used instead.
                        final String image = entity.imgUrl != null && entity.imgUrl.imgUrls != null && !entity.imgUrl.imgUrls.isEmpty() ? entity.imgUrl.imgUrls.get(0) : entity.customerInfoDto.photo;
                        activity.addSubscribe((Disposable) activity.apiService.getDynamicShare(entity.dynamicId)
                                .compose(RxTransformers.applySchedulers())
                                .compose(RxTransformers.handleResult())
                                .subscribeWith(new HttpSubscriber(activity) {
                                    @Override
                                    public void onNext(Object o) {
                                        onShareInfo((DynamicShareBean) o);
                                    }

                                    public void onShareInfo(DynamicShareBean response) {
                                        // Title is the author's nickname with a fixed suffix. The
                                        // description is dynamicText as is, with no empty fallback
                                        // in this branch.
                                        ShareUtils shareUtils = new ShareUtils(
                                                activity, response.url, image,
                                                entity.customerInfoDto.nickName + "的生活",
                                                entity.dynamicText,
                                                false, false);
                                        shareUtils.showWithListener(response.url, entity.dynamicId, TrendAdapter.this);
                                    }
                                }));
                    }

                    break;
                default:
                    break;
            }

        }

        /**
         * The TextView's current text acts as the state. The delete label deletes after
         * confirmation, the follow label follows, and any other text unfollows. Each success
         * updates the text, so the next tap picks the opposite action.
         */
        private void handleFollowClick(View view, final int position) {

            // The clicked view is the follow TextView, so findViewById on it returns the view
            // itself.
            final TextView followTv = view.findViewById(R.id.item_trend_tv_follow);

            if (followTv.getText().equals(activity.getString(R.string.mine_trend_delete))) {
                //删除这一条的数据
                DialogUtils.showDialog(activity, activity.getString(R.string.delete_trend_tips), activity.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                // Deletes on the server only after confirmation. The dialog stays
                                // open until the request succeeds, and on failure it is not
                                // dismissed here.
                                activity.addSubscribe((Disposable) activity.apiService.deleteDynamic(entity.dynamicId)
                                        .compose(RxTransformers.applySchedulers())
                                        .compose(RxTransformers.handleResult())
                                        .subscribeWith(new HttpSubscriber<Object>(activity) {
                                            @Override
                                            public void onNext(Object o) {
                                                Log.d(TAG, "position = " + position);
                                                // The adapter does not remove the row; a subscriber
                                                // to DeleteTrendEvent has to do that using the
                                                // position captured when the row was bound.
                                                RxBus.getInstance().post(new DeleteTrendEvent(position));
                                                dialog.dismiss();

                                            }
                                        }));
                            }
                        }, activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

            } else if (followTv.getText().equals(activity.getString(R.string.follow))) {
                Log.d(TAG, activity.getString(R.string.follow));
                // Follows from the logged-in id to the author's id; the button text changes only
                // on success.
                activity.addSubscribe((Disposable) activity.apiService.addFollow(MsApplication.customerId, entity.customerInfoDto.customerId)
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber<Object>(activity) {

                            @Override
                            public void onNext(Object o) {
                                // Switching to the cancel-focus label makes the next tap take the
                                // unfollow branch. The event lets other screens sync this author's
                                // follow state.
                                followTv.setText(activity.getString(R.string.tx_cancel_focus));
                                RxBus.getInstance().post(new FollowTrendEvent(entity.customerInfoDto.customerId, true));
                            }
                        }));
            } else {
                Log.d(TAG, activity.getString(R.string.tx_cancel_focus));
                // The same call shape as follow; the unfollow branch also catches any text that
                // matches neither the delete nor the follow label.
                activity.addSubscribe((Disposable) activity.apiService.cancelFollow(MsApplication.customerId, entity.customerInfoDto.customerId)
                        .compose(RxTransformers.applySchedulers())
                        .compose(RxTransformers.handleResult())
                        .subscribeWith(new HttpSubscriber<Object>(activity) {

                            @Override
                            public void onNext(Object o) {
                                // Restores the follow label so the next tap follows again, and
                                // posts a false follow state for this author.
                                followTv.setText(activity.getString(R.string.follow));
                                RxBus.getInstance().post(new FollowTrendEvent(entity.customerInfoDto.customerId, false));
                            }
                        }));
            }


        }


    }


    /**
     * Asks whether to spend on this audio. Yes calls requestListen and passes the dialog so it
     * closes only after a successful purchase; no just dismisses.
     */
    private void showListenDialog(final AudioData audioData, final AudioPlayerView playerView) {

        DialogUtils.showDialog(activity, R.string.listene_audio_tips,
                R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestListen(dialog, audioData, playerView);
                    }
                }, R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Buys a listen for the post. On success it closes the confirm dialog and starts playback. On
     * failure the error code decides the feedback, and the confirm dialog stays open.
     */
    private void requestListen(final DialogInterface dialog, final AudioData audioData, final AudioPlayerView playerView) {
        // Unlike the other requests here, this HttpSubscriber is built without the activity
        // argument.
        activity.addSubscribe((Disposable) activity.apiService.getVoiceListen(audioData.getDynamicId())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        onListenSuccess((DynamicListenerBean) o);
                    }

                    public void onListenSuccess(DynamicListenerBean listenerBean) {
                        // Dismissed before play so the dialog is gone when audio starts.
                        dialog.dismiss();
                        playerView.play();
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        super.onError(ex);
                        // Codes handled: 0 shows a toast with the display message; 5001 offers
                        // recharge or cancel; any other code shows the message with a single
                        // confirm button.
                        int code = ex.getCode();
                        String msg = ex.getDisplayMessage();
                        if (code == 0) {
                            ToastUtils.show(msg);
                        } else if (code == 5001) {

                            // The pay button opens the recharge screen through
                            // ScreenUtils.toRecharge and then closes this dialog; cancel only
                            // closes it.
                            DialogUtils.showDialog(activity, msg,
                                    activity.getString(R.string.txt_to_pay), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ScreenUtils.toRecharge(activity);
                                            dialog.dismiss();
                                        }
                                    },
                                    activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            );

                        } else {
                            DialogUtils.showDialog(activity, msg,
                                    activity.getText(R.string.ensure), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }
                            );
                        }
                    }
                }));
    }

    /**
     * Called by AudioPlayerView when play is tapped. The author's own audio plays at once; for
     * anyone else the server's purchase history decides.
     */
    @Override
    public void onAudioClick(final AudioData audioData, final AudioPlayerView playerView) {
        //语音消费逻辑
        /**
         * 1、用户userId与语音动态的userId相等，直接播放
         * 2、否则先查询是否已付费：已付费直接播放，未付费弹出收听提示
         */

        if(audioData.getCustomerId().equals(MsApplication.customerId)){
            playerView.play();
        }else {

            // Purchase history is queried on every tap, so a purchase made elsewhere is picked up
            // on the next play.
            activity.addSubscribe((Disposable) activity.apiService.getVoiceListenHistory(audioData.getDynamicId())
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.handleResult())
                    .subscribeWith(new HttpSubscriber(activity) {

                        @Override
                        public void onNext(Object o) {
                            onAudioPayResult((DynamicAudioIsPay) o);
                        }

                        public void onAudioPayResult(DynamicAudioIsPay isPay) {

                            // result 1 plays at once and result 2 asks to buy. Any other value
                            // does nothing, so the player stays idle without a message.
                            if (isPay.result == 1) {
                                playerView.play();
                            } else if (isPay.result == 2) {
                                showListenDialog(audioData, playerView);

                            }

                        }

                        @Override
                        protected void onError(ApiException ex) {
                            super.onError(ex);
                        }
                    }));
        }
    }

    /**
     * A share panel calls this when a share starts; nothing is reported at that point.
     */
    @Override
    public void onShareStart(int dynamicId) {
    }

    /**
     * Reports the share to the server for this dynamicId; the response is parsed but nothing in
     * the row is updated.
     */
    @Override
    public void onShareSuccess(int dynamicId) {
        // Registered through addSubscribe like the other requests, so its lifetime is handled by
        // the activity.
        activity.addSubscribe((Disposable)activity.apiService.getDynamicShareSuccess(dynamicId)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onShareReported((DynamicShareSuccess) o);
                    }

                    public void onShareReported(DynamicShareSuccess response) {
                    }
                }));
    }

    /**
     * A failed share is not reported to the server.
     */
    @Override
    public void onShareFailure(int dynamicId) {

    }

    /**
     * A cancelled share sends the same report call as a successful one, so both outcomes reach
     * getDynamicShareSuccess.
     */
    @Override
    public void onCancel(int dynamicId) {
        // The same request and ignored response as in onShareSuccess.
        activity.addSubscribe((Disposable)activity.apiService.getDynamicShareSuccess(dynamicId)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new HttpSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onShareReported((DynamicShareSuccess) o);
                    }

                    public void onShareReported(DynamicShareSuccess response) {
                    }
                }));
    }
}
