/*
 * Forwards tagged messages at debug, info and error level to android.util.Log, passing the tag
 * through unchanged.
 */
package com.melnevia.base.utils;

import android.util.Log;

/**
 * 日志工具：转交给 android.util.Log（空消息记为 "null"，Log 不接受 null）
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
