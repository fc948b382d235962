/*
 * Connects ShareForMoneyActivity's layout views to its fields, routes five clicks to its
 * onViewClicked(View), and undoes all of this in unbind. The constructor fills fields in order.
 * Each clickable view is also kept in a private field so its listener can be cleared later. The
 * recommend button is bound only for its click and has no activity field, so viewBtnRecommend is
 * the only handle to it. A missing id or a wrong view type throws during construction, and unbind
 * may run at most once.
 */
package com.garvero.beautytalk.ui.share.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.magicindicator.MagicIndicator;

/**
 * Binds ShareForMoneyActivity's totals, reward shares, tabs and pager; recommend, return, copy,
 * rule and notice go to onViewClicked.
 */
public class ShareForMoneyActivityBinding<T extends ShareForMoneyActivity> implements Unbinder {
  protected T target;

  /**
   * This is the only reference to the recommend button, since the activity has no field for it;
   * unbind needs it to remove the listener.
   */
  private View viewBtnRecommend;

  private View viewIvReturn;

  private View viewTvCopy;

  private View viewTvShareNotice;

  private View viewTvRight;

  /**
   * target is final so the anonymous listeners below can capture it; every click calls back into
   * that same activity instance.
   */
  public ShareForMoneyActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, for views that need no listener.
    // Clickable views instead use findRequiredView and then castView, so the raw View can be kept
    // for unbinding.
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    viewIvReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'mTvCopy' and method 'onViewClicked'");
    target.mTvCopy = finder.castView(view, R.id.tv_copy, "field 'mTvCopy'", TextView.class);
    viewTvCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_notice, "field 'mTvShareNotice' and method 'onViewClicked'");
    target.mTvShareNotice = finder.castView(view, R.id.tv_share_notice, "field 'mTvShareNotice'", TextView.class);
    viewTvShareNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four reward-share labels, the totals and the counts are plain fields that the activity
    // fills; none of them gets a listener here.
    target.mTvBoyOneDivided = finder.findRequiredViewAsType(source, R.id.tv_boy_one_divided, "field 'mTvBoyOneDivided'", TextView.class);
    target.mTvBoyTwoDivided = finder.findRequiredViewAsType(source, R.id.tv_boy_two_divided, "field 'mTvBoyTwoDivided'", TextView.class);
    target.mTvGirlOneDivided = finder.findRequiredViewAsType(source, R.id.tv_girl_one_divided, "field 'mTvGirlOneDivided'", TextView.class);
    target.mTvGirlTwoDivided = finder.findRequiredViewAsType(source, R.id.tv_girl_two_divided, "field 'mTvGirlTwoDivided'", TextView.class);
    target.mShareTvBal = finder.findRequiredViewAsType(source, R.id.share_tv_bal, "field 'mShareTvBal'", TextView.class);
    target.mShareTvPerson = finder.findRequiredViewAsType(source, R.id.share_tv_person, "field 'mShareTvPerson'", TextView.class);
    target.mShareTvBoyCount = finder.findRequiredViewAsType(source, R.id.share_tv_boy_count, "field 'mShareTvBoyCount'", TextView.class);
    target.mShareTvGirlCount = finder.findRequiredViewAsType(source, R.id.share_tv_girl_count, "field 'mShareTvGirlCount'", TextView.class);
    // The MagicIndicator tab strip and the ViewPager are bound as separate fields; nothing here
    // links them.
    target.mShareCommentTab = finder.findRequiredViewAsType(source, R.id.share_comment_tab, "field 'mShareCommentTab'", MagicIndicator.class);
    target.mShareViewpager = finder.findRequiredViewAsType(source, R.id.share_viewpager, "field 'mShareViewpager'", ViewPager.class);
    target.mTvCustom = finder.findRequiredViewAsType(source, R.id.tv_custom_id, "field 'mTvCustom'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, yet the lookup is still required, so a missing
    // btn_recommend throws here even though no field receives it.
    view = finder.findRequiredView(source, R.id.btn_recommend, "method 'onViewClicked'");
    viewBtnRecommend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first call target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlLayout = null;
    target.mIvReturn = null;
    target.mTvCopy = null;
    target.mTvShareNotice = null;
    target.mTvBoyOneDivided = null;
    target.mTvBoyTwoDivided = null;
    target.mTvGirlOneDivided = null;
    target.mTvGirlTwoDivided = null;
    target.mShareTvBal = null;
    target.mShareTvPerson = null;
    target.mShareTvBoyCount = null;
    target.mShareTvGirlCount = null;
    target.mShareCommentTab = null;
    target.mShareViewpager = null;
    target.mTvCustom = null;
    target.mTvRight = null;

    // All five kept views are non-null at this point, because the constructor either set every one
    // of them or threw.
    viewBtnRecommend.setOnClickListener(null);
    viewBtnRecommend = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvCopy.setOnClickListener(null);
    viewTvCopy = null;
    viewTvShareNotice.setOnClickListener(null);
    viewTvShareNotice = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;

    this.target = null;
  }
}
