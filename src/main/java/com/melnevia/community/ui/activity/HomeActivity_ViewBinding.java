/*
 * Looks up the home screen's pager, bottom navigation, house list and RecyclerView in a root view
 * and stores them in a HomeActivity's fields. It also sends clicks on two buttons to the
 * activity's onViewClicked. The one-argument constructor uses the window's decor view as the root,
 * so it only works once the content view is inflated. unbind undoes the constructor by clearing
 * the activity's fields and both listeners, and it can succeed once per binding.
 */
package com.melnevia.community.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melnevia.community.R;

public final class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Held only so unbind can detach the listener, because the activity keeps no field for this
   * button.
   */
  private View btRightTitleView;

  private View btSubmitView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Each required lookup throws if its id is missing from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_pager, "field 'mViewPager'", ViewPager.class);
    target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bv_home_navigation, "field 'mBottomNavigationView'", BottomNavigationView.class);
    target.llHouseList = Utils.findRequiredViewAsType(source, R.id.ll_house_list, "field 'llHouseList'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_right_title, "method 'onViewClicked'");
    btRightTitleView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both buttons share onViewClicked, and the activity tells them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Because target is set to null just below, a second unbind throws here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBottomNavigationView = null;
    target.llHouseList = null;
    target.recyclerView = null;

    btRightTitleView.setOnClickListener(null);
    btRightTitleView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
