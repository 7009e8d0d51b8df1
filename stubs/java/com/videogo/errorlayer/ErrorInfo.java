/* Stand-in for the unserved EZ open SDK's error description (com.videogo.errorlayer.ErrorInfo): only the members this app calls. */
package com.videogo.errorlayer;

/**
 * 播放器错误信息，作为失败消息的 Message.obj 发给播放器的 Handler
 */
public class ErrorInfo {
    /** 错误码 */
    public int errorCode;
    /** 模块错误码 */
    public String moduleCode;
    /** 错误描述 */
    public String description;
    /** 解决方案（拼写与原 SDK 一致） */
    public String sulution;
}
