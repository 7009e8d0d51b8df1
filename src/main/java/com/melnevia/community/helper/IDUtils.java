/*
 * Checks mainland mobile numbers with one anchored regex. matches() needs the whole string to fit,
 * so spaces or a +86 prefix fail.
 */
package com.melnevia.community.helper;

import java.util.regex.Pattern;

/**
 * 号码校验工具
 */
public final class IDUtils {

    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private IDUtils() {
    }

    /**
     * 是否为合法的手机号码，null 或空串返回 false
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
