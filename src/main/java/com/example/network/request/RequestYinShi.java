/*
 * Retrofit service with a base host and two GET calls whose arguments go out only as query
 * parameters, each reply wrapped in the generic Response type.
 */
package com.example.network.request;

import com.example.network.response.Response;
import com.melnevia.bean.IdentifyCodeResult;
import com.melnevia.bean.JavaBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 开发平台_萤石
 */
public interface RequestYinShi {

    /**
     * 服务器地址
     */
    String HOST = "https://open.ys7.com/";

    /**
     * All three paging arguments are Strings, so the caller formats numbers, for example "1" and
     * "20".
     */
    @GET("getJoke")
    Observable<Response<List<JavaBean>>> getList(@Query("page") String page, @Query("count") String count, @Query("type") String type);

    /**
     * The phone number is sent as a query parameter, so it appears in the request URL.
     */
    @GET("sendIdentifyCode")
    Observable<Response<IdentifyCodeResult>> sendIdentifyCode(@Query("phone") String phone);
}
