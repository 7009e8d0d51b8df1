/*
 * Retrofit service with a base host and one GET call whose parsed CheckUse result is emitted as an
 * RxJava Observable.
 */
package com.example.network.request;

import com.melnevia.bean.CheckUse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface RequestCheck {

    /**
     * 服务器地址
     */
    String HOST = "http://203.0.113.5:2000/";

    @GET("isload.json")
    Observable<CheckUse> check();
}
