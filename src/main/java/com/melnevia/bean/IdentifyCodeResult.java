/*
 * Phone number and expiry time of a sent code, with no accessors declared.
 */
package com.melnevia.bean;

/***
 * 发送注册验证码的结果
 */
public class IdentifyCodeResult {

    private String userPhone;
    private String expireTime;
}
