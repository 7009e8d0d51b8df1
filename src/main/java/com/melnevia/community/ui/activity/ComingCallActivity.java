/*
 * Handles an incoming door-station call. initData reads the push message from the "OPEN_CMD_DATA"
 * extra, takes the device serial and token from it and inits the SDK. It then asks for the call
 * status and starts a 50-second auto-close. Answer and hang-up send the "answer" or "reject"
 * signal only while isRinging is true, then stop vibration and sound and close; answering also
 * opens RealPlayerActivity with the same message. isRinging starts true and only the status reply
 * changes it, so taps made before that reply are accepted.
 */
package com.melnevia.community.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.core.OnCommonCallBackV2;
import com.hikvision.cloud.sdk.core.TalkCallInfo;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.SPUtils;
import com.melnevia.bean.JPushMessageBean;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.helper.MediaSoundUtil;
import com.melnevia.community.helper.SystemUtils;
import com.melnevia.community.login.LoginModel;
import com.melnevia.image.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

/**
 * 描述：门口机通话界面
 */
public final class ComingCallActivity extends MyActivity {

    private static final String TAG = "ComingCallActivity";

    @BindView(R.id.civ_coming_call_user)
    CircleImageView mIvComingCall;
    @BindView(R.id.ll_switch_call_answer)
    LinearLayout llAnswer;
    @BindView(R.id.ll_switch_hang_up)
    LinearLayout llHangUp;

    private JPushMessageBean jPushMessage;
    private String mDeviceSerial;

    /**
     * 标识响铃状态
     * true表示正在响铃
     */
    private boolean isRinging = true;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_coming_call;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        ImageLoader.loadCircleImage(mIvComingCall, R.drawable.bg_blue_button);
    }

    @Override
    protected void initData() {
        // 门口机响铃
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("OPEN_CMD_DATA")) {
            jPushMessage = (JPushMessageBean) intent.getSerializableExtra("OPEN_CMD_DATA");
            mDeviceSerial = jPushMessage.getResult().getDeviceSerial();
            // The SDK is initialized with the message's token before the status query below uses
            // it.
            LoginModel.initEzOpenSdk(jPushMessage.getResult().getToken());
        } else {
            // 测试用的固定设备
            LoginModel.initEzOpenSdk("YOUR_EZOPEN_ACCESS_TOKEN");
            mDeviceSerial = "E59665426";
        }

        // 查询通话状态
        getVideoIntercomCallStatus();
        // 50秒后自动关闭
        checkOutOfTime();
    }

    private void checkOutOfTime() {
        // Closes the call screen after 50 seconds even if no button was pressed, stopping
        // vibration and sound first.
        mDisposable.add(Single.timer(50L, TimeUnit.SECONDS).subscribe(aLong -> {
            closeVibrateAndSound();
            finish();
        }));
    }

    @OnClick({R.id.ll_switch_call_answer,R.id.ll_switch_hang_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_switch_call_answer:
                // Taps are ignored once the status reply was anything other than "ring".
                if(!isRinging){
                    return;
                }
                // 调用sendVideoIntercomCallSignal信令接听
                sendVideoIntercomCallSignal("answer");
                closeVibrateAndSound();
                // 跳转到实时预览界面
                startPlayActivity(jPushMessage);
                finish();
                break;
            case R.id.ll_switch_hang_up:
                if(!isRinging){
                    return;
                }
                // 调用sendVideoIntercomCallSignal信令挂断
                sendVideoIntercomCallSignal("reject");
                closeVibrateAndSound();
                finish();
                break;
        }
    }

    private void startPlayActivity(JPushMessageBean jPushMessage) {
        // 跳转到直播界面
        Intent intent = new Intent(this, RealPlayerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added before the start, and overridePendingTransition(0, 0)
        // turns off the switch animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("OPEN_CMD_DATA", jPushMessage);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void closeVibrateAndSound() {
        // 停止震动
        SystemUtils.systemCancelVibrate(this);
        // Vibration is always cancelled, but sound is stopped only when the CALL_SOUND preference
        // is true; it defaults to false.
        boolean callSwitchStatus = SPUtils.getBoolean(this, "CALL_SOUND", false);
        if(callSwitchStatus){
            // 停止响铃
            MediaSoundUtil.getInstance(this).stopPlaySound();
        }
    }

    /**
     * 获取硬件的通话状态
     */
    private void getVideoIntercomCallStatus(){

        CloudOpenSDK.getInstance().getVideoIntercomCallStatus(mDeviceSerial, new
                OnCommonCallBackV2<String>(){
                    @Override
                    public void onSuccess(String data) {

                        // 返回ring表示门口机正在响铃
                        LogUtils.d(TAG, "通话状态：" + data);
                        // A failed query, handled below, leaves isRinging at its current value,
                        // which is true unless an earlier reply changed it.
                        isRinging = "ring".equals(data);

                    }

                    @Override
                    public void onFailed(Exception e) {
                        LogUtils.d(TAG, "通话状态异常：" + e.getMessage());

                        // 获取状态异常的时候不关闭界面

                    }
                });

    }

    /**
     * 发送信令信息
     * 接听：answer
     * 挂断：reject
     * @param cmdType 信令类型
     */
    private void sendVideoIntercomCallSignal(String cmdType){
        TalkCallInfo talkCallInfo = new TalkCallInfo();
        talkCallInfo.setDeviceSerial(mDeviceSerial);
        // 没有推送消息（测试用的固定设备）时不带房间号和楼号
        if (jPushMessage != null) {
            // The room number comes from the message's house number, and its communityId is sent
            // as the building number.
            talkCallInfo.setRoomNum(jPushMessage.getResult().getHouseNum());
            // 楼号
            talkCallInfo.setBuildingNumber(jPushMessage.getResult().getCommunityId());
        }
        // 期号
        talkCallInfo.setPeriodNumber("1");
        // 单元号
        talkCallInfo.setUnitNumber("1");
        // 层号
        talkCallInfo.setFloorNumber("1");
        // 终端编号
        talkCallInfo.setDevIndex("1");
        // 终端类型
        talkCallInfo.setUnitType("wall");
        // Both callbacks are empty, so the caller closes the screen without knowing whether the
        // signal was delivered.
        CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(talkCallInfo, cmdType,
                new OnCommonCallBack() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed(Exception e) {

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops vibration and sound whenever the screen leaves the foreground, not only when a
        // button or the timer closes it.
        closeVibrateAndSound();
    }
}
