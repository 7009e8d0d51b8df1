/*
 * Wraps one EZPlayer bound to a device serial and channel, and forwards live view, playback, local
 * recording, sound and voice-talk calls to it; once release() clears the player, those calls
 * return false or null, or do nothing. The player reports outcomes as Handler messages, and
 * mMsgCallback turns them into calls on up to three optional listeners, one each for live view,
 * playback and voice talk. Voice-talk state lives in mVoicTalkStatus: a start success sets it ON
 * and a stop success sets it OFF. stopVoiceTalk() also queues a delayed message on a second,
 * lazily created handler, whose callback reports a timeout only if the status is still ON. Create
 * an instance after EZOpenSDK is initialised, and call release() when done so that queued messages
 * on both handlers are dropped.
 */
package com.hikvision.cloud.sdk.core;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZConstants.EZRealPlayConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

public class CloudVideoPlayer implements IPlayerControl {
    /**
     * Message code of the delayed stop-talk check: stopVoiceTalk() queues it, the voice-talk stop
     * case removes it by this code, and mDelayCallback acts only on this value, so all three must
     * use the same constant.
     */
    private static final int PLAYER_FUNCTION_STOP_VOICE_TALK = 0x1001;
    /**
     * Kept alongside the player because setVideoLevel() calls EZOpenSDK directly with these values
     * instead of going through mEzPlayer.
     */
    private String mDeviceSerial;
    private int mChannelNo;
    /**
     * Set to null by release(); every forwarding method checks it, so calls after release return
     * false or null, or do nothing, instead of reaching a released player.
     */
    private EZPlayer mEzPlayer;
    /**
     * Created in the constructor over mMsgCallback and handed to the player; release() clears
     * whatever handler this field holds at that time.
     */
    private Handler mMsgHandler;
    /**
     * Created lazily by getDelayHandler(), so it stays null until the first stopVoiceTalk() on a
     * live player; every reader null-checks it.
     */
    private Handler mDelayHandler;

    /**
     * True only while mDelayCallback is delivering the timeout failure; the voice-talk stop case
     * checks it to withhold onStopVoiceTalkSuccess during that window.
     */
    private volatile boolean isInterceptVoiceTalkCallback = false;
    private OnRealPlayListener mRealPlayListener;
    private OnBackPlayListener mBackPlayListener;
    private OnVoiceTalkListener mVoicTalkListener;

    /**
     * Handler(Callback) binds to the Looper of the calling thread, so this must run on a thread
     * that has one, and player messages are then dispatched there. mMsgCallback is already set
     * here because field initializers run before the constructor body. A null SDK instance makes
     * construction fail with IllegalStateException before any player is created.
     */
    public CloudVideoPlayer(String deviceSerial, int channelNo) {
        EZOpenSDK ezOpenSDK = EZOpenSDK.getInstance();
        if (ezOpenSDK == null) {
            throw new IllegalStateException("请初始化CloudOpenSDK");
        }
        mDeviceSerial = deviceSerial;
        mChannelNo = channelNo;
        mEzPlayer = ezOpenSDK.createPlayer(deviceSerial, channelNo);
        mMsgHandler = new Handler(mMsgCallback);
        mEzPlayer.setHandler(mMsgHandler);
    }

    /**
     * 设置该播放器msgHandler引用，release时会清除该handler中的消息
     *
     * @param handler 消息handler
     */
    public void setMsgHandler(Handler handler) {
        // Only this field changes; the player keeps the handler given to it in the constructor,
        // and release() will then clear this handler instead of that one.
        mMsgHandler = handler;
    }

    /**
     * 设置播放View的SurfaceHolder对象
     *
     * @param surface SurfaceHolder对象
     */
    public void setSurfaceHolder(SurfaceHolder surface) {
        // A SurfaceHolder or a SurfaceTexture may be given; release() clears both before releasing
        // the player.
        if (mEzPlayer != null) {
            mEzPlayer.setSurfaceHold(surface);
        }
    }

    /**
     * 设置播放View的{@link SurfaceTexture}对象
     *
     * @param surface SurfaceTexture对象
     */
    public void setSurfaceTexture(SurfaceTexture surface) {
        if (mEzPlayer != null) {
            mEzPlayer.setSurfaceEx(surface);
        }
    }

