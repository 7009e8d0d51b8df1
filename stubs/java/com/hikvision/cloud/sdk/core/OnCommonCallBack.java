/* Stand-in for the unserved Hikvision cloud SDK's common callback (com.hikvision.cloud.sdk.core.OnCommonCallBack). */
package com.hikvision.cloud.sdk.core;

/**
 * 通用操作回调（网络请求的结果在主线程回调）
 */
public interface OnCommonCallBack {

    void onSuccess();

    void onFailed(Exception e);
}
