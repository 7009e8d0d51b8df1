/*
 * Shows two permission fragments in a tabbed ViewPager. initView hooks the page listener and may
 * hide the tabs, and initData builds the adapter and links the TabLayout. onDestroy undoes both
 * links before the superclass teardown. Key presses go to the fragment on screen first, and an
 * EventBus event can close the screen.
 */
package com.melnevia.community.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.melnevia.base.BaseFragmentAdapter;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.common.MyLazyFragment;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;
import com.melnevia.community.ui.fragment.RenterPermissionFragment;
import com.melnevia.community.ui.fragment.SellerPermissionFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PermissionManagerActivity extends MyActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tab_permission_title)
    TabLayout mTabPermission;
    @BindView(R.id.vp_permission_pager)
    ViewPager mViewPagerPermission;

    private BaseFragmentAdapter<MyLazyFragment> mVpPermissionAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_manager;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_permission_manager;
    }

    @Override
    protected void initView() {
        mViewPagerPermission.addOnPageChangeListener(this);
        // Any non-empty "from" extra hides the tab strip. The pager itself stays in place.
        String from=getIntent().getStringExtra("from");
        if(!TextUtils.isEmpty(from)){
            mTabPermission.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        mVpPermissionAdapter = new BaseFragmentAdapter<>(this);
        // 添加页卡视图
        mVpPermissionAdapter.addFragment(RenterPermissionFragment.newInstance(1));
        // Page order follows insertion: index 0 is RenterPermissionFragment and index 1 is
        // SellerPermissionFragment. The titles from array_permission_manager are matched to pages
        // by position.
        mVpPermissionAdapter.addFragment(SellerPermissionFragment.newInstance(3));
        mVpPermissionAdapter.setTabTitles( getResources().getStringArray(R.array.array_permission_manager));
        mViewPagerPermission.setAdapter(mVpPermissionAdapter);
        // A limit of 1 with two pages keeps both fragments as live neighbours, so switching tabs
        // does not recreate either.
        mViewPagerPermission.setOffscreenPageLimit(1);
        // Called after setAdapter so the TabLayout builds one tab per adapter page.
        mTabPermission.setupWithViewPager(mViewPagerPermission);
    }


    @Override
    protected void onDestroy() {
        // 解除 ViewPager 绑定
        mViewPagerPermission.removeOnPageChangeListener(this);
        // Cleared before super.onDestroy so the pager and tabs drop their references to the
        // adapter and to this listener.
        mViewPagerPermission.setAdapter(null);
        // 解除 TabLayout 绑定
        mTabPermission.setupWithViewPager(null);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getCurrentFragment must be non-null here. A fragment that returns true consumes the key,
        // and the activity's default handling is skipped.
        if (mVpPermissionAdapter.getCurrentFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(PostEvent event) {
        // Only EVENT_RESULT_FINISH_ACTIVITY is handled, and every other event type is ignored.
        // Delivery is on the main thread, so finish() runs there.
        switch (event.what) {
            case EventType.EVENT_RESULT_FINISH_ACTIVITY:
                finish();
                break;
        }
    }
}
