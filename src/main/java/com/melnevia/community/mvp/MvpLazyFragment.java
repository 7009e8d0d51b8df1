/*
 * Fragment base that creates and attaches its presenter during initFragment and detaches and drops
 * it on destroy.
 */
package com.melnevia.community.mvp;

import com.melnevia.community.common.MyLazyFragment;

public abstract class MvpLazyFragment<P extends MvpPresenter> extends MyLazyFragment implements IMvpView {

    private P mPresenter;

    @Override
    protected void initFragment() {
        // The presenter is attached before super.initFragment(), so that step can already use
        // getPresenter(); start() runs last.
        mPresenter = createPresenter();
        mPresenter.attach(this);
        super.initFragment();
        mPresenter.start();
    }

    protected abstract P createPresenter();

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
            mPresenter = null;
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return mPresenter;
    }

}
