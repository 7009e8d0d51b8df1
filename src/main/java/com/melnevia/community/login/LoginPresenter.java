/*
 * Drives the login screen. login() configures the LoginModel created in start() and registers this
 * presenter as its listener. Model callbacks are then turned into cache writes, view updates, a
 * push alias and a device-token fetch. Third-party platform callbacks are forwarded to the view
 * unchanged. start() must run before login() or detach(), because mModel is created only there.
 */
package com.melnevia.community.login;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.BuildConfig;
import com.melnevia.community.config.Constant;
import com.melnevia.community.mvp.MvpPresenter;
import com.melnevia.umeng.Platform;
import com.melnevia.umeng.UmengLogin;

public final class LoginPresenter
        extends MvpPresenter<LoginContract.View>
        implements LoginContract.Presenter, OnLoginListener, UmengLogin.OnLoginListener {

    private static final String TAG = "LoginPresenter";

    private LoginModel mModel;
    private Context mContext;

    public LoginPresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void start() {
        mModel = new LoginModel();
    }

    @Override
    public void login(String account, String pass) {
        mModel.setLoginname(account);
        mModel.setPassword(pass);
        // This login path always sends the fixed user OS type "0".
        mModel.setUserOstype("0");
        mModel.setListener(this);
        mModel.login();
    }

    @Override
    public void onSucceed(UserInfoResult result) {
        // The token and user info are cached first, then the account and password held by the
        // model, and only after that is the view told.
        String token = result.getToken();
        UserCaches.getInstance().setUserToken(mContext, token);
        UserCaches.getInstance().setUserInfo(mContext, result);

        UserCaches.getInstance().setUserAccount(mContext, mModel.getLoginname());
        UserCaches.getInstance().setUserPass(mContext, mModel.getPassword());

        getView().loginSuccess();

        // The post-increment hands setAlias the current shared sSequenceId and then advances it.
        // For example, 5 is used and the counter becomes 6, so each call gets a distinct number.
        JPushInterface.setAlias(mContext, Constant.sSequenceId++, result.getUserPhone());


        // The device token is fetched only after a successful login; its result comes back through
        // getTokenSucceed.
        mModel.obtainDeviceToken();

        if(BuildConfig.DEBUG) {
            String regid = JPushInterface.getRegistrationID(mContext);
            LogUtils.d(TAG, "JPushInterface 2 regid =" + regid);
        }
    }

    @Override
    public void onFail(String msg) {
        getView().loginError(msg);
    }

    @Override
    public void getTokenSucceed(String token) {
        LoginModel.initEzOpenSdk(token);
    }

    @Override
    public void detach() {
        // Disposing first cancels pending requests, so their callbacks cannot reach the view once
        // it is detached.
        mModel.disposable();
        super.detach();
    }

    @Override
    public void onSucceed(Platform platform, UmengLogin.LoginData loginData) {
        switch (platform) {
            case QQ:
            case WEIXIN:
            case SINA:
                break;
            default:
                break;
        }
        getView().umengLoginSucceed(platform, loginData);
    }

    @Override
    public void onError(Platform platform, Throwable t) {
        getView().umengLoginError(platform, t);
    }

    @Override
    public void onCancel(Platform platform) {
        getView().umengLoginCancel(platform);
    }
}
