/*
 * When constructed, assigns the builder's current-URL text view, completion button and radio group
 * from the source by id; unbind nulls those three fields and the target, and throws
 * IllegalStateException if called again after that.
 */
package com.garvero.beautytalk.widget.dialog;

import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

public class ChooseUrlDialog$Builder_ViewBinding<T extends ChooseUrlDialog.Builder> implements Unbinder {
  protected T target;

  public ChooseUrlDialog$Builder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvCurrentUrl = finder.findRequiredViewAsType(source, R.id.current_url, "field 'mTvCurrentUrl'", TextView.class);
    target.mBtnComplete = finder.findRequiredViewAsType(source, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
    target.mDialogRg = finder.findRequiredViewAsType(source, R.id.dialog_rg, "field 'mDialogRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This null check makes a repeated unbind an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCurrentUrl = null;
    target.mBtnComplete = null;
    target.mDialogRg = null;

    this.target = null;
  }
}
