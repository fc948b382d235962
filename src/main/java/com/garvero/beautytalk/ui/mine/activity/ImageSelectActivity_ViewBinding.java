/*
 * Binds ImageSelectActivity's back, title and right-hand texts, the folder icon and the two
 * RecyclerViews. Every clickable view shares one handler, onClick(View). The four clickable views
 * are each found once, cast into the target's typed field, and kept untyped here for detaching.
 * unbind() nulls the six target fields, removes all four listeners, and then marks the binding
 * spent.
 */
package com.garvero.beautytalk.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Binds the title bar and the two lists, and sends the folder toggle, back and done clicks to onClick(View).
 */
public class ImageSelectActivity_ViewBinding<T extends ImageSelectActivity> implements Unbinder {
  protected T target;

  /**
   * Untyped copies of the clickable views. unbind() uses them to clear the listeners without going
   * through the target's fields.
   */
  private View ivSelectView;
  private View tvBackView;
  private View tvTitleView;
  private View tvRightView;

  public ImageSelectActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    tvBackView = view;
    // All four listeners forward the clicked view to the same onClick. The target has to tell the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image list is bound for the target's use and gets no listener here.
    target.mRvImg = finder.findRequiredViewAsType(source, R.id.rv_img, "field 'mRvImg'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onClick'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRvFolder = finder.findRequiredViewAsType(source, R.id.rv_folder, "field 'mRvFolder'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_select, "field 'mIvSelect' and method 'onClick'");
    target.mIvSelect = finder.castView(view, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May run once. A second call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // The local copy and the null check make a second call fail before it nulls anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBack = null;
    target.mRvImg = null;
    target.mTvTitle = null;
    target.mRvFolder = null;
    target.mTvRight = null;
    target.mIvSelect = null;

    // Detaching order differs from binding order; the listeners do not depend on one another, so
    // either order works.
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    // Clearing this last is what turns any later unbind() into an IllegalStateException.
    this.target = null;
  }
}
