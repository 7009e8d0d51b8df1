/* Stand-in for the unserved Hikvision cloud SDK's PTZ command type (com.hikvision.cloud.sdk.core.ptz.PTZCommand). */
package com.hikvision.cloud.sdk.core.ptz;

/**
 * 云台动作（上下左右）
 */
public enum PTZCommand {
    UP,
    DOWN,
    LEFT,
    RIGHT
}
