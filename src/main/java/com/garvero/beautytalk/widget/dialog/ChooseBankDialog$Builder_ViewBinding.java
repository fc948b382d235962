/*
 * The constructor fills the builder's recycler and button fields from the source by id, and unbind
 * later sets both fields and its own target to null.
 */
package com.garvero.beautytalk.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

public class ChooseBankDialog$Builder_ViewBinding<T extends ChooseBankDialog.Builder> implements Unbinder {
  protected T target;

  public ChooseBankDialog$Builder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mBankRecycler = finder.findRequiredViewAsType(source, R.id.bank_recycler, "field 'mBankRecycler'", RecyclerView.class);
    target.mBtnComplete = finder.findRequiredViewAsType(source, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBankRecycler = null;
    target.mBtnComplete = null;

    this.target = null;
  }
}
