/*
 * One shape serves two replies: device lists fill id and location, while the token request fills
 * access_token.
 */
package com.melnevia.bean;

/***
 * 门禁设备；获取视频云 token 的接口也用它接收 access_token
 */
public class DeviceResult {

    private String id;
    private String deviceLocation;   //设备位置
    private String access_token;

    public String getId() {
        return id;
    }

    public String getDeviceLocation() {
        return deviceLocation;
    }

    public String getAccess_token() {
        return access_token;
    }
}
