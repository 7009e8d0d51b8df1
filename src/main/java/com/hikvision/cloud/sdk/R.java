package com.hikvision.cloud.sdk;

public final class R {
    private R() {
    }

    /**
     * 字符类
     */
    public static final class string {
        private string() {
        }
        public static final int app_name = 0x7f110023;
    }
}
