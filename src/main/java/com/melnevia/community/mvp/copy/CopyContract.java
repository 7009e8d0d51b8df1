/*
 * Copy screen contract: the view receives a JavaBean list on success or an error message, and the
 * presenter takes an account and a password.
 */
package com.melnevia.community.mvp.copy;

import com.melnevia.bean.JavaBean;
import com.melnevia.community.mvp.IMvpView;

import java.util.List;

public final class CopyContract {

    public interface View extends IMvpView {

        void loginSuccess(List<JavaBean> list);

        void loginError(String msg);
    }

    public interface Presenter {
        void login(String account, String pass);
    }
}
