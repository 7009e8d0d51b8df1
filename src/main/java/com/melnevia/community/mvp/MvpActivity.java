/*
 * Ties a presenter's lifetime to the activity. The presenter is created and attached before the
 * superclass onCreate runs, started only after it, and detached and dropped on destroy. The
 * IMvpView loading-state callbacks default to no-ops.
 */
package com.melnevia.community.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.melnevia.community.common.MyActivity;

/**
 * MVP 界面基类：创建并绑定 Presenter，界面初始化后 start，销毁时 detach
 */
public abstract class MvpActivity<P extends MvpPresenter> extends MyActivity implements IMvpView {

    private P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        // Attaching before super.onCreate means anything the superclass setup triggers already
        // finds the view bound to the presenter.
        mPresenter.attach(this);
        // initView / initData 在父类 onCreate 中执行
        super.onCreate(savedInstanceState);
        mPresenter.start();
    }

    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        // After destroy the field is cleared, so getPresenter returns null from then on.
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
        super.onDestroy();
    }

    /**
     * 以下为 IMvpView 的加载状态回调，默认不做界面变化；需要展示状态的界面自行覆写
     */
    @Override
    public void onLoading() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onError() {
    }
}
