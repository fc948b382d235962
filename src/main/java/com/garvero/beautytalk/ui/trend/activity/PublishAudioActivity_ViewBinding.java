/*
 * Butter Knife binding for PublishAudioActivity. The constructor finds each required view in
 * source, casts it and stores it in the target's field. Clickable views get debouncing listeners
 * that forward to the activity's handlers, and they are also kept in this object's own fields so
 * unbind() can remove those listeners. The object holds target until unbind() runs, after which
 * target is null; a second unbind() therefore throws, so unbind must be called exactly once, after
 * construction.
 */
package com.garvero.beautytalk.ui.trend.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.ui.trend.widget.AitEditTextView;
import com.garvero.beautytalk.ui.trend.widget.audio_play_view.AudioPlayerView;
import com.garvero.beautytalk.widget.flowlayout.TagFlowLayout;

/**
 * Binds PublishAudioActivity's player, editor, keyword tags and location; return, submit and
 * relocate go to onViewClicked(View), the keyword entry to onViewClicked().
 */
public class PublishAudioActivity_ViewBinding<T extends PublishAudioActivity> implements Unbinder {
  /**
   * Set to null by unbind(); null is how a second unbind() detects that the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * Held here because unbind() nulls target.mBtnSubmit first and still needs this view to take its
   * listener off.
   */
  private View viewBtnSubmit;

  private View viewTvRelocation;

  private View viewIvReturn;

  /**
   * tv_current_city is the only view here whose click calls the no-argument onViewClicked().
   */
  private View viewTvCurrentCity;

  public PublishAudioActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, using the quoted description, when the id is missing or the
    // view has another type, so the layout must contain every view bound here.
    target.mApView = finder.findRequiredViewAsType(source, R.id.ap_view, "field 'mApView'", AudioPlayerView.class);
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.edt_input, "field 'mEdtContent'", AitEditTextView.class);
    target.mTvInputLimit = finder.findRequiredViewAsType(source, R.id.tv_input_limit, "field 'mTvInputLimit'", TextView.class);
    // Clickable views are found as a plain View and then cast, so the same object fills the field
    // and carries the listener.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayoutRecommend = finder.findRequiredViewAsType(source, R.id.layout_recommend, "field 'mLayoutRecommend'", LinearLayout.class);
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    view = finder.findRequiredView(source, R.id.tv_current_city, "field 'mTvCurrentCity' and method 'onViewClicked'");
    target.mTvCurrentCity = finder.castView(view, R.id.tv_current_city, "field 'mTvCurrentCity'", TextView.class);
    viewTvCurrentCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is not passed on, so this handler cannot tell which view fired it; it is kept
        // apart from the onViewClicked(View) cases.
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_relocation, "field 'mTvRelocation' and method 'onViewClicked'");
    target.mTvRelocation = finder.castView(view, R.id.tv_relocation, "field 'mTvRelocation'", TextView.class);
    viewTvRelocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_return has no field in the activity; only its listener is bound, and viewIvReturn is the
    // only reference to it.
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    viewIvReturn = view;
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
    // A repeated call ends here, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mApView = null;
    target.mEdtContent = null;
    target.mTvInputLimit = null;
    target.mBtnSubmit = null;
    target.mTvTitle = null;
    target.mLayoutRecommend = null;
    target.mFlowLayout = null;
    target.mTvCurrentCity = null;
    target.mTvRelocation = null;

    // Listeners are cleared so these views no longer hold the anonymous listeners, which capture
    // target.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewTvRelocation.setOnClickListener(null);
    viewTvRelocation = null;
    viewIvReturn.setOnClickListener(null);
    viewIvReturn = null;
    viewTvCurrentCity.setOnClickListener(null);
    viewTvCurrentCity = null;

    this.target = null;
  }
}
