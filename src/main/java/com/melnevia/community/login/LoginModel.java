/*
 * Sends login and device-token requests and reports the results to an OnLoginListener set
 * beforehand with setListener. Callers fill loginname, password and userOstype, then call login().
 * After a successful login, obtainDeviceToken() fetches a token that the static initEzOpenSdk
 * hands to the cloud SDK. Every subscription goes into one CompositeDisposable, which disposable()
 * clears.
 */
package com.melnevia.community.login;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.ezviz.stream.MD5Util;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.community.BuildConfig;
import com.melnevia.community.common.MyApplication;
import com.melnevia.community.mvp.MvpModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;


public final class LoginModel extends MvpModel<OnLoginListener> {

    private static final String TAG = "LoginModel";
    private String loginname;
    private String password;
    /**
     * These fields are read only when login() builds its request body, so the setters must run
     * first; an unset field is put into the map as null.
     */
    private String userOstype;

    /**
     * Shared by the login and device-token requests. Once this CompositeDisposable is disposed,
     * RxJava disposes anything added later straight away, so requests started after disposable()
     * are cancelled immediately.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserOstype() {
        return userOstype;
    }

    public void setUserOstype(String userOstype) {
        this.userOstype = userOstype;
    }

    public void login() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("loginname", loginname);
        // The password is sent through MD5Util.getMD5String rather than as typed, while the
        // password field keeps the raw value for getPassword().
        map.put("password", MD5Util.getMD5String(password));
        map.put("userOstype", userOstype);

        Disposable loginDisposable = NetWorkManager.getRequestCommunity()
                .loginUser(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(userInfoResult ->
                                getListener().onSucceed(userInfoResult),
                        throwable -> getListener().onFail(throwable.getMessage()));
        mDisposable.add(loginDisposable);
    }

    public void obtainDeviceToken() {
        Disposable deviceTokenDisposable = NetWorkManager.getRequestCommunity().getDeviceTokenInfo()
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulersIo())
                .subscribe(deviceTokenResult -> {
                    LogUtils.d(TAG, "deviceToken " + deviceTokenResult.getAccess_token());
                    getListener().getTokenSucceed(deviceTokenResult.getAccess_token());
                }, throwable -> LogUtils.e(TAG, "getDeviceTokenInfo error " + throwable.getMessage()));
        mDisposable.add(deviceTokenDisposable);
    }

    /**
     * Static and independent of the model's fields; the initialization result is only logged in
     * the callback and never returned to the caller.
     */
    public static void initEzOpenSdk(String token) {
        CloudOpenSDK.getInstance()
                .setLogDebugMode(BuildConfig.DEBUG)
                .setDataCacheEncrypt(true, "123456")
                .init(MyApplication.getApplication(), token, new OnCommonCallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtils.d(TAG, "云眸SDK初始化成功");
                    }

                    @Override
                    public void onFailed(Exception e) {
                        LogUtils.e(TAG, "云眸SDK初始化失败:" + e.getMessage());
                    }
                });
    }

    public void disposable() {
        // The isDisposed check turns a second call into a no-op.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
