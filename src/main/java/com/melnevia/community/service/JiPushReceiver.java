/*
 * Acts on incoming push broadcasts by reading only the title extra. On the call path the body is
 * parsed first. The screen is then woken, the device vibrates for 50 seconds, the ringtone plays
 * if the saved setting allows it, and last the call screen is started with the parsed data.
 */
package com.melnevia.community.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.melnevia.base.utils.SPUtils;
import com.melnevia.bean.JPushMessageBean;
import com.melnevia.community.helper.MediaSoundUtil;
import com.melnevia.community.helper.SystemUtils;
import com.melnevia.community.other.EventBusManager;
import com.melnevia.community.other.EventType;
import com.melnevia.community.ui.activity.ComingCallActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送自定义消息接收器（广播 {@link JPushInterface#ACTION_MESSAGE_RECEIVED}）。
 * 消息格式：标题 {@link JPushInterface#EXTRA_TITLE} 为消息类型，内容 {@link JPushInterface#EXTRA_MESSAGE} 为 JSON：
 * <ul>
 * <li>"call"：门口机呼叫，内容 {"result":{"deviceSerial","chanelNum","validateCode","token","houseNum","communityId","deviceId"}}
 * （token 为视频云 token，chanelNum 为数字字符串）：亮屏、震动、开启来电铃声（CALL_SOUND）时响铃，打开来电界面</li>
 * <li>"cancel"：门口机取消呼叫，内容不读：发出事件 2002</li>
 * </ul>
 * 其它消息不处理。
 */
public class JiPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
        // The literal is compared first, so a missing title does not throw; a null title falls
        // through both branches and nothing happens.
        if ("cancel".equals(type)) {
            EventBusManager.post(EventType.EVENT_RESULT_OPEN_DOOR_CANCEL, null);
        } else if ("call".equals(type)) {
            // Parsing comes before any side effect, so a malformed body makes Gson throw before
            // the screen wakes or the device vibrates.
            JPushMessageBean message = new Gson().fromJson(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE), JPushMessageBean.class);
            SystemUtils.wakeUpAndUnlock(context);
            // 来电界面 50 秒后关闭并停止震动
            SystemUtils.systemVibrate(context, 50 * 1000L);
            // Ringing stays off unless the setting was saved as true; the default false applies
            // when the key was never written.
            if (SPUtils.getBoolean(context, SPUtils.KEY_RING_SOUND_STATUS, false)) {
                MediaSoundUtil.getInstance(context).startPlaySound();
            }
            Intent call = new Intent(context, ComingCallActivity.class);
            // NEW_TASK is required because a receiver's context is not an activity. The bean is
            // passed under OPEN_CMD_DATA, and the call screen must read it back with that same
            // key.
            call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            call.putExtra("OPEN_CMD_DATA", message);
            context.startActivity(call);
        }
    }
}
