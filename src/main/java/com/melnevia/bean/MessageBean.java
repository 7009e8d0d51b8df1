/*
 * One message with a type code, time and content, all strings. The getters keep the fields' m
 * prefix, as in getmType, matching the JSON keys.
 */
package com.melnevia.bean;

/***
 * 消息（JSON 键为 mType、mTime、mContent）
 */
public class MessageBean {

    private String mType;     //101 系统消息 102 物业消息 103 人脸数据审核结果 104 二维码下发结果
    private String mTime;
    private String mContent;

    public String getmType() {
        return mType;
    }

    public String getmTime() {
        return mTime;
    }

    public String getmContent() {
        return mContent;
    }
}
