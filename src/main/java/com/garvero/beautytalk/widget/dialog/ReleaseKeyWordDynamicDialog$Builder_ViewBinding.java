/*
 * Looks up the dialog's three option icons and its outer container in the inflated layout. It
 * stores the icons in the Builder's fields and routes every click on the four views to the
 * Builder's onViewClicked. The View references kept here exist so unbind can detach the listeners.
 * unbind can run once, after which the Builder's icon fields are null.
 */
package com.garvero.beautytalk.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

public class ReleaseKeyWordDynamicDialog$Builder_ViewBinding<T extends ReleaseKeyWordDynamicDialog.Builder> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released, so a second unbind
   * throws.
   */
  protected T target;

  private View mIvNormalDynamicView;

  private View mIvAudioDynamicView;

  private View mIvTopicDynamicView;

  /**
   * The container has no field on the Builder, so this reference is the only handle used to remove
   * its listener.
   */
  private View layoutContainerView;

  public ReleaseKeyWordDynamicDialog$Builder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so a layout
    // missing any of these four views cannot be bound.
    view = finder.findRequiredView(source, R.id.iv_normal_dynamic, "field 'mIvNormalDynamic' and method 'onViewClicked'");
    target.mIvNormalDynamic = finder.castView(view, R.id.iv_normal_dynamic, "field 'mIvNormalDynamic'", ImageView.class);
    mIvNormalDynamicView = view;
    // ButterKnife's debouncing listener drops further clicks that arrive before it re-enables
    // itself, so a quick double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_audio_dynamic, "field 'mIvAudioDynamic' and method 'onViewClicked'");
    target.mIvAudioDynamic = finder.castView(view, R.id.iv_audio_dynamic, "field 'mIvAudioDynamic'", ImageView.class);
    mIvAudioDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_topic_dynamic, "field 'mIvTopicDynamic' and method 'onViewClicked'");
    target.mIvTopicDynamic = finder.castView(view, R.id.iv_topic_dynamic, "field 'mIvTopicDynamic'", ImageView.class);
    mIvTopicDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_container, "method 'onViewClicked'");
    layoutContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvNormalDynamic = null;
    target.mIvAudioDynamic = null;
    target.mIvTopicDynamic = null;

    mIvNormalDynamicView.setOnClickListener(null);
    mIvNormalDynamicView = null;
    mIvAudioDynamicView.setOnClickListener(null);
    mIvAudioDynamicView = null;
    mIvTopicDynamicView.setOnClickListener(null);
    mIvTopicDynamicView = null;
    layoutContainerView.setOnClickListener(null);
    layoutContainerView = null;

    this.target = null;
  }
}
