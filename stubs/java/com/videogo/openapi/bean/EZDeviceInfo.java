/* Stand-in for the unserved EZ open SDK's device info bean: only what EZOpenSDK.getDeviceInfo fills. */
package com.videogo.openapi.bean;

/**
 * 设备信息
 */
public class EZDeviceInfo {

    private final String mDeviceSerial;

    public EZDeviceInfo(String deviceSerial) {
        mDeviceSerial = deviceSerial;
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }
}
