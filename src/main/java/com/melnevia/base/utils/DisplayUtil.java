/*
 * Converts dp to pixels and switches the navigation bar between hidden immersive mode and a
 * caller-given visibility.
 */
package com.melnevia.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 屏幕尺寸换算与导航栏显示/隐藏
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 10dp gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 隐藏虚拟导航键（沉浸式，滑动边缘可临时呼出）
     */
    public static void hideNavKey(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // STICKY lets an edge swipe show the bars briefly before they hide again, and
        // LAYOUT_HIDE_NAVIGATION keeps the layout from resizing when that happens.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    /**
     * 恢复导航键：把窗口的 systemUiVisibility 设为给定值（0 = 全部显示）
     */
    public static void showNavKey(Activity activity, int systemUiVisibility) {
        // Replaces every system UI flag, not only the navigation ones.
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }
}
