/*
 * Finds the car list's RecyclerView and SmartRefreshLayout under a root view and assigns them to a
 * MyCarActivity. unbind sets both fields back to null. No click listeners are involved.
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

public final class MyCarActivity_ViewBinding implements Unbinder {
  private MyCarActivity target;

  @UiThread
  public MyCarActivity_ViewBinding(MyCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCarActivity_ViewBinding(MyCarActivity target, View source) {
    this.target = target;

    // Throws if rv_my_car is missing or is not a RecyclerView, so the layout must contain both
    // ids.
    target.mRvMyCar = Utils.findRequiredViewAsType(source, R.id.rv_my_car, "field 'mRvMyCar'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCarActivity target = this.target;
    // The target is cleared before the fields, so any call after the first throws instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMyCar = null;
    target.refreshLayout = null;
  }
}
