/*
 * Static helpers that turn a Gson JsonObject, any bean or a raw Map into an OkHttp RequestBody
 * carrying JSON text, for Retrofit calls that need a body.
 */
package com.example.network.request;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 请求转换工具
 */
public class RequestTransformer {
    /**
     * 将JsonObject包装成RequestBody
     */
    public static RequestBody createJsonObjectBody(@NonNull JsonObject jsonBody) {
        // The body is the JsonObject's toString text, and the media type has no charset part.
        return RequestBody.create(MediaType.parse("application/json"), jsonBody.toString());
    }

    /**
     * 将JavaBean对象转换成RequestBoody
     */
    public static <T> RequestBody createBeanToJsonBody(T bean) {
        // FormBody.create resolves to the inherited static RequestBody.create, so this yields a
        // plain JSON body, not a form-encoded one; a new Gson is built on every call.
        return FormBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(bean));
    }

    /**
     * 将map packet成RequestBody
     */
    public static <T> RequestBody createMapToJsonBody(Map map) {
        // org.json builds the JSON from the untyped Map's entries, so values are converted by
        // JSONObject's rules rather than by Gson.
        return RequestBody.create(MediaType.parse("application/json"),
                new JSONObject(map).toString());
    }
}
