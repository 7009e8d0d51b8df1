/*
 * Fetches a JavaBean list using the page, count and type set beforehand and reports it to a
 * CopyOnListener. Subscriptions are kept in one CompositeDisposable, which disposable() clears.
 */
package com.melnevia.community.mvp.copy;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.response.ResponseTransformer;
import com.melnevia.community.mvp.MvpModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;


public final class CopyModel extends MvpModel<CopyOnListener> {

    /**
     * These values are passed to getList exactly as stored; unset values are sent as null.
     */
    private String mPage, mCount, mType;

    private CompositeDisposable mDisposable = new CompositeDisposable();

    public String getPage() {
        return mPage;
    }

    public void setPage(String page) {
        this.mPage = page;
    }

    public String getCount() {
        return mCount;
    }

    public void setCount(String count) {
        this.mCount = count;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public void login() {
        Disposable loginDisposable = NetWorkManager.getRequestYinShi().getList(mPage, mCount, mType)
                .compose(ResponseTransformer.handleExcludeNullResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(javaBeans ->
                                getListener().onSucceed(javaBeans),
                        throwable -> getListener().onFail("账户或密码不对哦"));
        // Tracked so that disposable() can cancel the request; after disposal, later requests are
        // disposed as soon as they are added.
        mDisposable.add(loginDisposable);
    }

    public void disposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
