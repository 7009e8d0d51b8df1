/*
 * Binds SelectHouseActivity's search box, refresh layout, recycler view and address text into its
 * fields, taking each from the given root. It sends taps on the address text and the search view
 * to setViewClick through debouncing listeners. unbind reverses all of this once; a repeated call
 * throws. A layout missing any of these ids fails while binding, since every lookup is required.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnevia.community.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class SelectHouseActivity_ViewBinding implements Unbinder {
  private SelectHouseActivity target;

  /**
   * Kept so unbind can detach the address view's listener, because the activity field is nulled
   * separately.
   */
  private View tvMainAddressView;

  /**
   * The search view has a listener but no activity field, so this is its only reference.
   */
  private View searchView;

  @UiThread
  public SelectHouseActivity_ViewBinding(SelectHouseActivity target) {
    // The decor view is the root here, which requires setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHouseActivity_ViewBinding(final SelectHouseActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A single lookup gives both the field value, after a cast to TextView, and the view that
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_main_address, "field 'mAddressView' and method 'setViewClick'");
    target.mAddressView = Utils.castView(view, R.id.tv_main_address, "field 'mAddressView'", TextView.class);
    tvMainAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'setViewClick'");
    searchView = view;
    // Both views use the same handler, which receives the tapped view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHouseActivity target = this.target;
    // A repeated unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.mAddressView = null;

    // Removing the listeners drops their captured reference to the activity.
    tvMainAddressView.setOnClickListener(null);
    tvMainAddressView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
