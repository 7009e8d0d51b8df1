/*
 * Callbacks that LoginModel uses to report login results and the device token it obtained.
 */
package com.melnevia.community.login;

import com.melnevia.bean.UserInfoResult;


public interface OnLoginListener {

    void onSucceed(UserInfoResult result);

    void onFail(String msg);

    void getTokenSucceed(String token);
}
