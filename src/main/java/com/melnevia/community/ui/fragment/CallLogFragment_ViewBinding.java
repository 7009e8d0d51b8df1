/*
 * Binds the fragment's list and refresh-layout fields to the views with ids rv_visit_log and
 * refresh_layout when constructed. unbind nulls those fields again and may run once; a second call
 * throws because target was already cleared.
 */
package com.melnevia.community.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melnevia.community.R;

public final class CallLogFragment_ViewBinding implements Unbinder {
  private CallLogFragment target;

  public CallLogFragment_ViewBinding(CallLogFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_visit_log, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CallLogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail the check above.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
