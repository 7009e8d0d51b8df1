/*
 * Connects a MyCarViewHolder to the six views of a car row, storing each view found by id in
 * source into the holder's fields. unbind sets those fields back to null and can succeed only
 * once.
 */
package com.melnevia.community.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public class MyCarAdapter$MyCarViewHolder_ViewBinding implements Unbinder {
  private MyCarAdapter.MyCarViewHolder target;

  public MyCarAdapter$MyCarViewHolder_ViewBinding(MyCarAdapter.MyCarViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has the wrong class. The
    // quoted field name appears in that error.
    target.mTvCarSeat = Utils.findRequiredViewAsType(source, R.id.tv_car_seat, "field 'mTvCarSeat'", TextView.class);
    target.mTvCarAddress = Utils.findRequiredViewAsType(source, R.id.tv_car_address, "field 'mTvCarAddress'", TextView.class);
    target.mTvCarTel = Utils.findRequiredViewAsType(source, R.id.tv_car_tel, "field 'mTvCarTel'", TextView.class);
    target.mTvCarHost = Utils.findRequiredViewAsType(source, R.id.tv_car_host, "field 'mTvCarHost'", TextView.class);
    target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
    target.mIvMyCar = Utils.findRequiredViewAsType(source, R.id.iv_my_car, "field 'mIvMyCar'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyCarAdapter.MyCarViewHolder target = this.target;
    // A second unbind throws rather than doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCarSeat = null;
    target.mTvCarAddress = null;
    target.mTvCarTel = null;
    target.mTvCarHost = null;
    target.mTvCarNumber = null;
    target.mIvMyCar = null;
  }
}
