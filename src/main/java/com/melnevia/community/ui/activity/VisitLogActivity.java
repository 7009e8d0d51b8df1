/*
 * Two-tab log screen: a ViewPager holds the visitor-log and owner call-log fragments, with titles
 * taken from a string array, and a TabLayout follows the pager. initView registers the page
 * listener, initData builds the adapter, and onDestroy unhooks the listener, adapter and tabs
 * before the base cleanup. Key presses are offered first to the fragment on screen.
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
import com.melnevia.community.ui.fragment.CallLogFragment;
import com.melnevia.community.ui.fragment.VisitLogFragment;

/**
 *  desc  : 访客日志界面
 */
public final class VisitLogActivity extends MyActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tl_visit_log)
    TabLayout mTabLayoutLog;
    @BindView(R.id.vp_visit_log)
    ViewPager mViewPagerLog;

    private BaseFragmentAdapter<MyLazyFragment> mVpVisitAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_log;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_visit_log;
    }

    @Override
    protected void initView() {
        mViewPagerLog.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        mVpVisitAdapter = new BaseFragmentAdapter<>(this);
        // Fragments are added in page order: visitor log first, owner log second.
        mVpVisitAdapter.addFragment(VisitLogFragment.newInstance(2)); //访客日志
        mVpVisitAdapter.addFragment(CallLogFragment.newInstance(1)); //业主日志
        mVpVisitAdapter.setTabTitles(getResources().getStringArray(R.array.array_log_titles));
        mViewPagerLog.setAdapter(mVpVisitAdapter);
        // A limit of 1 keeps one page on each side alive, so with two pages both stay created.
        mViewPagerLog.setOffscreenPageLimit(1);
        mTabLayoutLog.setupWithViewPager(mViewPagerLog);
    }
    @Override
    protected void onDestroy() {
        // The listener, adapter and tab link are cleared before super.onDestroy, so none of them
        // still points at this activity.
        mViewPagerLog.removeOnPageChangeListener(this);
        mViewPagerLog.setAdapter(null);
        mTabLayoutLog.setupWithViewPager(null);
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
        // The current fragment gets the key first; only when it returns false does the activity's
        // default handling run.
        if (mVpVisitAdapter.getCurrentFragment()
                .onKeyDown(keyCode, event)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
