/*
 * Adds the cached user token to every request through this client. It reads the token again for
 * each request, so a token change applies to the next call. With no token, the request goes
 * through unchanged.
 */
package com.example.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.melnevia.base.utils.UserCaches;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private static final String USER_TOKEN = "userToken";

    private static final String CONTENT_TYPE = "Content-Type";
    private Context mContext;

    public TokenInterceptor(Context context) {
        mContext = context;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String token = UserCaches.getInstance().getUserToken(mContext);
        // TextUtils.isEmpty covers both null and empty, so neither header is added in that case.
        if (!TextUtils.isEmpty(token)) {
            Request.Builder builder = request.newBuilder();
            // addHeader appends instead of replacing, so an existing Content-Type header stays
            // beside this one.
            builder.addHeader(CONTENT_TYPE, "application/json");
            builder.addHeader(USER_TOKEN, token);
            request = builder.build();
        }

        return chain.proceed(request);

    }
}
