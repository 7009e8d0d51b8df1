/*
 * Defines the login screen's contract. The view receives account login success or an error
 * message, plus third-party platform outcomes tagged with their Platform. The presenter exposes
 * one login call taking an account and a password.
 */
package com.melnevia.community.login;

import com.melnevia.community.mvp.IMvpView;
import com.melnevia.umeng.Platform;
import com.melnevia.umeng.UmengLogin;

public final class LoginContract {

    public interface View extends IMvpView {

        void loginSuccess();

        void loginError(String msg);

        void umengLoginSucceed(Platform name, UmengLogin.LoginData loginData);

        void umengLoginError(Platform name, Throwable t);

        void umengLoginCancel(Platform name);
    }

    public interface Presenter {
        void login(String account, String pass);
    }
}
