/*
 * Pager adapter over fragments added in page order, with optional tab titles. Only the page on
 * screen reaches RESUMED, and setPrimaryItem records that page as the current fragment.
 */
package com.melnevia.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：只有当前页进入 RESUMED（懒加载的 Fragment 据此在首次显示时加载）
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragments = new ArrayList<>();
    private String[] mTabTitles;
    private F mCurrentFragment;

    public BaseFragmentAdapter(FragmentActivity activity) {
        // This behavior flag caps off-screen pages at STARTED, so a page's onResume marks the
        // moment it is actually shown.
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        mFragments.add(fragment);
    }

    /**
     * 设置各页的标题（TabLayout.setupWithViewPager 时显示）
     */
    public void setTabTitles(String[] titles) {
        mTabTitles = titles;
    }

    /**
     * 当前显示的 Fragment
     */
    public F getCurrentFragment() {
        // Null until the ViewPager first calls setPrimaryItem.
        return mCurrentFragment;
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than pages, and pages without a title get null; for example, with
        // three pages and two titles, page 2 has no title.
        if (mTabTitles != null && position < mTabTitles.length) {
            return mTabTitles[position];
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mCurrentFragment = (F) object;
        super.setPrimaryItem(container, position, object);
    }
}
