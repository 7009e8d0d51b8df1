/*
 * Static helpers over Android system services: the clipboard, package version lookup, the
 * vibrator, the keyguard and the power manager. Every helper resolves its service through the
 * application context, so none holds on to the caller's context. The version lookups catch a
 * missing package and return a default instead of throwing.
 */
package com.melnevia.community.helper;

import android.app.KeyguardManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.melnevia.base.utils.LogUtils;

/**
 * 系统相关的方法的工具类
 */

public class SystemUtils {

    private static final String TAG = "SystemUtils";

    /**
     * 粘贴板
     */
    public static void copyToClipboard(Context context, String text) {
        // The application context is used so the clipboard service is not tied to an activity that
        // may be destroyed.
        ClipboardManager cm = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(mClipData);
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static long getAppVersionCode(Context context) {
        // Stays 0 when the package lookup fails.
        long versionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28; older releases read the int versionCode,
            // which is widened to long.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        return versionCode;
    }

    /**
     * 获取版本名称
     *
     * @return 当前应用的版本名称
     */
    public static String getAppVersionName(Context context) {
        // Stays empty when the package lookup fails.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, e.getMessage());
        }
        return versionName;
    }


    /**
     * 系统震动
     */
    public static void systemVibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // The check is strictly greater than O, so API 26 itself takes the legacy call; -1 is the
        // default amplitude.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, -1));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * 取消震动
     */
    public static void systemCancelVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
    }

    /**
     * 设备点亮屏幕，并解锁
     */
    public static void wakeUpAndUnlock(Context context) {
        KeyguardManager km = (KeyguardManager)context.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
        // Disabling the keyguard removes the lock screen so the woken device is usable without
        // unlocking.
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("XTang:unLock");
        kl.disableKeyguard(); //解锁

        PowerManager pm = (PowerManager)context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on, at dim level.
        int flags = PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(flags,"XTang:bright");

        // The 10000 ms timeout caps how long the lock can be held; release right after ends it at
        // once, and the screen the acquire turned on follows the normal screen timeout.
        mWakeLock.acquire(10000); //点亮屏幕，超时10s
        mWakeLock.release(); //释放
    }
}
