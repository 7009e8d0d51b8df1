/*
 * Looks up the tab strip and the view pager by id and stores them in PermissionManagerActivity's
 * fields. No click handlers are bound, so unbind only nulls the two fields, and it throws if it
 * has already run.
 */
package com.melnevia.community.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.melnevia.community.R;

public final class PermissionManagerActivity_ViewBinding implements Unbinder {
  private PermissionManagerActivity target;

  public PermissionManagerActivity_ViewBinding(PermissionManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionManagerActivity_ViewBinding(PermissionManagerActivity target, View source) {
    this.target = target;

    // Throws with the field description if the id is missing from the layout or the view is not
    // the stated type.
    target.mTabPermission = Utils.findRequiredViewAsType(source, R.id.tab_permission_title, "field 'mTabPermission'", TabLayout.class);
    target.mViewPagerPermission = Utils.findRequiredViewAsType(source, R.id.vp_permission_pager, "field 'mViewPagerPermission'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PermissionManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabPermission = null;
    target.mViewPagerPermission = null;

  }
}
