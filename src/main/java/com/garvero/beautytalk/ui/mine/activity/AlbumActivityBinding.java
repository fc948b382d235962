/*
 * Populates an AlbumActivity's return icon, two RecyclerViews, right-hand text and title from
 * source. It attaches debounced listeners to the return icon and the right-hand text, and both
 * call the activity's one onClick(View). ivReturnView and tvRightView remember those two views so
 * unbind can remove the listeners after nulling the activity's fields. target doubles as the bound
 * or unbound flag.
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
 * Binds the title bar and the two lists, and sends the return and save clicks to onClick(View).
 */
public class AlbumActivityBinding<T extends AlbumActivity> implements Unbinder {
  /**
   * Non-null only while bound; unbind reads it for its guard and clears it at the end.
   */
  protected T target;

  private View ivReturnView;
  private View tvRightView;

  public AlbumActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'mIvReturn' and method 'onClick'");
    target.mIvReturn = finder.castView(view, R.id.iv_return, "field 'mIvReturn'", ImageView.class);
    ivReturnView = view;
    // The listener captures the constructor's final target, not this.target, so clearing
    // this.target alone would not release the activity; the listener itself has to be removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNoticeRecycler = finder.findRequiredViewAsType(source, R.id.notice_recycler, "field 'mNoticeRecycler'", RecyclerView.class);
    target.mPicRecycler = finder.findRequiredViewAsType(source, R.id.pic_recycler, "field 'mPicRecycler'", RecyclerView.class);
    // tv_right goes to the same onClick as iv_return, so the receiving method must switch on the
    // view id to tell return from the right-hand action.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  /**
   * May run once. A second call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only references are dropped; the views stay in the activity's hierarchy.
    target.mIvReturn = null;
    target.mNoticeRecycler = null;
    target.mPicRecycler = null;
    target.mTvRight = null;
    target.mTvTitle = null;

    // Detached through the kept references, since the matching activity fields were nulled just
    // above.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
