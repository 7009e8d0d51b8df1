/* Stand-in for the unserved EZ open SDK's device record file bean: a type only, no member is used by this app. */
package com.videogo.openapi.bean;

/**
 * 设备录像文件信息
 */
public class EZDeviceRecordFile {
}
