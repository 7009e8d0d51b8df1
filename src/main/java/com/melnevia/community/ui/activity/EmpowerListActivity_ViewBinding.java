/*
 * Binds EmpowerListActivity's RecyclerView and SmartRefreshLayout, found under the ids
 * recyclerView and refreshLayout. No clicks are wired, so unbind only clears the target and the
 * two fields.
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

public final class EmpowerListActivity_ViewBinding implements Unbinder {
  private EmpowerListActivity target;

  @UiThread
  public EmpowerListActivity_ViewBinding(EmpowerListActivity target) {
    // The decor view is the lookup root, so this constructor must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmpowerListActivity_ViewBinding(EmpowerListActivity target, View source) {
    this.target = target;

    // The list is looked up first, so if both ids are missing, the error names recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmpowerListActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
