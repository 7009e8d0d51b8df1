/*
 * Wires an AdvertViewHolder's image field to the iv_advert view in its row, and clears that field
 * again on unbind so the holder no longer references the view.
 */
package com.melnevia.community.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public class AdvertAdapter$AdvertViewHolder_ViewBinding implements Unbinder {
  private AdvertAdapter.AdvertViewHolder target;

  public AdvertAdapter$AdvertViewHolder_ViewBinding(AdvertAdapter.AdvertViewHolder target,
      View source) {
    this.target = target;

    target.mIvAdvert = Utils.findRequiredViewAsType(source, R.id.iv_advert, "field 'mIvAdvert'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdvertAdapter.AdvertViewHolder target = this.target;
    // The first unbind nulls the target, so any repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAdvert = null;
  }
}
