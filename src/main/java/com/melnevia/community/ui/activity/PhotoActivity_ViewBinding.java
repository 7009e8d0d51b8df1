/*
 * Binds the view pager field of PhotoActivity to the layout view vp_photo_pager for ButterKnife,
 * and clears that field again on unbind. The one-argument constructor looks the view up from the
 * window's decor view.
 */
package com.melnevia.community.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnevia.community.R;

public final class PhotoActivity_ViewBinding implements Unbinder {
    private PhotoActivity target;

    public PhotoActivity_ViewBinding(PhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhotoActivity_ViewBinding(PhotoActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_photo_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PhotoActivity target = this.target;
        // A second unbind call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
