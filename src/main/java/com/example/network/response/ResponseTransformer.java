/*
 * Turns a stream of Response envelopes into a stream of their data, with failure statuses becoming
 * ApiException errors, so subscribers handle only payloads in onNext.
 */
package com.example.network.response;

import com.example.network.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * 对服务器返回结果的统一处理：成功时取出 data，失败时抛出带服务器提示的 ApiException
 */
public class ResponseTransformer {

    /**
     * 成功且 data 不为空时发出 data；失败或 data 为空时发出错误
     */
    public static <T> ObservableTransformer<Response<T>, T> handleExcludeNullResult() {
        return upstream -> upstream.flatMap(response -> {
            if (!response.isSuccess()) {
                // The server's own status code and message travel in the error, so onError can
                // show the message as is.
                return Observable.error(new ApiException(response.getStatusCode(), response.getMessage()));
            }
            if (response.getData() == null) {
                // A successful reply with null data still becomes an error, carrying status 200,
                // because RxJava 2 cannot emit null.
                return Observable.error(new ApiException(response.getStatusCode(), "数据为空"));
            }
            return Observable.just(response.getData());
        });
    }

    /**
     * 成功时发出 data，data 为空时发出一个占位对象（RxJava 2 不允许发出 null）；失败时发出错误
     */
    public static <T> ObservableTransformer<Response<T>, Object> handleIncludeNullResult() {
        return upstream -> upstream.flatMap(response -> {
            if (!response.isSuccess()) {
                return Observable.error(new ApiException(response.getStatusCode(), response.getMessage()));
            }
            Object data = response.getData();
            // The output type is Object, so subscribers must cast the value and treat a bare
            // Object as meaning no data.
            return Observable.just(data != null ? data : new Object());
        });
    }
}
