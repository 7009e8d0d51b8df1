/*
 * Unchecked error that carries the server's status code alongside its message, so Rx error
 * handlers can branch on getCode().
 */
package com.example.network.exception;

/**
 * 服务器返回非成功状态时抛出的异常，getMessage() 为服务器给出的提示
 */
public class ApiException extends RuntimeException {

    private final int mCode;

    public ApiException(int code, String message) {
        super(message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
