package com.melnevia.community.mvp;

/**
 * MVP 中的 Presenter 基类：持有界面，由界面 attach / start / detach
 */
public abstract class MvpPresenter<V extends IMvpView> {

    private V mView;

    /**
     * 绑定界面
     */
    public void attach(V view) {
        mView = view;
    }

    /**
     * 解绑界面（界面销毁时调用）
     */
    public void detach() {
        mView = null;
    }

    /**
     * 界面初始化完成后调用
     */
    public abstract void start();

    /**
     * 当前绑定的界面，解绑后为 null
     */
    public V getView() {
        return mView;
    }
}
