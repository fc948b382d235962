/*
 * Fills the ShareDialog.Builder's close icon, share grid, help link, tips text and tips layout
 * from the inflated layout, checking each view's type as it goes; no listeners are attached here.
 * unbind nulls those fields and can run only once.
 */
package com.garvero.beautytalk.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

public class ShareDialog$Builder_ViewBinding<T extends ShareDialog.Builder> implements Unbinder {
  protected T target;

  public ShareDialog$Builder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view is
    // not of the given class.
    target.mIvClose = finder.findRequiredViewAsType(source, R.id.rank_iv_close, "field 'mIvClose'", ImageView.class);
    target.mShareRecycler = finder.findRequiredViewAsType(source, R.id.share_recycler, "field 'mShareRecycler'", RecyclerView.class);
    target.mTvAppleHelp = finder.findRequiredViewAsType(source, R.id.tv_apple_help, "field 'mTvAppleHelp'", TextView.class);
    target.mTvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mLayoutTips = finder.findRequiredViewAsType(source, R.id.layout_tips, "field 'mLayoutTips'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvClose = null;
    target.mShareRecycler = null;
    target.mTvAppleHelp = null;
    target.mTvTips = null;
    target.mLayoutTips = null;

    this.target = null;
  }
}
