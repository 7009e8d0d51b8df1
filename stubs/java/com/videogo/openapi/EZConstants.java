/* Stand-in for the unserved EZ open SDK's constants (com.videogo.openapi.EZConstants): the playback rate type and the player message codes. */
package com.videogo.openapi;

/**
 * 萤石 SDK 常量
 */
public class EZConstants {

    private EZConstants() {
    }

    /**
     * 回放倍速（应用只传递，不取用具体的值）
     */
    public enum EZPlaybackRate {
    }

    /**
     * 播放器发给 Handler 的消息码（Message.what），CloudVideoPlayer 按这些数值分支
     */
    public static class EZRealPlayConstants {
        /** 实况播放成功 */
        public static final int MSG_REALPLAY_PLAY_SUCCESS = 102;
        /** 实况播放失败，obj 为 ErrorInfo */
        public static final int MSG_REALPLAY_PLAY_FAIL = 103;
        /** 对讲开启成功 */
        public static final int MSG_REALPLAY_VOICETALK_SUCCESS = 113;
        /** 对讲开启失败，obj 为 ErrorInfo */
        public static final int MSG_REALPLAY_VOICETALK_FAIL = 114;
        /** 对讲停止成功 */
        public static final int MSG_REALPLAY_VOICETALK_STOP = 115;
        /** 实况停止成功 */
        public static final int MSG_REALPLAY_STOP_SUCCESS = 133;
        /** 回放开始成功 */
        public static final int MSG_REMOTEPLAYBACK_PLAY_SUCCUSS = 205;
        /** 回放失败，obj 为 ErrorInfo */
        public static final int MSG_REMOTEPLAYBACK_PLAY_FAIL = 206;
        /** 回放停止成功 */
        public static final int MSG_REMOTEPLAYBACK_STOP_SUCCESS = 221;

        private EZRealPlayConstants() {
        }
    }
}