    /**
     * Returns null after release(); code using the raw player skips the null checks done by the
     * wrapper methods.
     */
    public EZPlayer getEzPlayer() {
        return mEzPlayer;
    }

    /**
     * 设置播放的密码
     *
     * @param psw 密码
     */
    public void setPlayVerifyCode(String psw) {
        if (mEzPlayer != null) {
            mEzPlayer.setPlayVerifyCode(psw);
        }
    }

    /**
     * 开始播放
     *
     * @return true:成功，false:失败<br>
     */
    @Override
    public boolean startRealPlay() {
        // The stream's later success or failure is reported through mMsgCallback to the real-play
        // listener.
        if (mEzPlayer != null) {
            return mEzPlayer.startRealPlay();
        }
        return false;
    }

    /**
     * 停止播放
     *
     * @return true:成功，false:失败
     */
    @Override
    public boolean stopRealPlay() {
        if (mEzPlayer != null) {
            return mEzPlayer.stopRealPlay();
        }
        return false;
    }

    /**
     * 设置实时预览清晰度
     *
     * @param videoLevel 视频清晰度为设备支持的清晰度值
     * @return true:成功，false:失败
     * @see EZConstants.EZVideoLevel
     */
    @Override
    public boolean setVideoLevel(int videoLevel) throws BaseException {
        // Does not touch mEzPlayer, so it still reaches the SDK after release(); SDK errors
        // propagate as BaseException.
        return EZOpenSDK.getInstance().setVideoLevel(mDeviceSerial, mChannelNo, videoLevel);
    }

    /**
     * 开启本地录制
     *
     * @param recordFile 录像保存的路径
     * @return true:成功，false:失败
     */
    @Override
    public boolean startLocalRecordWithFile(String recordFile) {
        // The null check comes before the player check, so a null path throws even after
        // release().
        if (recordFile == null) {
            throw new NullPointerException("recordFile参数不能为空");
        }
        if (mEzPlayer != null) {
            return mEzPlayer.startLocalRecordWithFile(recordFile);
        }
        return false;
    }

    /**
     * 停止本地录制
     *
     * @return true:成功，false:失败
     */
    @Override
    public boolean stopLocalRecord() {
        if (mEzPlayer != null) {
            return mEzPlayer.stopLocalRecord();
        }
        return false;
    }

    /**
     * 设置回放倍速
     *
     * @param rate EZPlaybackRate 倍速
     */
    @Override
    public boolean setPlaybackRate(EZConstants.EZPlaybackRate rate) {
        if (mEzPlayer != null) {
            return mEzPlayer.setPlaybackRate(rate);
        }
        return false;
    }

    /**
     * 开始回放
     *
     * @param cloudFile 云存储录像文件信息
     */
    @Override
    public boolean startPlayback(EZCloudRecordFile cloudFile) {
        // As in every startPlayback overload, a null argument throws before the player is checked;
        // the playback outcome reaches mBackPlayListener later through the playback success or
        // failure messages.
        if (cloudFile == null) {
            throw new NullPointerException("cloudFile参数不能为空");
        }
        if (mEzPlayer != null) {
            return mEzPlayer.startPlayback(cloudFile);
        }
        return false;
    }

    /**
     * 开始回放
     *
     * @param deviceFile 设备录像文件信息
     */
    @Override
    public boolean startPlayback(EZDeviceRecordFile deviceFile) {
        if (deviceFile == null) {
            throw new NullPointerException("deviceFile参数不能为空");
        }
        if (mEzPlayer != null) {
            return mEzPlayer.startPlayback(deviceFile);
        }
        return false;
    }

    /**
     * 开始回放
     *
     * @param startTime 开始时间
     * @param stopTime  结束时间
     */
    @Override
    public boolean startPlayback(Calendar startTime, Calendar stopTime) {
        // Both bounds are required, but their order is not checked here; they are passed through
        // as given.
        if (startTime == null || stopTime == null) {
            throw new NullPointerException("startTime或stopTime不能为空");
        }
        if (mEzPlayer != null) {
            return mEzPlayer.startPlayback(startTime, stopTime);
        }
        return false;
    }

    /**
     * 回放跳转到指定时间
     *
     * @param offsetTime 跳转时间
     */
    @Override
    public boolean seekPlayback(Calendar offsetTime) {
        if (offsetTime == null) {
            throw new NullPointerException("offsetTime参数不能为空");
        }
        if (mEzPlayer != null) {
            return mEzPlayer.seekPlayback(offsetTime);
        }
        return false;
    }

