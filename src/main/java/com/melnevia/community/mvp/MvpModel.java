package com.melnevia.community.mvp;

/**
 * MVP 中的 Model 基类：结果通过监听器 L 回调给 Presenter
 */
public abstract class MvpModel<L> {

    private L mListener;

    public void setListener(L listener) {
        mListener = listener;
    }

    public L getListener() {
        return mListener;
    }
}
