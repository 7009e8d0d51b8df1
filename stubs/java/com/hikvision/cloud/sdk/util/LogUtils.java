/* Stand-in for the unserved Hikvision cloud SDK's logger (com.hikvision.cloud.sdk.util.LogUtils), on android.util.Log. */
package com.hikvision.cloud.sdk.util;

import android.util.Log;

/**
 * SDK 日志：调试信息只在调试模式下输出，错误总是输出
 */
public class LogUtils {

    private static final String TAG = "CloudOpenSDK";
    private static boolean mDebugMode = false;

    private LogUtils() {
    }

    public static void setDebugMode(boolean debugMode) {
        mDebugMode = debugMode;
    }

    public static boolean isDebugMode() {
        return mDebugMode;
    }

    public static void deBug(String msg) {
        if (mDebugMode) {
            Log.d(TAG, msg);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
