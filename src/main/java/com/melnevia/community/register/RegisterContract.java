/*
 * Groups the register screen's view and presenter interfaces. The presenter takes the phone number
 * and form input, and the view receives the success or error result of each request.
 */
package com.melnevia.community.register;

import com.melnevia.bean.IdentifyCodeResult;
import com.melnevia.community.mvp.IMvpView;

public final class RegisterContract {

    public interface View extends IMvpView {

        void identifyCodeSendSuccess(final IdentifyCodeResult result);

        void identifyCodeSendError(final String msg);

        void registerUserSuccess();

        void registerUserError(final String msg);

    }

    public interface Presenter {

        void sendIdentifyCode(String user);

        void commitRegisterInfo(final String phone, final String password, final String verifyCode, final String idcard,
                                final String realName);

    }
}
