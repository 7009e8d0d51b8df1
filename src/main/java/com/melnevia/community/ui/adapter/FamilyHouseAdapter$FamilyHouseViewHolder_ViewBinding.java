/*
 * Connects a FamilyHouseViewHolder's address, owner and phone text views and its expand-arrow
 * image to their ids in the row layout, failing during construction if any of them is missing.
 * unbind nulls all four fields and the target, so the holder stops referencing the views, and a
 * second call is rejected.
 */
package com.melnevia.community.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public class FamilyHouseAdapter$FamilyHouseViewHolder_ViewBinding implements Unbinder {
  private FamilyHouseAdapter.FamilyHouseViewHolder target;

  public FamilyHouseAdapter$FamilyHouseViewHolder_ViewBinding(
      FamilyHouseAdapter.FamilyHouseViewHolder target, View source) {
    this.target = target;

    target.mTvHouseAddress = Utils.findRequiredViewAsType(source, R.id.tv_house_address, "field 'mTvHouseAddress'", TextView.class);
    target.mTvHouseMaster = Utils.findRequiredViewAsType(source, R.id.tv_house_master, "field 'mTvHouseMaster'", TextView.class);
    target.mTvHouseTel = Utils.findRequiredViewAsType(source, R.id.tv_house_tel, "field 'mTvHouseTel'", TextView.class);
    target.mIvHomeOpen = Utils.findRequiredViewAsType(source, R.id.iv_home_open, "field 'mIvHomeOpen'", ImageView.class);
  }

  @Override
  public void unbind() {
    FamilyHouseAdapter.FamilyHouseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHouseAddress = null;
    target.mTvHouseMaster = null;
    target.mTvHouseTel = null;
    target.mIvHomeOpen = null;
  }
}
