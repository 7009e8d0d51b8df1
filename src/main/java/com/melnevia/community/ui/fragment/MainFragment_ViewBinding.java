/*
 * Binds a MainFragment's layout views to its fields and sends clicks on five of them to its
 * onViewClicked method, then reverses all of this in unbind. The constructor finds each view by id
 * under the given root, casts it to the field's type and assigns it to the fragment. For the five
 * clickable views it also keeps its own reference, so unbind can detach their listeners after the
 * fragment's fields are cleared. A binding is meant to be unbound once; a second unbind throws.
 */
package com.melnevia.community.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.lzj.gallery.library.views.BannerViewPager;
import com.melnevia.community.R;

public final class MainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null as the marker that the binding is
     * already cleared.
     */
    private MainFragment target;

    /**
     * These references are kept apart from the fragment's fields because unbind nulls those fields
     * first and still needs these views to remove their listeners.
     */
    private View addressClickView;
    private View searchClickView;
    private View scanClickView;
    private View rightClickView;
    private View leftClickView;

    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_main_title_bar, "field 'mTitleBar'", TitleBar.class);
        // The description names both the field and the click method, so ButterKnife's error for a
        // missing required view reports both places that use this id.
        View view = Utils.findRequiredView(source, R.id.tv_main_address, "field 'mAddressView' and method 'onViewClicked'");
        target.mAddressView = Utils.castView(view, R.id.tv_main_address, "field 'mAddressView'", TextView.class);
        addressClickView = view;
        // ButterKnife's debouncing listener drops a repeat click that comes before the previous
        // one has been handled. All five listeners forward to the same onViewClicked, which gets
        // the clicked view and must tell them apart itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The local view variable is reused for each clickable view; its value is saved to the
        // matching click field before being overwritten.
        view = Utils.findRequiredView(source, R.id.tv_main_search, "field 'mSearchView' and method 'onViewClicked'");
        target.mSearchView = Utils.castView(view, R.id.tv_main_search, "field 'mSearchView'", TextView.class);
        searchClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_main_scan, "field 'mScanView' and method 'onViewClicked'");
        target.mScanView = Utils.castView(view, R.id.iv_main_scan, "field 'mScanView'", ImageView.class);
        scanClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_right, "field 'to_right' and method 'onViewClicked'");
        target.to_right = Utils.castView(view, R.id.to_right, "field 'to_right'", ImageView.class);
        rightClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_left, "field 'to_left' and method 'onViewClicked'");
        target.to_left = Utils.castView(view, R.id.to_left, "field 'to_left'", ImageView.class);
        leftClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are bound without listeners, so only the fragment field refers to
        // them and no extra reference is kept here.
        target.mBannerViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main_banner, "field 'mBannerViewPager'", BannerViewPager.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mRvFamilyMember = Utils.findRequiredViewAsType(source, R.id.rv_family_member, "field 'mRvFamilyMember'", RecyclerView.class);
        target.mRvHouseMember = Utils.findRequiredViewAsType(source, R.id.rv_house_member, "field 'mRvHouseMember'", RecyclerView.class);
        target.tvMemberNum = Utils.findRequiredViewAsType(source, R.id.tv_member_num, "field 'tvMemberNum'", TextView.class);
        target.tvHouseNum = Utils.findRequiredViewAsType(source, R.id.tv_house_num, "field 'tvHouseNum'", TextView.class);
        target.b_title = Utils.findRequiredViewAsType(source, R.id.b_title, "field 'b_title'", TextView.class);

    }

    @Override
    public void unbind() {
        // A local copy is taken so the binding can mark itself cleared before it touches the
        // fragment.
        MainFragment target = this.target;
        // Calling unbind a second time reaches this check with a null target and throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so any later use of them in the fragment
        // sees null.
        target.mTitleBar = null;
        target.mAddressView = null;
        target.mSearchView = null;
        target.mScanView = null;
        target.to_right = null;
        target.to_left = null;
        target.mBannerViewPager = null;
        target.recyclerView = null;
        target.mRvFamilyMember = null;
        target.mRvHouseMember = null;
        target.tvMemberNum = null;
        target.tvHouseNum = null;
        target.b_title = null;

        // Each listener captures target, so removing them stops the views from holding on to the
        // fragment after unbind.
        addressClickView.setOnClickListener(null);
        addressClickView = null;
        searchClickView.setOnClickListener(null);
        searchClickView = null;
        scanClickView.setOnClickListener(null);
        scanClickView = null;
        rightClickView.setOnClickListener(null);
        rightClickView = null;
        leftClickView.setOnClickListener(null);
        leftClickView = null;
    }
}
