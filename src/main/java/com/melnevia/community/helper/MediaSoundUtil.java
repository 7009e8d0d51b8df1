/*
 * Plays the device's default ringtone in a loop through a single app-wide MediaPlayer until told
 * to stop. The singleton keeps only the application context, so passing an activity does not keep
 * that activity alive. A non-null mMediaPlayer means a sound is playing. Both methods are
 * synchronized on the instance, so a start and a stop from different threads cannot interleave.
 */
package com.melnevia.community.helper;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.melnevia.base.utils.LogUtils;

/**
 * 来电铃声：循环播放系统默认铃声，直到 stopPlaySound
 */
public final class MediaSoundUtil {

    private static final String TAG = "MediaSoundUtil";

    private static volatile MediaSoundUtil sInstance;

    private final Context mContext;
    private MediaPlayer mMediaPlayer;

    private MediaSoundUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static MediaSoundUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MediaSoundUtil.class) {
                if (sInstance == null) {
                    sInstance = new MediaSoundUtil(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 开始循环播放默认铃声（没有铃声时用默认通知音），已在播放时不重复开始
     */
    public synchronized void startPlaySound() {
        // Repeated starts are ignored while a player exists, so only one ringtone plays at a time.
        if (mMediaPlayer != null) {
            return;
        }
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE);
        if (uri == null) {
            // A null result means no ringtone URI is set, so the default notification sound is
            // used instead.
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(mContext, uri);
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            player.setLooping(true);
            player.prepare();
            player.start();
            // Stored only after start succeeds, so a failed setup leaves the field null and a
            // later call can try again.
            mMediaPlayer = player;
        } catch (Exception e) {
            LogUtils.e(TAG, "startPlaySound: " + e.getMessage());
            // Frees the native player, which was never stored.
            player.release();
        }
    }

    /**
     * 停止播放并释放播放器，未在播放时什么也不做
     */
    public synchronized void stopPlaySound() {
        if (mMediaPlayer == null) {
            return;
        }
        // stop is called only while playing. release then frees the player in either case, and
        // clearing the field allows a fresh start.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        mMediaPlayer.release();
        mMediaPlayer = null;
    }
}
