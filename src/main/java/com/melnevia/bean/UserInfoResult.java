/*
 * User profile returned by login and lookup, Serializable so it can be put into an Intent or
 * Bundle. Only phone, photo and the call switch have setters, so those three are the fields that
 * can be changed on an instance already held.
 */
package com.melnevia.bean;

import java.io.Serializable;

/***
 * 用户信息（登录、按身份证查询用户；也作为房屋成员的用户信息）
 */
public class UserInfoResult implements Serializable {

    private String userId;
    private String userName;
    private String userPhone;
    private String userPassword;    //密码的 MD5
    /**
     * A string, so compare it with "0" or "1" using equals, not as an int.
     */
    private String userSex;         //"0" 男 "1" 女
    private String userIdentityCard;
    private String userPhoto;
    private int callSwitch;         //来电提示 1 开启
    private String token;           //登录时返回

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUserIdentityCard() {
        return userIdentityCard;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getCallSwitch() {
        return callSwitch;
    }

    public void setCallSwitch(int callSwitch) {
        this.callSwitch = callSwitch;
    }

    public String getToken() {
        return token;
    }
}
