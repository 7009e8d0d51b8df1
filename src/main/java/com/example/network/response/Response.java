/*
 * Generic envelope for every server reply: only statusCode decides success, and getCode and
 * getResult return the same statusCode and data fields.
 */
package com.example.network.response;

/**
 * 服务器返回的统一外层结构
 * {"statusCode":200,"code":200,"message":"...","data":...}，statusCode 为 200 表示成功。
 */
public class Response<T> {

    public static final int SUCCESS = 200;

    private int statusCode;
    private String message;
    private T data;

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 与 getStatusCode 相同（开门接口的调用方读这个名字）
     */
    public int getCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * 与 getData 相同（生成二维码接口的调用方读这个名字）
     */
    public T getResult() {
        return data;
    }

    /**
     * Example: statusCode 200 returns true, while 500 returns false, as does an unset field, which
     * keeps the int default 0.
     */
    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }
}
