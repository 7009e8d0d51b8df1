/*
 * ButterKnife binding for VisitorPermissionActivity: the constructor finds the tab layout and
 * pager in the given view (by default the window's decor view) and sets the matching activity
 * fields. unbind nulls them again and can run only once.
 */
package com.melnevia.community.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.melnevia.community.R;

/**
 *  desc  : 访客权限主界面
 */
public final class VisitorPermissionActivity_ViewBinding implements Unbinder {

    private VisitorPermissionActivity target;

    public VisitorPermissionActivity_ViewBinding(VisitorPermissionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VisitorPermissionActivity_ViewBinding(VisitorPermissionActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
        // layout without these views fails at bind time rather than later.
        target.mTabPermission = Utils.findRequiredViewAsType(source, R.id.tab_permission_title, "field 'mTabPermission'", 
            TabLayout.class);
        target.mViewPagerPermission = Utils.findRequiredViewAsType(source, R.id.vp_permission_pager, "field 'mViewPagerPermission'", 
            ViewPager.class);
    }

    @Override
    public void unbind() {
        VisitorPermissionActivity target = this.target;
        // target is nulled on the first unbind, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabPermission = null;
        target.mViewPagerPermission = null;
    }
}
