/*
 * Copies register screen input into a RegisterModel, starts the request, and relays each model
 * callback to the matching view method. start() must run before any request, because it creates
 * the model. detach() disposes pending requests before the base class detaches the view.
 */
package com.melnevia.community.register;

import com.melnevia.bean.IdentifyCodeResult;
import com.melnevia.community.mvp.MvpPresenter;

public final class RegisterPresenter extends MvpPresenter<RegisterContract.View> implements RegisterContract.Presenter,
        OnRegisterListener {

    private RegisterModel mModel;

    @Override
    public void start() {
        mModel = new RegisterModel();
    }

    @Override
    public void sendIdentifyCode(String phone) {
        mModel.setUserPhone(phone);
        mModel.setListener(this);
        mModel.sendIdentifyCode();
    }

    @Override
    public void commitRegisterInfo(String phone, String password, String verifyCode, String idcard, String realName) {
        mModel.setUserPhone(phone);
        mModel.setUserPassword(password);
        mModel.setVerifyCode(verifyCode);
        // This presenter always sends the OS type as the string "0".
        mModel.setUserOstype(String.valueOf(0));
        mModel.setUserIdentityCard(idcard);
        mModel.setUserName(realName);
        mModel.setListener(this);
        mModel.registerUser();
    }

    @Override
    public void onIdentifySendSucceed(IdentifyCodeResult result) {
        getView().identifyCodeSendSuccess(result);
    }

    @Override
    public void onIdentifySendFail(String result) {
        getView().identifyCodeSendError(result);
    }

    @Override
    public void onRegisterSucceed() {
        getView().registerUserSuccess();
    }

    @Override
    public void onRegisterFail(String result) {
        getView().registerUserError(result);
    }

    @Override
    public void detach() {
        // Disposing before super.detach() cancels pending requests, so their results no longer
        // reach the view.
        mModel.disposable();
        super.detach();
    }
}
