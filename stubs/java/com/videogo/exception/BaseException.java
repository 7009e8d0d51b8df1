/* Stand-in for the unserved EZ open SDK's checked exception (com.videogo.exception.BaseException). */
package com.videogo.exception;

/**
 * 萤石 SDK 接口调用失败时抛出的异常
 */
public class BaseException extends Exception {

    private final int mErrorCode;

    public BaseException(String message, int errorCode) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
