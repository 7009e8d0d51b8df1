/*
 * Callbacks that report identify-code sending and registration results; RegisterPresenter
 * implements them and RegisterModel calls them.
 */
package com.melnevia.community.register;

import com.melnevia.bean.IdentifyCodeResult;

public interface OnRegisterListener {

    void onIdentifySendSucceed(IdentifyCodeResult result);

    void onIdentifySendFail(String result);

    void onRegisterSucceed();

    void onRegisterFail(String result);

}
