/*
 * Holds app-wide mutable state: a shared counter for alias requests.
 */
package com.melnevia.community.config;

/**
 * 全局常量
 */
public final class Constant {

    /**
     * 极光推送别名操作的序列号：每次设置/删除别名时取用后自增
     */
    public static int sSequenceId = 1;

    private Constant() {
    }
}
