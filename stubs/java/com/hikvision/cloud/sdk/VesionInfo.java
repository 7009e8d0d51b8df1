/* Stand-in for the unserved Hikvision cloud SDK's version holder (com.hikvision.cloud.sdk.VesionInfo, misspelt as CloudOpenSDK names it). */
package com.hikvision.cloud.sdk;

/**
 * SDK 版本信息
 */
public class VesionInfo {

    /** 替身 SDK 的版本号 */
    private static final String VERSION = "1.0.0-standin";

    private VesionInfo() {
    }

    public static String getVersion() {
        return VERSION;
    }
}
