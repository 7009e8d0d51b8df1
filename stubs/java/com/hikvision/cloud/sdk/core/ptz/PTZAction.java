/* Stand-in for the unserved Hikvision cloud SDK's PTZ action type (com.hikvision.cloud.sdk.core.ptz.PTZAction). */
package com.hikvision.cloud.sdk.core.ptz;

/**
 * 云台操作（开始、结束）
 */
public enum PTZAction {
    START,
    STOP
}
