/*
 * Base fragment that inflates its layout once and defers setup until the fragment is first
 * resumed. onCreateView inflates getLayoutId(), binds the views with ButterKnife and attaches the
 * title bar listener. A later onCreateView returns the same cached root after detaching it from
 * any old parent. The first onResume runs initFragment (initView, then initData) and registers
 * with EventBusManager, and every resume reapplies the status bar if the subclass enables it.
 * onDestroy unregisters and unbinds.
 */
package com.melnevia.community.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.melnevia.base.utils.TextUtil;
import com.melnevia.community.other.EventBusManager;

/**
 * 懒加载 Fragment 基类（A = 宿主 Activity 类型）：布局在 onCreateView 时加载并绑定控件（只加载一次，视图重建时复用），
 * 第一次 onResume（即第一次显示，见 BaseFragmentAdapter）时才 initFragment()（initView、initData），
 * 之后注册 EventBus；每次显示时若 isStatusBarEnabled() 则按 statusBarDarkFont() 设置状态栏
 */
public abstract class MyLazyFragment<A extends MyActivity> extends Fragment implements OnTitleBarListener {

    /**
     * Inflated once and reused when the view is recreated. It stays null when getLayoutId() is not
     * positive, and onCreateView then returns null.
     */
    private View mRootView;

    private Unbinder mButterKnife;

    /**
     * 是否已经 initFragment()
     */
    private boolean mLoaded;

    private ImmersionBar mImmersionBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mRootView == null && getLayoutId() > 0) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            mButterKnife = ButterKnife.bind(this, mRootView);
            initTitleBar();
        }
        // A reused root may still be attached to the container of an earlier view, and a View that
        // has a parent cannot be added again, so it is detached first.
        if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mLoaded keeps setup and EventBus registration to once per fragment instance, however
        // often the fragment resumes.
        if (!mLoaded) {
            mLoaded = true;
            initFragment();
            // Registration comes after initFragment, so subscriber methods run only once initView
            // and initData have finished.
            EventBusManager.register(this);
        }
        if (isStatusBarEnabled()) {
            // Runs on every resume, not only the first, so the host's status bar is set again each
            // time this fragment returns.
            getStatusBarConfig().statusBarDarkFont(statusBarDarkFont(), 0.2f).init();
        }
    }

    /**
     * 布局 id
     */
    protected abstract int getLayoutId();

    /**
     * 布局中标题栏（TitleBar）的 id，没有则返回 0
     */
    protected abstract int getTitleId();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 第一次显示时调用一次
     */
    protected void initFragment() {
        initView();
        initData();
    }

    private void initTitleBar() {
        // A title id of 0 or less means there is no title bar. A view of another type with that id
        // is ignored.
        if (getTitleId() > 0) {
            View view = mRootView.findViewById(getTitleId());
            if (view instanceof TitleBar) {
                ((TitleBar) view).setOnTitleBarListener(this);
            }
        }
    }

    /**
     * 是否由本 Fragment 设置状态栏（默认否）
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * 状态栏是否用深色字体（默认是）
     */
    public boolean statusBarDarkFont() {
        return true;
    }

    /**
     * 宿主界面的状态栏配置，设置完后调用 init() 生效
     */
    protected ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            // Created lazily and cached. requireActivity throws if the fragment is not attached,
            // so call this only while attached.
            mImmersionBar = ImmersionBar.with(requireActivity());
        }
        return mImmersionBar;
    }

    /**
     * 宿主界面转来的按键；返回 true 表示已处理（默认不处理）
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * 标题栏左边：等同返回键
     */
    @Override
    public void onLeftClick(View v) {
        requireActivity().onBackPressed();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    /**
     * 打开另一个界面
     */
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /**
     * null 转为 ""
     */
    protected String getContent(String content) {
        return TextUtil.getContent(content);
    }

    @Override
    public void onDestroy() {
        // Bindings are released only here because the cached root and its bound views stay in use
        // when the view is recreated.
        EventBusManager.unregister(this);
        if (mButterKnife != null) {
            mButterKnife.unbind();
            mButterKnife = null;
        }
        super.onDestroy();
    }
}
