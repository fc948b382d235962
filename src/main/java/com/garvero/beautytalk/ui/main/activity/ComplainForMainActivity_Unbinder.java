/*
 * Binds the views of a ComplainForMainActivity to its fields and click handlers, and later
 * releases them. The constructor looks up each required view by id in source, stores it on the
 * target and wires three click listeners. unbind undoes all of it once, after which the target is
 * no longer held.
 */
package com.garvero.beautytalk.ui.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;
import com.garvero.beautytalk.widget.flowlayout.TagFlowLayout;
import com.garvero.beautytalk.widget.switchbtn.SwitchButton;

public class ComplainForMainActivity_Unbinder<T extends ComplainForMainActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  /**
   * The three click views are kept here rather than on the target so that unbind can detach their
   * listeners; iv_return has no target field at all.
   */
  private View tvRightView;

  private View btnSubmitView;

  private View returnView;

  public ComplainForMainActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener filters rapid repeat clicks; the title-bar and return clicks pass
    // the clicked view to onViewClicked(View), while submit calls the no-argument onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", EditText.class);
    target.mEdtTvSum = finder.findRequiredViewAsType(source, R.id.edt_tv_sum, "field 'mEdtTvSum'", TextView.class);
    target.mFlowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'mFlowLayout'", TagFlowLayout.class);
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.complain_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSbtnAddBlack = finder.findRequiredViewAsType(source, R.id.sbtn_add_black, "field 'mSbtnAddBlack'", SwitchButton.class);
    view = finder.findRequiredView(source, R.id.iv_return, "method 'onViewClicked'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of running again, because by then the
    // click views below are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEdtContent = null;
    target.mEdtTvSum = null;
    target.mFlowLayout = null;
    target.mBtnSubmit = null;
    target.mRecyclerView = null;
    target.mSbtnAddBlack = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    returnView.setOnClickListener(null);
    returnView = null;

    // Cleared last so the activity is no longer referenced and so a repeated unbind hits the check
    // above.
    this.target = null;
  }
}
