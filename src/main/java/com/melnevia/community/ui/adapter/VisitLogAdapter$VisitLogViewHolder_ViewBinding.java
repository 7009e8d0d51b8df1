/*
 * Binds the three text views of a visit-log row holder by looking each one up by id in the given
 * root view, and clears them on unbind; unbind works once per binding, since a second call finds
 * the target already cleared and throws.
 */
package com.melnevia.community.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public class VisitLogAdapter$VisitLogViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only until unbind; a null here is how a repeated unbind is detected.
   */
  private VisitLogAdapter.VisitLogViewHolder target;

  public VisitLogAdapter$VisitLogViewHolder_ViewBinding(VisitLogAdapter.VisitLogViewHolder target,
      View source) {
    this.target = target;

    target.mTvOpenWay = Utils.findRequiredViewAsType(source, R.id.tv_open_way, "field 'mTvOpenWay'", TextView.class);
    target.mTvVisitAddress = Utils.findRequiredViewAsType(source, R.id.tv_visit_address, "field 'mTvVisitAddress'", TextView.class);
    target.mTvVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'mTvVisitTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitLogAdapter.VisitLogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOpenWay = null;
    target.mTvVisitAddress = null;
    target.mTvVisitTime = null;
  }
}
