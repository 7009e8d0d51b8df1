/* Stand-in for the unserved ImmersionBar 2.x (com.gyf.barlibrary): hands on to the served com.gyf.immersionbar 3.2.2. */
package com.gyf.barlibrary;

import android.app.Activity;

/**
 * 2.x 的链式配置，每一步都转给 3.x 的同名方法，{@link #init()} 时生效。
 */
public final class ImmersionBar {

    private final com.gyf.immersionbar.ImmersionBar mBar;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar) {
        mBar = bar;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity));
    }

    public ImmersionBar fullScreen(boolean isFullScreen) {
        mBar.fullScreen(isFullScreen);
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        mBar.hideBar(barHide.mTarget);
        return this;
    }

    public ImmersionBar transparentNavigationBar() {
        mBar.transparentNavigationBar();
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mBar.statusBarDarkFont(isDarkFont, statusAlpha);
        return this;
    }

    public void init() {
        mBar.init();
    }
}
