/* Stand-in for the unserved Hikvision cloud SDK's URL request (com.hikvision.cloud.sdk.http.simple.SimpleUrlRequest), handing on to OkHttp. */
package com.hikvision.cloud.sdk.http.simple;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * URL 请求
 */
public class SimpleUrlRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient mClient = new OkHttpClient();

    private SimpleUrlRequest() {
    }

    /**
     * 一个待发出的请求（由 HikHttp 创建）
     */
    public static class Api {

        private final String mUrl;
        private final String mMethod;
        private final Headers.Builder mHeaders = new Headers.Builder();
        private String mJsonBody;

        public Api(String url, String method) {
            mUrl = url;
            mMethod = method;
        }

        public Api addHeader(String key, String value) {
            mHeaders.add(key, value);
            return this;
        }

        /**
         * POST 的 JSON 请求体
         */
        public Api setJsonBody(String json) {
            mJsonBody = json;
            return this;
        }

        /**
         * 在当前线程同步发出请求
         */
        public SimpleResponse<String, String> perform() throws IOException {
            try (Response response = mClient.newCall(buildRequest()).execute()) {
                return toSimpleResponse(response);
            }
        }

        /**
         * 异步发出请求，结果在主线程回调
         */
        public void perform(final SimpleCallback<String> callback) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            mClient.newCall(buildRequest()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    mainHandler.post(() -> callback.onException(e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    final SimpleResponse<String, String> simpleResponse;
                    try {
                        simpleResponse = toSimpleResponse(response);
                    } catch (final IOException e) {
                        mainHandler.post(() -> callback.onException(e));
                        return;
                    } finally {
                        response.close();
                    }
                    mainHandler.post(() -> callback.onResponse(simpleResponse));
                }
            });
        }

        private Request buildRequest() {
            RequestBody body = mJsonBody == null ? null : RequestBody.create(JSON, mJsonBody);
            return new Request.Builder()
                    .url(mUrl)
                    .headers(mHeaders.build())
                    .method(mMethod, body)
                    .build();
        }

        private static SimpleResponse<String, String> toSimpleResponse(Response response) throws IOException {
            ResponseBody body = response.body();
            String text = body == null ? null : body.string();
            if (response.isSuccessful()) {
                return new SimpleResponse<>(response.code(), text, null);
            }
            return new SimpleResponse<>(response.code(), null, text);
        }
    }
}
