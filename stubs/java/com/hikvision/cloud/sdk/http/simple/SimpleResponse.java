/* Stand-in for the unserved Hikvision cloud SDK's HTTP answer (com.hikvision.cloud.sdk.http.simple.SimpleResponse). */
package com.hikvision.cloud.sdk.http.simple;

/**
 * HTTP 应答：2xx 时 succeed() 为应答体，否则 failed() 为应答体
 *
 * @param <S> 成功时的数据类型
 * @param <F> 失败时的数据类型
 */
public class SimpleResponse<S, F> {

    private final int mCode;
    private final S mSucceed;
    private final F mFailed;

    SimpleResponse(int code, S succeed, F failed) {
        mCode = code;
        mSucceed = succeed;
        mFailed = failed;
    }

    /** HTTP 状态码 */
    public int code() {
        return mCode;
    }

    public boolean isSucceed() {
        return mCode >= 200 && mCode < 300;
    }

    public S succeed() {
        return mSucceed;
    }

    public F failed() {
        return mFailed;
    }
}
