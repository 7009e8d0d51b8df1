/*
 * Loading, completion, empty and error state callbacks shared by every MVP view.
 */
package com.melnevia.community.mvp;


public interface IMvpView {

    void onLoading();

    void onComplete();

    void onEmpty();

    void onError();
}
