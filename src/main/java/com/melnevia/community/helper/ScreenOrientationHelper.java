/*
 * Switches a player screen between portrait and landscape, either from a full-screen toggle button
 * or from the orientation sensor. Both paths go through applyOrientation. It requests the
 * orientation only when it differs and keeps the button checked exactly when the screen is
 * landscape. The sensor listener runs between postOnStart and postOnStop, but acts only while
 * sensor mode is enabled and only when the detected band changes.
 */
package com.melnevia.community.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.videogo.widget.CheckTextButton;

/**
 * 播放页横竖屏切换：全屏按钮手动切换（横屏时按钮为选中状态），开启传感器旋转后随手机方向切换
 */
public class ScreenOrientationHelper {

    private final Activity mActivity;
    private final CheckTextButton mFullScreenButton;
    private final OrientationEventListener mOrientationListener;
    /** 是否跟随传感器旋转 */
    private boolean mSensorEnabled;
    /** 传感器上次识别出的方向，-1 表示未知 */
    private int mLastSensorOrientation = -1;

    public ScreenOrientationHelper(Activity activity, CheckTextButton fullScreenButton) {
        mActivity = activity;
        mFullScreenButton = fullScreenButton;
        if (mFullScreenButton != null) {
            mFullScreenButton.setOnClickListener(v -> {
                // Toggles based on the requested orientation, not the actual one. UNSPECIFIED or
                // any other non-landscape value counts as portrait, so the first tap goes to
                // landscape.
                boolean landscape = isLandscape(mActivity.getRequestedOrientation());
                applyOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            });
        }
        mOrientationListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int degrees) {
                // ORIENTATION_UNKNOWN is reported when the device lies close to flat.
                if (!mSensorEnabled || degrees == ORIENTATION_UNKNOWN) {
                    return;
                }
                int orientation = toScreenOrientation(degrees);
                // 只在传感器方向变化时切换，避免立刻覆盖手动切换的结果
                if (orientation == -1 || orientation == mLastSensorOrientation) {
                    return;
                }
                // Example: holding the phone at 90° applies reverse landscape once. Small tilts
                // inside that band repeat the same value and are skipped, so a button tap back to
                // portrait holds until the phone turns into another band.
                mLastSensorOrientation = orientation;
                applyOrientation(orientation);
            }
        };
    }

    /** 在 Activity.onStart 中调用：开始监听方向 */
    public void postOnStart() {
        // On devices that cannot detect orientation the listener is never enabled, and only the
        // button works.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        }
    }

    /** 在 Activity.onStop 中调用：停止监听方向 */
    public void postOnStop() {
        mOrientationListener.disable();
    }

    /** 开启随传感器旋转 */
    public void enableSensorOrientation() {
        mSensorEnabled = true;
        // Forgets the last band, so the current device position is applied on the next sensor
        // event.
        mLastSensorOrientation = -1;
    }

    /** 关闭随传感器旋转（手动按钮仍可用） */
    public void disableSensorOrientation() {
        mSensorEnabled = false;
    }

    private void applyOrientation(int orientation) {
        if (mActivity.getRequestedOrientation() != orientation) {
            mActivity.setRequestedOrientation(orientation);
        }
        if (mFullScreenButton != null) {
            mFullScreenButton.setChecked(isLandscape(orientation));
        }
    }

    private static boolean isLandscape(int orientation) {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    /**
     * 设备转角换算为屏幕方向，各方向留出 ±30° 的判定区，其余角度返回 -1
     */
    private static int toScreenOrientation(int degrees) {
        // Angles in the gaps (31–59, 121–239, 301–329) return -1, so the screen keeps its
        // orientation near the diagonals. 90° maps to reverse landscape and 270° to landscape.
        if (degrees <= 30 || degrees >= 330) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees >= 60 && degrees <= 120) {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees >= 240 && degrees <= 300) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return -1;
    }
}
