/*
 * Detects two calls within 1.5 seconds, using one static timestamp shared by every caller.
 */
package com.melnevia.community.helper;

import android.os.SystemClock;

/**
 * 双击判断（如“再按一次退出”）
 */
public final class DoubleClickHelper {

    /**
     * 两次调用间隔小于该值算双击（毫秒）
     */
    private static final long TIME_INTERVAL = 1500;

    private static long sLastTime = 0;

    private DoubleClickHelper() {
    }

    /**
     * 本次调用与上一次调用的间隔在 {@link #TIME_INTERVAL} 内则返回 true（并重新计时），否则记下本次时间返回 false
     */
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        // A value of 0 means there is no pending first click. Resetting to 0 makes a third quick
        // call start a new pair. Example: calls at 1000 and 2200 ms return false, then true.
        if (sLastTime != 0 && now - sLastTime < TIME_INTERVAL) {
            sLastTime = 0;
            return true;
        }
        sLastTime = now;
        return false;
    }
}
