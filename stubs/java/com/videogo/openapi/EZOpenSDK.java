/* Stand-in for the unserved EZ open SDK entry (com.videogo.openapi.EZOpenSDK): no device or video cloud behind it; only the members this app calls. */
package com.videogo.openapi;

import android.app.Application;
import android.text.TextUtils;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * 萤石 SDK 入口。initLib 之前 getInstance() 返回 null
 */
public class EZOpenSDK {

    // Error codes of this stand-in (ErrorInfo.errorCode / BaseException.getErrorCode()).
    /** accessToken 为空（SDK 未登录） */
    static final int ERROR_NO_ACCESS_TOKEN = 400002;
    /** 参数错误 */
    static final int ERROR_PARAMETER = 400001;

    private static EZOpenSDK mInstance;
    private static boolean mShowSDKLog;

    private final Application mApplication;
    private String mAccessToken;

    private EZOpenSDK(Application application) {
        mApplication = application;
    }

    /**
     * 初始化 SDK；再次调用时沿用同一实例
     *
     * @return appKey 为空时返回 false，不初始化
     */
    public static boolean initLib(Application application, String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return false;
        }
        synchronized (EZOpenSDK.class) {
            if (mInstance == null) {
                mInstance = new EZOpenSDK(application);
            }
        }
        return true;
    }

    /**
     * @return initLib 成功之前为 null
     */
    public static EZOpenSDK getInstance() {
        return mInstance;
    }

    public static void showSDKLog(boolean show) {
        mShowSDKLog = show;
    }

    static boolean isShowSDKLog() {
        return mShowSDKLog;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    String getAccessToken() {
        return mAccessToken;
    }

    Application getApplication() {
        return mApplication;
    }

    /**
     * 获取设备信息。没有设备云可查，只校验登录状态与序列号
     */
    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        checkAccessToken();
        if (TextUtils.isEmpty(deviceSerial)) {
            throw new BaseException("设备序列号为空", ERROR_PARAMETER);
        }
        return new EZDeviceInfo(deviceSerial);
    }

    /**
     * 创建播放器，每次调用返回一个新的播放器
     */
    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    /**
     * 设置设备某通道的清晰度（0 流畅，1 均衡，2 高清，3 超清）
     */
    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        checkAccessToken();
        if (TextUtils.isEmpty(deviceSerial) || videoLevel < 0 || videoLevel > 3) {
            throw new BaseException("参数错误", ERROR_PARAMETER);
        }
        return true;
    }

    private void checkAccessToken() throws BaseException {
        if (TextUtils.isEmpty(mAccessToken)) {
            throw new BaseException("accessToken为空，请先设置accessToken", ERROR_NO_ACCESS_TOKEN);
        }
    }
}
