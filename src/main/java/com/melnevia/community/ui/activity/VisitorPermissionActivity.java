/*
 * Visitor-permission screen built like the visit-log screen but with one page: the pager holds a
 * single VisitorPermissionFragment, titles come from array_permission_manager, and the tab layout
 * follows the pager. Its EventBus subscriber finishes the activity when an
 * EVENT_RESULT_FINISH_ACTIVITY event arrives. onDestroy unhooks the pager listener, adapter and
 * tabs before the base cleanup.
 */
package com.melnevia.community.ui.activity;

import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.melnevia.base.BaseFragmentAdapter;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.common.MyLazyFragment;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.community.ui.fragment.VisitorPermissionFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  desc  : 访客权限主界面
 */
public final class VisitorPermissionActivity extends MyActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tab_permission_title)
    TabLayout mTabPermission;
    @BindView(R.id.vp_permission_pager)
    ViewPager mViewPagerPermission;

    private BaseFragmentAdapter<MyLazyFragment> mVpPermissionAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visitor_permission;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_permission_manager;
    }

    @Override
    protected void initView() {
        mViewPagerPermission.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        mVpPermissionAdapter = new BaseFragmentAdapter<>(this);
        // Only one fragment is added, so the pager has a single page and the tab layout a single
        // tab.
        mVpPermissionAdapter.addFragment(VisitorPermissionFragment.newInstance(2));
        mVpPermissionAdapter.setTabTitles(getResources().getStringArray(R.array.array_permission_manager));

        mViewPagerPermission.setAdapter(mVpPermissionAdapter);
        // With one page, the offscreen limit of 1 has no neighbour to keep.
        mViewPagerPermission.setOffscreenPageLimit(1);
        mTabPermission.setupWithViewPager(mViewPagerPermission);
    }
    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so the pager and tabs no longer point at this activity.
        mViewPagerPermission.removeOnPageChangeListener(this);
        mViewPagerPermission.setAdapter(null);
        mTabPermission.setupWithViewPager(null);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The single fragment sees the key first; the activity's default runs only if it returns
        // false.
        if (mVpPermissionAdapter.getCurrentFragment()
                .onKeyDown(keyCode, event)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread whatever thread posted the
     * event; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PostEvent postEvent) {
        switch (postEvent.what){
            case EventType.EVENT_RESULT_FINISH_ACTIVITY:
                finish();
                break;
        }
    }
}
