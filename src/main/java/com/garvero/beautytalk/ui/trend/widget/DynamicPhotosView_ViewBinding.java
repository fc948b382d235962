/*
 * Butter Knife binding for the nine image slots of a photo grid view. The constructor fills the
 * fields in order 1 to 9 from source and sets no listeners. So unbind only has to null the fields
 * and then the target.
 */
package com.garvero.beautytalk.ui.trend.widget;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.garvero.beautytalk.R;

/**
 * Looks up the nine image views by id when constructed and clears the fields again on unbind.
 */
public class DynamicPhotosView_ViewBinding<T extends DynamicPhotosView> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  protected T target;

  /**
   * If a lookup throws, the fields before it are already set and nothing undoes them.
   */
  public DynamicPhotosView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each id must exist in source and be an ImageView, or binding fails. The quoted field name is
    // used in that error message.
    target.mItemTrendPicIv1 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv1, "field 'mItemTrendPicIv1'", ImageView.class);
    target.mItemTrendPicIv2 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv2, "field 'mItemTrendPicIv2'", ImageView.class);
    target.mItemTrendPicIv3 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv3, "field 'mItemTrendPicIv3'", ImageView.class);
    target.mItemTrendPicIv4 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv4, "field 'mItemTrendPicIv4'", ImageView.class);
    target.mItemTrendPicIv5 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv5, "field 'mItemTrendPicIv5'", ImageView.class);
    target.mItemTrendPicIv6 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv6, "field 'mItemTrendPicIv6'", ImageView.class);
    target.mItemTrendPicIv7 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv7, "field 'mItemTrendPicIv7'", ImageView.class);
    target.mItemTrendPicIv8 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv8, "field 'mItemTrendPicIv8'", ImageView.class);
    target.mItemTrendPicIv9 = finder.findRequiredViewAsType(source, R.id.item_trend_pic_iv9, "field 'mItemTrendPicIv9'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once. The last step clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the references are cleared; the image views keep whatever they show.
    target.mItemTrendPicIv1 = null;
    target.mItemTrendPicIv2 = null;
    target.mItemTrendPicIv3 = null;
    target.mItemTrendPicIv4 = null;
    target.mItemTrendPicIv5 = null;
    target.mItemTrendPicIv6 = null;
    target.mItemTrendPicIv7 = null;
    target.mItemTrendPicIv8 = null;
    target.mItemTrendPicIv9 = null;

    // The null check at the top of unbind relies on this being cleared.
    this.target = null;
  }
}
