/*
 * Hands third-party login to SignInService and turns its callbacks into OnLoginListener calls that
 * carry the Platform. The hosting Activity must pass its results on through onActivityResult,
 * because the service's answer arrives there.
 */
package com.melnevia.umeng;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

import stubs.signin.SignInService;

/**
 * 第三方登录入口（转交给第三方登录服务）
 */
public final class UmengClient {

    private UmengClient() {
    }

    /**
     * 发起第三方登录，结果回调到 listener（主线程）
     */
    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        // The platform is sent as its enum name, for example WEIXIN. The name passed back in each
        // callback is ignored, and the captured platform is reported instead.
        SignInService.signIn(activity, platform.name(), new SignInService.Callback() {
            @Override
            public void onComplete(String name, Map<String, String> userInfo) {
                // LoginData keeps only the name entry from userInfo.
                listener.onSucceed(platform, new UmengLogin.LoginData(userInfo));
            }

            @Override
            public void onError(String name, Throwable t) {
                listener.onError(platform, t);
            }

            @Override
            public void onCancel(String name) {
                listener.onCancel(platform);
            }
        });
    }

    /**
     * 把 Activity 的结果交给第三方登录服务（其授权页面返回时需要）
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SignInService.onActivityResult(activity, requestCode, resultCode, data);
    }
}
