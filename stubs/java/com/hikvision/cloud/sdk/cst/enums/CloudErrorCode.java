/* Stand-in for the unserved Hikvision cloud SDK's error codes (com.hikvision.cloud.sdk.cst.enums.CloudErrorCode): the ones this app's SDK files use. */
package com.hikvision.cloud.sdk.cst.enums;

/**
 * SDK 错误码（数值为替身 SDK 自定）
 */
public enum CloudErrorCode {
    SDK_INIT_ERROR(10001, "SDK初始化失败"),
    SERVER_RETURN_DATA_ERROR(10002, "服务器返回数据异常"),
    OPERATION_TIME_OUT(10003, "操作超时");

    private final int mCode;
    private final String mMsg;

    CloudErrorCode(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }
}
