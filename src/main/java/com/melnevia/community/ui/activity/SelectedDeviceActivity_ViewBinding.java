/*
 * Binds SelectedDeviceActivity's refresh layout and recycler view from the given root, and clears
 * both on unbind. There are no click bindings, so no view references are kept besides the target.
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

public final class SelectedDeviceActivity_ViewBinding implements Unbinder {
  private SelectedDeviceActivity target;

  @UiThread
  public SelectedDeviceActivity_ViewBinding(SelectedDeviceActivity target) {
    // Rooted at the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectedDeviceActivity_ViewBinding(SelectedDeviceActivity target, View source) {
    this.target = target;

    // Both lookups are required; a missing id fails while binding.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedDeviceActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
