/*
 * Fills HideSettingActivity's view fields from a Finder when constructed, and clears them again in
 * unbind. The constructor looks up the title and both SwitchButtons by id and casts them. It also
 * keeps the return view, so that unbind can remove the click listener it installs there. unbind is
 * the only teardown path; after it runs, the target's bound fields are null.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.switchbtn.SwitchButton;

/**
 * Binds the two anti-harassment switches and the title; the return click goes to onClick().
 */
public class HideSettingActivityBinding<T extends HideSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener, since the target has no field for the
   * return view.
   */
  private View ivReturnView;

  public HideSettingActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type fails at bind time.
    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSbtnMsgTip = finder.findRequiredViewAsType(source, R.id.sbtn_msg_tip, "field 'mSbtnMsgTip'", SwitchButton.class);
    target.mSbtnGroupNotice = finder.findRequiredViewAsType(source, R.id.sbtn_group_notice, "field 'mSbtnGroupNotice'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    ivReturnView = view;
    // DebouncingOnClickListener ignores clicks that come in before it re-enables itself, so rapid
    // repeated taps on return are not all delivered to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * May run once. A second call throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mSbtnMsgTip = null;
    target.mSbtnGroupNotice = null;

    // The anonymous listener captures target, so clearing it means the view no longer holds the
    // activity through this binding.
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
