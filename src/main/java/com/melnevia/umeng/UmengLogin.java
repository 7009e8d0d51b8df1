/*
 * Result types for third-party login: a listener that receives success, error or cancel, and the
 * user data kept on success.
 */
package com.melnevia.umeng;

import java.util.Map;

/**
 * 第三方登录的结果类型
 */
public final class UmengLogin {

    private UmengLogin() {
    }

    /**
     * 登录成功后得到的用户资料
     */
    public static final class LoginData {

        /**
         * 用户昵称
         */
        private final String mName;

        /**
         * Package-private, so only code in this package builds LoginData.
         */
        LoginData(Map<String, String> userInfo) {
            // Only the name key is read. If it is absent, getName returns null, and a null map
            // throws here.
            mName = userInfo.get("name");
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * 第三方登录结果监听
     */
    public interface OnLoginListener {

        void onSucceed(Platform platform, LoginData data);

        void onError(Platform platform, Throwable t);

        void onCancel(Platform platform);
    }
}
