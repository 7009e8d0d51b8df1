/* Stand-in for the unserved EZ open SDK player (com.videogo.openapi.EZPlayer): no stream is fetched and no picture is decoded; it only drives the Handler messages. */
package com.videogo.openapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZConstants.EZRealPlayConstants;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * 播放器。每个操作的结果以 Message（what 为 {@link EZRealPlayConstants} 中的消息码）投递到 setHandler 设置的
 * Handler 上，与调用处异步：调用返回后才在 Handler 所在线程处理。没有 Handler 时不发消息。
 */
public class EZPlayer {

    private static final String TAG = "EZPlayer";

    private final EZOpenSDK mSdk;
    private final String mDeviceSerial;
    private final int mCameraNo;

    private Handler mHandler;

    private boolean mRealPlaying;
    private boolean mPlaybackPlaying;
    private boolean mTalking;
    private File mRecordFile;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        mSdk = sdk;
        mDeviceSerial = deviceSerial;
        mCameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * The surface is taken and true returned, but nothing is ever drawn to it in this stub, unlike
     * the SDK player, which renders the decoded stream onto the given surface.
     */
    public boolean setSurfaceHold(SurfaceHolder holder) {
        return true;
    }

    public boolean setSurfaceEx(SurfaceTexture surface) {
        return true;
    }

    /**
     * 设备视频加密时的验证码（没有设备可校验）
     */
    public void setPlayVerifyCode(String verifyCode) {
    }

    /**
     * 开始实况：成功发 102，失败（未登录、序列号为空）发 103（obj 为 ErrorInfo）并返回 false
     */
    public boolean startRealPlay() {
        ErrorInfo error = checkPlayable();
        if (error != null) {
            send(EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL, error);
            return false;
        }
        mRealPlaying = true;
        send(EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS, null);
        return true;
    }

    /**
     * 停止实况（未在播放时也算停止成功），发 133；本地录像随之结束
     */
    public boolean stopRealPlay() {
        mRealPlaying = false;
        mRecordFile = null;
        send(EZRealPlayConstants.MSG_REALPLAY_STOP_SUCCESS, null);
        return true;
    }

    /**
     * 本地录像：播放中时创建录像文件（没有码流，文件为空）
     */
    public boolean startLocalRecordWithFile(String recordFile) {
        if (!isPlaying() || mRecordFile != null) {
            return false;
        }
        File file = new File(recordFile);
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            file.createNewFile();
        } catch (IOException e) {
            log("startLocalRecordWithFile: " + e.getMessage());
            return false;
        }
        mRecordFile = file;
        return true;
    }

    public boolean stopLocalRecord() {
        if (mRecordFile == null) {
            return false;
        }
        mRecordFile = null;
        return true;
    }

    /**
     * Returns only whether a playback is running and a rate was given. The rate changes nothing
     * here, whereas the SDK player changes the playback speed.
     */
    public boolean setPlaybackRate(EZConstants.EZPlaybackRate rate) {
        return mPlaybackPlaying && rate != null;
    }

    /**
     * 回放云存储录像：成功发 205，失败发 206
     */
    public boolean startPlayback(EZCloudRecordFile cloudFile) {
        return beginPlayback();
    }

    /**
     * 回放设备录像：成功发 205，失败发 206
     */
    public boolean startPlayback(EZDeviceRecordFile deviceFile) {
        return beginPlayback();
    }

    /**
     * 按时间段回放：成功发 205，失败发 206
     */
    public boolean startPlayback(Calendar startTime, Calendar stopTime) {
        if (stopTime.before(startTime)) {
            ErrorInfo error = errorInfo(EZOpenSDK.ERROR_PARAMETER, "结束时间早于开始时间", "请检查回放时间段");
            send(EZRealPlayConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL, error);
            return false;
        }
        return beginPlayback();
    }

    private boolean beginPlayback() {
        ErrorInfo error = checkPlayable();
        if (error != null) {
            send(EZRealPlayConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL, error);
            return false;
        }
        mPlaybackPlaying = true;
        send(EZRealPlayConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCUSS, null);
        return true;
    }

    /**
     * The offset is ignored and only the playback flag is returned, where the SDK player moves the
     * playback to the given time.
     */
    public boolean seekPlayback(Calendar offsetTime) {
        return mPlaybackPlaying;
    }

    /**
     * 停止回放，发 221；本地录像随之结束
     */
    public boolean stopPlayback() {
        mPlaybackPlaying = false;
        mRecordFile = null;
        send(EZRealPlayConstants.MSG_REMOTEPLAYBACK_STOP_SUCCESS, null);
        return true;
    }

    /**
     * 开始对讲（与实况独立）：成功发 113，失败发 114（obj 为 ErrorInfo）
     */
    public boolean startVoiceTalk() {
        ErrorInfo error = checkPlayable();
        if (error != null) {
            send(EZRealPlayConstants.MSG_REALPLAY_VOICETALK_FAIL, error);
            return false;
        }
        mTalking = true;
        send(EZRealPlayConstants.MSG_REALPLAY_VOICETALK_SUCCESS, null);
        return true;
    }

    /**
     * 半双工对讲时切换说/听（没有音频流，不做事）
     */
    public void setVoiceTalkStatus(boolean isSpeak) {
    }

    /**
     * 停止对讲：对讲中时发 115 并返回 true，否则返回 false 且不发消息
     */
    public boolean stopVoiceTalk() {
        if (!mTalking) {
            return false;
        }
        mTalking = false;
        send(EZRealPlayConstants.MSG_REALPLAY_VOICETALK_STOP, null);
        return true;
    }

    /**
     * 截图。没有解码出的画面，始终返回 null（截图失败）
     */
    public Bitmap capturePicture() {
        return null;
    }

    public void setSpeakerphoneOn(boolean on) {
        AudioManager audioManager = (AudioManager) mSdk.getApplication().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
    }

    /**
     * 打开声音，仅在实况或回放中成功
     */
    public boolean openSound() {
        return isPlaying();
    }

    /**
     * 关闭声音，仅在实况或回放中成功
     */
    public boolean closeSound() {
        return isPlaying();
    }

    /**
     * 释放播放器：结束一切播放与对讲，之后不再发消息
     */
    public void release() {
        mRealPlaying = false;
        mPlaybackPlaying = false;
        mTalking = false;
        mRecordFile = null;
        mHandler = null;
    }

    private boolean isPlaying() {
        return mRealPlaying || mPlaybackPlaying;
    }

    private ErrorInfo checkPlayable() {
        if (TextUtils.isEmpty(mSdk.getAccessToken())) {
            return errorInfo(EZOpenSDK.ERROR_NO_ACCESS_TOKEN, "accessToken为空", "请先初始化SDK并设置accessToken");
        }
        if (TextUtils.isEmpty(mDeviceSerial)) {
            return errorInfo(EZOpenSDK.ERROR_PARAMETER, "设备序列号为空", "请检查设备序列号");
        }
        return null;
    }

    private ErrorInfo errorInfo(int errorCode, String description, String solution) {
        ErrorInfo info = new ErrorInfo();
        info.errorCode = errorCode;
        info.moduleCode = String.valueOf(errorCode);
        info.description = description;
        info.sulution = solution;
        return info;
    }

    private void send(int what, Object obj) {
        log("send what=" + what + ", device=" + mDeviceSerial + ", camera=" + mCameraNo);
        if (mHandler != null) {
            Message.obtain(mHandler, what, obj).sendToTarget();
        }
    }

    private void log(String msg) {
        if (EZOpenSDK.isShowSDKLog()) {
            Log.d(TAG, msg);
        }
    }
}
