/* Stand-in for the unserved EZ open SDK's cloud record file bean: a type only, no member is used by this app. */
package com.videogo.openapi.bean;

/**
 * 云存储录像文件信息
 */
public class EZCloudRecordFile {
}
