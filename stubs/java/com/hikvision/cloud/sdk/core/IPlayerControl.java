/* Stand-in for the unserved Hikvision cloud SDK's player interface (com.hikvision.cloud.sdk.core.IPlayerControl), as CloudVideoPlayer implements it. */
package com.hikvision.cloud.sdk.core;

import android.graphics.Bitmap;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

/**
 * 播放器控制接口
 */
public interface IPlayerControl {

    boolean startRealPlay();

    boolean stopRealPlay();

    boolean setVideoLevel(int videoLevel) throws BaseException;

    boolean startLocalRecordWithFile(String recordFile);

    boolean stopLocalRecord();

    boolean setPlaybackRate(EZConstants.EZPlaybackRate rate);

    boolean startPlayback(EZCloudRecordFile cloudFile);

    boolean startPlayback(EZDeviceRecordFile deviceFile);

    boolean startPlayback(Calendar startTime, Calendar stopTime);

    boolean seekPlayback(Calendar offsetTime);

    boolean stopPlayback();

    boolean startVoiceTalk();

    void setVoiceTalkStatus(boolean isSpeak);

    boolean stopVoiceTalk();

    Bitmap capturePicture();

    void setSpeakerphoneOn(boolean on);

    boolean openSound();

    boolean closeSound();

    void release();
}
