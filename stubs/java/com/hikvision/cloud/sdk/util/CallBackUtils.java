/* Stand-in for the unserved Hikvision cloud SDK's callback helper (com.hikvision.cloud.sdk.util.CallBackUtils). */
package com.hikvision.cloud.sdk.util;

import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;

/**
 * 回调工具：回调为 null 时什么也不做（如 refreshToken() 不带回调）。
 * 带错误码的失败以 "信息(错误码)" 为异常信息
 */
public class CallBackUtils {

    private CallBackUtils() {
    }

    public static void onHandleCommonBackSuccess(OnCommonCallBack cb) {
        if (cb != null) {
            cb.onSuccess();
        }
    }

    public static void onHandleCommonBackFailed(Exception e, OnCommonCallBack cb) {
        if (cb != null) {
            cb.onFailed(e);
        }
    }

    public static void onHandleCommonBackFailed(CloudErrorCode errorCode, OnCommonCallBack cb) {
        onHandleCommonBackFailed(errorCode.getCode(), errorCode.getMsg(), cb);
    }

    public static void onHandleCommonBackFailed(int code, String msg, OnCommonCallBack cb) {
        onHandleCommonBackFailed(new Exception(msg + "(" + code + ")"), cb);
    }
}
