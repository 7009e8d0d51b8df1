/*
 * ButterKnife binding for VisitLogActivity: the constructor finds the pager and tab layout in the
 * given view (by default the window's decor view) and stores them in the activity's fields. unbind
 * clears those fields, and a binding can be unbound only once.
 */
package com.melnevia.community.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.melnevia.community.R;

/**
 *  desc  : 访客日志界面
 */
public final class VisitLogActivity_ViewBinding implements Unbinder {

    private VisitLogActivity target;

    public VisitLogActivity_ViewBinding(VisitLogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VisitLogActivity_ViewBinding(VisitLogActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.mViewPagerLog = Utils.findRequiredViewAsType(source, R.id.vp_visit_log, "field 'mViewPagerLog'", 
            ViewPager.class);
        target.mTabLayoutLog = Utils.findRequiredViewAsType(source, R.id.tl_visit_log, "field 'mTabLayoutLog'", 
            TabLayout.class);
    }

    @Override
    public void unbind() {
        VisitLogActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPagerLog = null;
        target.mTabLayoutLog = null;
    }
}
