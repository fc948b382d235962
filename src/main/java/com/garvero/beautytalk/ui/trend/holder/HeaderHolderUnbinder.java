/*
 * Finds every view of a trend detail header in source, stores each in a field of the holder, and
 * wires eight of them to the holder's onViewClicked through one shared debouncing listener. The
 * constructor does all lookups at once, so a missing id or a wrong view type stops binding with an
 * exception that names the field. The clickable views are also kept in clickViews, in the order
 * they are bound. This lets unbind detach their listeners after nulling the fields, and unbind
 * then clears target, which makes it a one-time call.
 */
package com.garvero.beautytalk.ui.trend.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds TrendDetailHeaderHolder's header views; the tabs, avatar, nickname, follow, discuss and
 * time views all go to onViewClicked.
 */
public class HeaderHolderUnbinder<T extends TrendDetailHeaderHolder> implements Unbinder {
  /**
   * The holder whose fields get set; it is null after unbind, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * Exactly eight slots, one per view wired to onViewClicked, filled at indexes 0 to 7 in binding
   * order. Every slot must be filled, since unbind calls setOnClickListener on each one without a
   * null check; a new clickable view needs a bigger array and the next index.
   */
  private View[] clickViews = new View[8];

  public HeaderHolderUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // One listener instance serves all eight views, and doClick passes on the tapped view, so
    // onViewClicked tells them apart by the view it receives. It captures the constructor's target
    // rather than the field, but unbind removes it from every view, so it cannot fire afterwards.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    View view;
    // Clickable views take two steps: findRequiredView fails if the id is absent, then castView
    // checks the type before the field is set. The quoted text only feeds the error message.
    view = finder.findRequiredView(source, R.id.trend_detail_iv_photo, "field 'mTrendDetailIvPhoto' and method 'onViewClicked'");
    target.mTrendDetailIvPhoto = finder.castView(view, R.id.trend_detail_iv_photo, "field 'mTrendDetailIvPhoto'", ImageView.class);
    clickViews[0] = view;
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.trend_detail_tv_nickname, "field 'mTrendDetailTvNickname' and method 'onViewClicked'");
    target.mTrendDetailTvNickname = finder.castView(view, R.id.trend_detail_tv_nickname, "field 'mTrendDetailTvNickname'", TextView.class);
    clickViews[1] = view;
    view.setOnClickListener(listener);
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one call.
    target.mItemTrendIvGender = finder.findRequiredViewAsType(source, R.id.item_trend_iv_gender, "field 'mItemTrendIvGender'", TextView.class);
    target.mItemTrendTvAge = finder.findRequiredViewAsType(source, R.id.item_trend_tv_age, "field 'mItemTrendTvAge'", TextView.class);
    target.mLayoutAgeAndMale = finder.findRequiredViewAsType(source, R.id.layout_age_and_male, "field 'mLayoutAgeAndMale'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.trend_detail_tv_follow, "field 'mTrendDetailTvFollow' and method 'onViewClicked'");
    target.mTrendDetailTvFollow = finder.castView(view, R.id.trend_detail_tv_follow, "field 'mTrendDetailTvFollow'", TextView.class);
    clickViews[2] = view;
    view.setOnClickListener(listener);
    view = finder.findRequiredView(source, R.id.trend_detail_tv_time, "field 'mTrendDetailTvTime' and method 'onViewClicked'");
    target.mTrendDetailTvTime = finder.castView(view, R.id.trend_detail_tv_time, "field 'mTrendDetailTvTime'", TextView.class);
    clickViews[3] = view;
    view.setOnClickListener(listener);
    target.mTrendDetailTvCity = finder.findRequiredViewAsType(source, R.id.trend_detail_tv_city, "field 'mTrendDetailTvCity'", TextView.class);
    target.mItemTrendDiscussNum = finder.findRequiredViewAsType(source, R.id.item_trend_discuss_num, "field 'mItemTrendDiscussNum'", TextView.class);
    target.mItemTrendLikeNum = finder.findRequiredViewAsType(source, R.id.item_trend_like_num, "field 'mItemTrendLikeNum'", TextView.class);
    target.mItemTrendGiftNum = finder.findRequiredViewAsType(source, R.id.item_trend_gift_num, "field 'mItemTrendGiftNum'", TextView.class);
    target.mLayoutNicknameAndAge = finder.findRequiredViewAsType(source, R.id.layout_nickname_and_age, "field 'mLayoutNicknameAndAge'", LinearLayout.class);
    target.mTrendDetailTvContent = finder.findRequiredViewAsType(source, R.id.trend_detail_tv_content, "field 'mTrendDetailTvContent'", TextView.class);
    target.mTrendDetailRecyclerPic = finder.findRequiredViewAsType(source, R.id.trend_detail_recycler_pic, "field 'mTrendDetailRecyclerPic'", RecyclerView.class);
    target.mIvDiscuss = finder.findRequiredViewAsType(source, R.id.iv_discuss, "field 'mIvDiscuss'", ImageView.class);
    view = finder.findRequiredView(source, R.id.tv_discuss, "field 'mTvDiscuss' and method 'onViewClicked'");
    target.mTvDiscuss = finder.castView(view, R.id.tv_discuss, "field 'mTvDiscuss'", TextView.class);
    clickViews[4] = view;
    view.setOnClickListener(listener);
    target.mIvDiscussArrow = finder.findRequiredViewAsType(source, R.id.iv_discuss_arrow, "field 'mIvDiscussArrow'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_discuss, "field 'mLayoutDiscuss' and method 'onViewClicked'");
    target.mLayoutDiscuss = finder.castView(view, R.id.layout_discuss, "field 'mLayoutDiscuss'", FrameLayout.class);
    clickViews[5] = view;
    view.setOnClickListener(listener);
    target.mIvLike = finder.findRequiredViewAsType(source, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    target.mIvLikeArrow = finder.findRequiredViewAsType(source, R.id.iv_like_arrow, "field 'mIvLikeArrow'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_like, "field 'mLayoutLike' and method 'onViewClicked'");
    target.mLayoutLike = finder.castView(view, R.id.layout_like, "field 'mLayoutLike'", FrameLayout.class);
    clickViews[6] = view;
    view.setOnClickListener(listener);
    target.mIvGift = finder.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
    target.mIvGiftArrow = finder.findRequiredViewAsType(source, R.id.iv_gift_arrow, "field 'mIvGiftArrow'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_gift, "field 'mLayoutGift' and method 'onViewClicked'");
    target.mLayoutGift = finder.castView(view, R.id.layout_gift, "field 'mLayoutGift'", FrameLayout.class);
    clickViews[7] = view;
    view.setOnClickListener(listener);
    // If any earlier lookup threw, the fields and listeners set before it stay in place, because
    // nothing rolls them back.
    target.mIvShenhe = finder.findRequiredViewAsType(source, R.id.iv_shenhe, "field 'mIvShenhe'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local, so the null check and all the clears act on the same holder.
    T target = this.target;
    // A second call throws here, before anything is cleared, because the last step of a successful
    // unbind nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling only drops the holder's references to the views; the views themselves are left as
    // they are.
    target.mTrendDetailIvPhoto = null;
    target.mTrendDetailTvNickname = null;
    target.mItemTrendIvGender = null;
    target.mItemTrendTvAge = null;
    target.mLayoutAgeAndMale = null;
    target.mTrendDetailTvFollow = null;
    target.mTrendDetailTvTime = null;
    target.mTrendDetailTvCity = null;
    target.mItemTrendDiscussNum = null;
    target.mItemTrendLikeNum = null;
    target.mItemTrendGiftNum = null;
    target.mLayoutNicknameAndAge = null;
    target.mTrendDetailTvContent = null;
    target.mTrendDetailRecyclerPic = null;
    target.mIvDiscuss = null;
    target.mTvDiscuss = null;
    target.mIvDiscussArrow = null;
    target.mLayoutDiscuss = null;
    target.mIvLike = null;
    target.mIvLikeArrow = null;
    target.mLayoutLike = null;
    target.mIvGift = null;
    target.mIvGiftArrow = null;
    target.mLayoutGift = null;
    target.mIvShenhe = null;

    // Detaches the shared listener from each of the eight views, so taps after unbind no longer
    // reach onViewClicked.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Dropping the array releases the views it held.
    clickViews = null;

    // Must stay last, because this is what marks the binding as cleared.
    this.target = null;
  }
}
