/* Stand-in for the unserved Hikvision cloud SDK's callback with data (com.hikvision.cloud.sdk.core.OnCommonCallBackV2). */
package com.hikvision.cloud.sdk.core;

/**
 * 带返回数据的通用回调（网络请求的结果在主线程回调）
 *
 * @param <T> 数据类型
 */
public interface OnCommonCallBackV2<T> {

    void onSuccess(T data);

    void onFailed(Exception e);
}
