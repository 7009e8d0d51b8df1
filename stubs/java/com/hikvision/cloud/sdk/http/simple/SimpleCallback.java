/* Stand-in for the unserved Hikvision cloud SDK's HTTP callback (com.hikvision.cloud.sdk.http.simple.SimpleCallback). */
package com.hikvision.cloud.sdk.http.simple;

import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.hikvision.cloud.sdk.util.LogUtils;

/**
 * HTTP 请求回调，在主线程回调
 *
 * @param <T> 成功应答体的类型
 */
public abstract class SimpleCallback<T> {

    /**
     * 收到应答（任意 HTTP 状态码）
     */
    public abstract void onResponse(SimpleResponse<T, String> response);

    /**
     * 请求未得到应答（连接失败、超时等）
     */
    public void onException(Exception e) {
        LogUtils.deBug("request exception: " + e);
    }

    /**
     * 整理应答。HTTP 非 2xx 时：SDK 尚未初始化成功（initSuccess 为 false）记为 SDK_INIT_ERROR，
     * 否则记为 SERVER_RETURN_DATA_ERROR
     *
     * @param initSuccess 发出请求时 SDK 是否已初始化成功
     */
    protected ProcessedResponse<T> onHandleResponse(boolean initSuccess, SimpleResponse<T, String> response) {
        if (response.isSucceed()) {
            return new ProcessedResponse<>(response.code(), response.succeed(), true, null);
        }
        LogUtils.error("http " + response.code() + ": " + response.failed());
        CloudErrorCode errorCode = initSuccess ? CloudErrorCode.SERVER_RETURN_DATA_ERROR : CloudErrorCode.SDK_INIT_ERROR;
        return new ProcessedResponse<>(response.code(), null, false, errorCode);
    }

    /**
     * 整理后的应答
     */
    public static class ProcessedResponse<T> {
        private final int mHttpCode;
        private final T mData;
        private final boolean mSuccess;
        private final CloudErrorCode mErrorCode;

        ProcessedResponse(int httpCode, T data, boolean success, CloudErrorCode errorCode) {
            mHttpCode = httpCode;
            mData = data;
            mSuccess = success;
            mErrorCode = errorCode;
        }

        public int getHttpCode() {
            return mHttpCode;
        }

        /** 成功时的应答体，失败时为 null */
        public T getData() {
            return mData;
        }

        public boolean isSuccess() {
            return mSuccess;
        }

        /** 失败时的错误码，成功时为 null */
        public CloudErrorCode getErrorCode() {
            return mErrorCode;
        }
    }
}
