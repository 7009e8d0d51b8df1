/*
 * The login platforms; each constant's name is sent to the sign-in service.
 */
package com.melnevia.umeng;

/**
 * 第三方登录平台
 */
public enum Platform {

    QQ,

    WEIXIN,

    SINA
}
