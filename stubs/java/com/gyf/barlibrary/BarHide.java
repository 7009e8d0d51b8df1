/* Stand-in for the unserved ImmersionBar 2.x (com.gyf.barlibrary): hands on to the served com.gyf.immersionbar 3.2.2. */
package com.gyf.barlibrary;

/** 隐藏哪一条系统栏。 */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR(com.gyf.immersionbar.BarHide.FLAG_HIDE_STATUS_BAR);

    final com.gyf.immersionbar.BarHide mTarget;

    BarHide(com.gyf.immersionbar.BarHide target) {
        mTarget = target;
    }
}
