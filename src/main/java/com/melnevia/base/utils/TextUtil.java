/*
 * Null-safe string helpers: getContent turns null or empty input into "", and getTypeContent maps
 * a message-class code to its display label.
 */
package com.melnevia.base.utils;

import android.text.TextUtils;

public class TextUtil {
    public static String getContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }

    public static String getTypeContent(String messageClass) {
        String content = "";
        // Switching on a null String would throw, and getContent prevents that; any code other
        // than 101 to 104, null included, yields "".
        switch (getContent(messageClass)) {
            case "101":
                content = "系统消息";
                break;
            case "102":
                content = "物业消息";
                break;
            case "103":
                content = "人脸数据审核结果";
                break;
            case "104":
                content = "二维码下发结果";
                break;
        }
        return content;
    }
}
