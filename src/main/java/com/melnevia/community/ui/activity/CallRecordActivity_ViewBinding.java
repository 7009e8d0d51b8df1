/*
 * Binds CallRecordActivity's SmartRefreshLayout and RecyclerView by id from the given root. It
 * wires no clicks, so unbind only nulls the two fields and clears the target.
 */
package com.melnevia.community.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnevia.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class CallRecordActivity_ViewBinding implements Unbinder {
  private CallRecordActivity target;

  @UiThread
  public CallRecordActivity_ViewBinding(CallRecordActivity target) {
    // Using the decor view as root means the activity's content must already be set when this
    // runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallRecordActivity_ViewBinding(CallRecordActivity target, View source) {
    this.target = target;

    // The refresh layout is looked up first, so if both ids are missing, the error names
    // refreshLayout.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallRecordActivity target = this.target;
    // Rejects a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
