/*
 * Relays a login request from the view to a CopyModel, then hands the model's result list or
 * failure message back to the view. The model is only created in start, so login must come after
 * start. Detach disposes the model's work before the view is dropped.
 */
package com.melnevia.community.mvp.copy;

import com.melnevia.bean.JavaBean;
import com.melnevia.community.mvp.MvpPresenter;

import java.util.List;

/**
 * 模板 Presenter：把界面的登录请求交给 CopyModel，结果回给界面
 */
public final class CopyPresenter extends MvpPresenter<CopyContract.View>
        implements CopyContract.Presenter, CopyOnListener {

    private CopyModel mModel;

    @Override
    public void start() {
        mModel = new CopyModel();
    }

    @Override
    public void login(String account, String pass) {
        mModel.setListener(this);
        mModel.login();
    }

    @Override
    public void onSucceed(List<JavaBean> javaBeans) {
        getView().loginSuccess(javaBeans);
    }

    @Override
    public void onFail(String msg) {
        getView().loginError(msg);
    }

    @Override
    public void detach() {
        mModel.disposable();
        super.detach();
    }
}