    /**
     * 停止回放
     */
    @Override
    public boolean stopPlayback() {
        if (mEzPlayer != null) {
            return mEzPlayer.stopPlayback();
        }
        return false;
    }

    /**
     * 开始语音对讲
     */
    @Override
    public boolean startVoiceTalk() {
        // A start success message sets mVoicTalkStatus to ON in mMsgCallback; without it, the stop
        // timeout in mDelayCallback never reports.
        if (mEzPlayer != null) {
            return mEzPlayer.startVoiceTalk();
        }
        return false;
    }

    /**
     * Forwards the speak flag to the player only; mVoicTalkStatus is changed solely by the
     * player's start and stop messages.
     */
    @Override
    public void setVoiceTalkStatus(boolean isSpeak) {
        if (mEzPlayer != null) {
            mEzPlayer.setVoiceTalkStatus(isSpeak);
        }
    }

    /**
     * 停止语音对讲
     */
    @Override
    public boolean stopVoiceTalk() {
        // The timeout check is queued only when a player exists. Each call queues one more check;
        // a stop success or release() removes the queued ones.
        boolean result = false;
        if (mEzPlayer != null) {
            result = mEzPlayer.stopVoiceTalk();
            //延迟10秒后若对讲仍未停止，则回调超时失败
            getDelayHandler().sendEmptyMessageDelayed(PLAYER_FUNCTION_STOP_VOICE_TALK,10 * 1000);
        }
        // A false result from the player still leaves the check queued; if the talk never started
        // successfully, the status stays OFF and the check reports nothing.
        return result;
    }

    /**
     * 获取图片对象
     *
     * @return 图片对象
     */
    @Override
    public Bitmap capturePicture() {
        // Returns null after release(); otherwise passes on whatever the player returns.
        if (mEzPlayer == null) {
            return null;
        } else {
            return mEzPlayer.capturePicture();
        }
    }

    /**
     * 语音对讲扬声器是否开启
     *
     * @param on 是否开启扬声器
     */
    @Override
    public void setSpeakerphoneOn(boolean on) {
        if (mEzPlayer == null) {
            return;
        } else {
            mEzPlayer.setSpeakerphoneOn(on);
        }
    }

    /**
     * 开启声音
     *
     * @return true:成功，false:失败
     */
    @Override
    public boolean openSound() {
        // Sound control returns false after release() instead of throwing.
        if (mEzPlayer == null) {
            return false;
        } else {
            return mEzPlayer.openSound();
        }
    }

    /**
     * 关闭声音
     *
     * @return true:成功，false:失败
     */
    @Override
    public boolean closeSound() {
        if (mEzPlayer == null) {
            return false;
        } else {
            return mEzPlayer.closeSound();
        }
    }

