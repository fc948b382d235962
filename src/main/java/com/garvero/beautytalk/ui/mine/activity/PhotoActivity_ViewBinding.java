/*
 * Binds PhotoActivity's title bar, the bottom banner with its dot row, the ViewPagerFixed pager
 * and the root layout into its fields. The return icon and the right-hand text both report to
 * onViewClicked(View). unbind() nulls the seven fields and detaches both listeners, and a second
 * call throws.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.ViewPagerFixed;

/**
 * Binds the photo viewer: toolbar, pager and dot row; the return icon and the complete text go to onViewClicked(View).
 */
public class PhotoActivity_ViewBinding<T extends PhotoActivity> implements Unbinder {
  protected T target;

  /**
   * Untyped references to the two clickable views, kept for unbind().
   */
  private View ivReturnView;
  private View tvRightView;

  public PhotoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
    // The return icon is looked up once, cast to ImageView for the field, and kept untyped for the
    // listener.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onViewClicked'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views pass themselves on, so onViewClicked must tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The banner and the dot container get no listeners. They are bound so the activity can fill
    // or toggle them.
    target.mBannerBottomView = finder.findRequiredViewAsType(source, R.id.banner_bottom_view, "field 'mBannerBottomView'", RelativeLayout.class);
    target.mDotContainer = finder.findRequiredViewAsType(source, R.id.dot_container, "field 'mDotContainer'", LinearLayout.class);
    // ViewPagerFixed is the project's own pager type, and the view under the viewPager id must be
    // one or binding fails.
    target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerFixed.class);
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
  }

  /**
   * May run once. A second call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvReturn = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mBannerBottomView = null;
    target.mDotContainer = null;
    target.mViewPager = null;
    target.mRlLayout = null;

    // Removing the listeners drops the views' references to the captured target.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    // This is nulled last, so only a completed unbind() blocks a later one.
    this.target = null;
  }
}
