/*
 * Fills MessageFragmentC's SmartRefreshLayout and RecyclerView fields from the supplied root view
 * and clears both fields in unbind. Binding fails if either ID is missing or holds a view of
 * another type. No listeners are set.
 */
package com.melnevia.community.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnevia.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MessageFragmentC_ViewBinding implements Unbinder {
  private MessageFragmentC target;

  @UiThread
  public MessageFragmentC_ViewBinding(MessageFragmentC target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local first keeps the fragment reachable after the field is nulled, so
    // its view fields can still be cleared.
    MessageFragmentC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