    /**
     * 释放播放器
     */
    @Override
    public void release() {
        // Surfaces and the handler are detached before the player is released, so it holds no view
        // or callback references; nulling mEzPlayer afterwards makes every wrapper method a no-op.
        if (mEzPlayer != null) {
            mEzPlayer.setSurfaceEx(null);
            mEzPlayer.setSurfaceHold(null);
            mEzPlayer.setHandler(null);
            mEzPlayer.release();
            mEzPlayer = null;
        }
        // Dropping queued messages stops listener callbacks for events the player posted before it
        // was released.
        if (mMsgHandler != null) {
            mMsgHandler.removeCallbacksAndMessages(null);
        }
        // Removes any pending stop-talk timeout so it cannot report a failure after release;
        // mVoicTalkStatus is left as it was.
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs for each player message on the Looper of the constructor's thread; returning false at
     * the end lets the Handler's own handleMessage run too, which does nothing for a plain
     * Handler.
     */
    private Handler.Callback mMsgCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                // 实况播放成功
                case EZRealPlayConstants.MSG_REALPLAY_PLAY_SUCCESS:
                    if (mRealPlayListener != null) {
                        mRealPlayListener.onRealPlaySuccess();
                    }
                    break;
                // 实况播放失败
                case EZRealPlayConstants.MSG_REALPLAY_PLAY_FAIL:
                    // msg.obj is cast to ErrorInfo and its fields are read before the listener
                    // check, so a failure message without an ErrorInfo throws even when no
                    // listener is set.
                    final ErrorInfo rErrorinfo = (ErrorInfo) msg.obj;
                    final int rErrorCode = rErrorinfo.errorCode;
                    final String rModuleCode = rErrorinfo.moduleCode;
                    final String rDescription = rErrorinfo.description;
                    final String rSulution = rErrorinfo.sulution;
                    if (mRealPlayListener != null) {
                        mRealPlayListener.onRealPlayFailed(rErrorCode, rModuleCode, rDescription, rSulution);
                    }
                    break;
                // 实况停止成功
                case EZRealPlayConstants.MSG_REALPLAY_STOP_SUCCESS:
                    if (mRealPlayListener != null) {
                        mRealPlayListener.onStopRealPlaySuccess();
                    }
                    break;
                // 回放结束
                case 201:
                    // Only the back-play listener is notified for this code.
                    if (mBackPlayListener != null) {
                        mBackPlayListener.onBackPlayFinish();
                    }
                    break;
                // 视频尺寸变化，msg.obj格式为"宽:高"
                case 134:
                    // Example: "1280:720" splits into "1280" and "720", giving width 1280 and
                    // height 720. A string without ':' or with non-digit parts throws while
                    // parsing, before any listener runs.
                    String sizeStr = (String) msg.obj;
                    String[] strings = sizeStr.split(":");
                    int videoWidth = Integer.parseInt(strings[0]);
                    int videoHeight = Integer.parseInt(strings[1]);
                    // Both listeners, if set, receive the size, since this code does not tell live
                    // view from playback.
                    if (mRealPlayListener != null) {
                        mRealPlayListener.onVideoSizeChanged(videoWidth, videoHeight);
                    }
                    if (mBackPlayListener != null) {
                        mBackPlayListener.onVideoSizeChanged(videoWidth, videoHeight);
                    }
                    break;
                // 回放成功
                case EZRealPlayConstants.MSG_REMOTEPLAYBACK_PLAY_SUCCUSS:
                    if (mBackPlayListener != null) {
                        mBackPlayListener.onBackPlaySuccess();
                    }
                    break;
                // 回放失败
                case EZRealPlayConstants.MSG_REMOTEPLAYBACK_PLAY_FAIL:
                    // Unpacked the same way as the live-view failure, so the same ErrorInfo
                    // requirement holds.
                    final  ErrorInfo bErrorinfo = (ErrorInfo) msg.obj;
                    final  int bErrorCode = bErrorinfo.errorCode;
                    final  String bModuleCode = bErrorinfo.moduleCode;
                    final String bDescription = bErrorinfo.description;
                    final  String bSulution = bErrorinfo.sulution;
                    if (mBackPlayListener != null) {
                        mBackPlayListener.onBackPlayFailed(bErrorCode, bModuleCode, bDescription, bSulution);
                    }
                    break;
                // 回放停止成功
                case EZRealPlayConstants.MSG_REMOTEPLAYBACK_STOP_SUCCESS:
                    if (mBackPlayListener != null) {
                        mBackPlayListener.onStopBackPlaySuccess();
                    }
                    break;
                // 对讲开启成功
                case EZRealPlayConstants.MSG_REALPLAY_VOICETALK_SUCCESS:
                    // Set whether or not a listener exists, because mDelayCallback reads it to
                    // decide whether a stop has timed out.
                    mVoicTalkStatus = VoicTalkStatus.ON;
                    if (mVoicTalkListener != null) {
                        mVoicTalkListener.onStartVoiceTalkSuccess();
                    }
                    break;
                // 对讲开启失败
                case EZRealPlayConstants.MSG_REALPLAY_VOICETALK_FAIL:
                    // A start failure leaves mVoicTalkStatus unchanged.
                    ErrorInfo tErrorinfo = (ErrorInfo) msg.obj;
                    final int tErrorCode = tErrorinfo.errorCode;
                    final String tModuleCode = tErrorinfo.moduleCode;
                    final String tDescription = tErrorinfo.description;
                    final String tSulution = tErrorinfo.sulution;
                    if (mVoicTalkListener != null) {
                        mVoicTalkListener.onVoiceTalkFail(tErrorCode, tModuleCode, tDescription, tSulution);
                    }
                    break;
                // 对讲停止成功
                case EZRealPlayConstants.MSG_REALPLAY_VOICETALK_STOP:
                    mVoicTalkStatus = VoicTalkStatus.OFF;
                    // The talk has stopped, so the stop's timeout check must not fire on a later talk.
                    if (mDelayHandler != null) {
                        mDelayHandler.removeMessages(PLAYER_FUNCTION_STOP_VOICE_TALK);
                    }
                    // The success callback is withheld only while mDelayCallback is reporting a
                    // timeout; a stop arriving after that report still triggers it.
                    if (mVoicTalkListener != null && !isInterceptVoiceTalkCallback) {
                        mVoicTalkListener.onStopVoiceTalkSuccess();
                    }
                    break;
            }
            // Logged for every message, handled or not.
            Log.d("CloudVideoPlayer", "msg.what=" + msg.what + ",msg.arg1=" + msg.arg1);
            return false;
        }
    };

    /**
     * Lazily creates the timeout handler on the calling thread's Looper; it is public, so outside
     * code can post to it, and release() clears everything queued on it.
     */
    public Handler getDelayHandler() {
        if (mDelayHandler == null) {
            mDelayHandler = new Handler(mDelayCallback);
        }
        return mDelayHandler;
    }

    /**
     * Starts OFF, so a stop timeout before any start success reports nothing.
     */
    private volatile int mVoicTalkStatus = VoicTalkStatus.OFF;
    private Handler.Callback mDelayCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == PLAYER_FUNCTION_STOP_VOICE_TALK) {
                // Example: stop at 0 ms with no stop message by 10000 ms means the listener gets
                // onVoiceTalkFail with the OPERATION_TIME_OUT code and message, and null module
                // code and solution. The flag is raised around the call so that a stop message
                // dispatched during it does not also report success, and it is cleared right
                // after.
                if (mVoicTalkListener != null&&mVoicTalkStatus==VoicTalkStatus.ON) {
                    isInterceptVoiceTalkCallback = true;
                    mVoicTalkListener.onVoiceTalkFail(CloudErrorCode.OPERATION_TIME_OUT.getCode(), null,
                            CloudErrorCode.OPERATION_TIME_OUT.getMsg(), null);
                    isInterceptVoiceTalkCallback = false;
                }
            }
            return false;
        }
    };

    /**
     * mVoicTalkStatus is assigned only these two values.
     */
    public static class VoicTalkStatus {
        public static final int OFF = 0x101;
        public static final int ON = 0x102;
    }

    /**
     * Listeners may be replaced, or cleared with null, at any time; each callback checks for null
     * before calling.
     */
    public void setOnRealPlayListener(OnRealPlayListener realPlayListener) {
        this.mRealPlayListener = realPlayListener;
    }

    public void setOnBackPlayListener(OnBackPlayListener backPlayListener) {
        this.mBackPlayListener = backPlayListener;
    }

    public void setOnVoicTalkListener(OnVoiceTalkListener voicTalkListener) {
        this.mVoicTalkListener = voicTalkListener;
    }

    public interface OnRealPlayListener {
        void onStopRealPlaySuccess();

        void onRealPlayFailed(int errorCode, String moudelCode, String description, String sulution);

        void onVideoSizeChanged(int videoWidth, int videoHeight);

        void onRealPlaySuccess();
    }

    /**
     * A class with empty bodies, so callers override only the callbacks they need;
     * onStopBackPlaySuccess and onBackPlayFinish are extra methods beyond BackPlayCallback.
     */
    public static class OnBackPlayListener implements BackPlayCallback {

        @Override
        public void onBackPlayFailed(int errorCode, String moudelCode, String description, String sulution) {

        }

        public void onStopBackPlaySuccess() {
        }

        @Override
        public void onVideoSizeChanged(int videoWidth, int videoHeight) {

        }

        @Override
        public void onBackPlaySuccess() {

        }

        public void onBackPlayFinish() {

        }
    }

    /**
     * Implementers must provide all three methods; onVoiceTalkFail serves both start failures from
     * the player and the stop timeout from mDelayCallback, where moudelCode and sulution are null.
     */
    public interface OnVoiceTalkListener {
        void onStartVoiceTalkSuccess();

        void onVoiceTalkFail(int errorCode, String moudelCode, String description, String sulution);

        void onStopVoiceTalkSuccess();
    }

    private interface BackPlayCallback {
        void onBackPlayFailed(int errorCode, String moudelCode, String description, String sulution);

        void onVideoSizeChanged(int videoWidth, int videoHeight);

        void onBackPlaySuccess();

    }
}
