/*
 * Connects a CallLogViewHolder's three text fields for status, address and time to their views in
 * the row, and nulls all three on unbind. Each lookup is required, so a row layout lacking any of
 * these ids fails while the holder is being built.
 */
package com.melnevia.community.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public class CallLogAdapter$CallLogViewHolder_ViewBinding implements Unbinder {
  private CallLogAdapter.CallLogViewHolder target;

  public CallLogAdapter$CallLogViewHolder_ViewBinding(CallLogAdapter.CallLogViewHolder target,
      View source) {
    this.target = target;

    target.mTvCallStatus = Utils.findRequiredViewAsType(source, R.id.tv_call_status, "field 'mTvCallStatus'", TextView.class);
    target.mTvCallAddress = Utils.findRequiredViewAsType(source, R.id.tv_call_address, "field 'mTvCallAddress'", TextView.class);
    target.mTvCallTime = Utils.findRequiredViewAsType(source, R.id.tv_call_time, "field 'mTvCallTime'", TextView.class);
  }

  @Override
  public void unbind() {
    CallLogAdapter.CallLogViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind is rejected at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCallStatus = null;
    target.mTvCallAddress = null;
    target.mTvCallTime = null;
  }
}
