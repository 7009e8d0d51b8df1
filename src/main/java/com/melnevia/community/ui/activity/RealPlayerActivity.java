/*
 * Plays a live video stream from the device named in a push message passed by intent, with two-way
 * voice talk, stop and sound toggles, fullscreen on rotation, hang-up and open-door requests.
 * initData reads the intent extra, asks for permissions and only registers a SurfaceHolder
 * callback; the stream starts from surfaceCreated. Play and sound state live in isPlayOpenStatus
 * and isSoundOpenStatus, which the player listener and the click handlers both set. Hang-up and
 * onDestroy send a "hangUp" signal. The call log upload and the open-door request are added to
 * mDisposable.
 */
package com.melnevia.community.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.Response;
import com.example.network.response.ResponseTransformer;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.core.TalkCallInfo;
import com.hjq.toast.ToastUtils;
import com.videogo.widget.CheckTextButton;
import com.melnevia.base.utils.DisplayUtil;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.JPushMessageBean;
import com.melnevia.community.R;
import com.melnevia.community.common.MyActivity;
import com.melnevia.community.helper.ScreenOrientationHelper;
import com.melnevia.community.other.EventType;
import com.melnevia.community.other.PostEvent;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public final class RealPlayerActivity extends MyActivity {
  private static final String TAG = "RealPlayerActivity";
  private static final int REQUEST_CODE_PERMISSIONS = 101;
  private String mDeviceSerial;
  private String mValidateCode;
  private int mChannelNo;
  /**
   * Replaced by a new player on each startPlay and null until the first one, so stop, sound and
   * talk calls act on the most recent player.
   */
  private CloudVideoPlayer mRealPlayer;
  /**
   * True until the first surfaceCreated, and only that first creation also starts voice talk.
   */
  private boolean isHolderFirstCreated = true;
  private ScreenOrientationHelper mScreenOrientationHelper = null;
  /**
   * Set true by onRealPlaySuccess and by the stop button, and set false on stop or failure. It
   * gates surface taps, the sound button and the start/stop toggles.
   */
  private boolean isPlayOpenStatus;
  private boolean isSoundOpenStatus;
  /**
   * Copy of isPlayOpenStatus taken when the surface is destroyed, so a recreated surface resumes
   * only a stream that was playing.
   */
  private boolean isOldPlaying;
  private String mDeviceToken;
  @BindView(R.id.realplay_player_area)
  RelativeLayout mPlayerAreaRl;
  @BindView(R.id.realplay_player_control_area)
  ConstraintLayout mPlayerControlArea;
  @BindView(R.id.play_control_bar)
  LinearLayout mPlayerControlLl;
  @BindView(R.id.realplay_id_surface_v)
  SurfaceView mSurfaceView;
  @BindView(R.id.play_stop_btn)
  ImageView mPlayerStopBtn;
  @BindView(R.id.play_sound_btn)
  ImageView mPlayerSoundBtn;
  @BindView(R.id.realplay_id_pb)
  ProgressBar mProgressBar;
  @BindView(R.id.player_play_btn)
  RelativeLayout mPlayerPlayLargeBtn;
  @BindView(R.id.fullscreen_button)
  CheckTextButton mPlayerFullScreenBtn;
  /**
   * Null when no push data came with the intent; the signal, the call log and open door all depend
   * on it.
   */
  private JPushMessageBean.ResultBean mMessageBean;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_real_play;
  }

  @Override
  protected int getTitleId() {
    return 0;
  }

  @Override
  protected void initView() {
    // Created here because onStart and onStop call the helper without a null check; it drives the
    // fullscreen button.
    mScreenOrientationHelper = new ScreenOrientationHelper(this, mPlayerFullScreenBtn);
  }

  @Override
  protected void initData() {
    Intent intent = getIntent();
    // Without this extra, every field keeps its default: mMessageBean and the codes stay null and
    // the channel stays 0. With no mMessageBean, no signal or call log is sent and open door does nothing.
    if (intent != null && intent.hasExtra("OPEN_CMD_DATA")) {
      JPushMessageBean jPushMessage = (JPushMessageBean) intent.getSerializableExtra("OPEN_CMD_DATA");
      if (jPushMessage != null) {
        mMessageBean = jPushMessage.getResult();
        mDeviceSerial = mMessageBean.getDeviceSerial();
        // The channel arrives as a string, so "1" gives channel 1; parseInt throws
        // NumberFormatException unless the value is a decimal integer.
        mChannelNo = Integer.parseInt(mMessageBean.getChanelNum());
        mValidateCode = mMessageBean.getValidateCode();
        mDeviceToken = mMessageBean.getToken();
      } else {
        mDeviceSerial = "YOUR_DEVICE_SERIAL";
        mChannelNo = 1;
        mValidateCode = "YOUR_VALIDATE_CODE";
        mDeviceToken = "YOUR_DEVICE_TOKEN";
      }
    }
    // The request returns at once without waiting for the user's answer, so startTalk checks
    // RECORD_AUDIO again for itself.
    requestAppPermission();
    // Only registers the surface callback; playback begins when the surface exists.
    initPlayer();
  }

  private void requestAppPermission() {
    String[] permissions = new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS);
  }

  @Override
  protected void onStart() {
    super.onStart();
    mScreenOrientationHelper.postOnStart();
    // Sensor rotation stays off until onRealPlaySuccess turns it on, so the screen cannot rotate
    // into fullscreen before video shows.
    mScreenOrientationHelper.disableSensorOrientation();
  }

  @Override
  protected void onStop() {
    super.onStop();
    mScreenOrientationHelper.postOnStop();
  }

  private void initPlayer() {
    mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
      @Override
      public void surfaceCreated(SurfaceHolder holder) {
        if (isHolderFirstCreated) {
          isHolderFirstCreated = false;
          startPlay();
          startTalk();
        } else {
          // On later creations only the stream is restarted, and only if it was playing when the
          // surface went away; talk is not restarted.
          if (isOldPlaying) {
            startPlay();
          }
        }
      }

      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder) {
        // Must be saved before stopPlay, because its onStopRealPlaySuccess callback clears
        // isPlayOpenStatus.
        isOldPlaying = isPlayOpenStatus;
        stopPlay();
      }
    });
  }

  /*
   * @desc : 开始直播
   * */
  private void startPlay() {
    // A new player is built from the serial and channel read in initData, then given the surface
    // and the verify code before the stream starts.
    mRealPlayer = CloudOpenSDK.getInstance().createPlayer(mDeviceSerial, mChannelNo);
    mRealPlayer.setSurfaceHolder(mSurfaceView.getHolder());
    mRealPlayer.setPlayVerifyCode(mValidateCode);
    mRealPlayer.startRealPlay();
    // The large play button hides and the progress bar shows until the listener reports success or
    // failure.
    mPlayerPlayLargeBtn.setVisibility(View.GONE);
    mProgressBar.setVisibility(View.VISIBLE);
    mRealPlayer.setOnRealPlayListener(new CloudVideoPlayer.OnRealPlayListener() {
      @Override
      public void onVideoSizeChanged(int w, int h) {
      }

      @Override
      public void onRealPlaySuccess() {
        mScreenOrientationHelper.enableSensorOrientation();
        isPlayOpenStatus = true;
        mProgressBar.setVisibility(View.GONE);
        // Sound opens automatically once video plays, and isSoundOpenStatus becomes true only if
        // openSound returns true.
        boolean isSuccess = mRealPlayer.openSound();
        if (isSuccess) {
          isSoundOpenStatus = true;
        }
        mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_selector);
        mPlayerStopBtn.setBackgroundResource(R.drawable.player_stop_selector);
      }

      @Override
      public void onStopRealPlaySuccess() {
        // Both flags reset, and the view falls back to the large play button with the control bar
        // hidden.
        isPlayOpenStatus = false;
        isSoundOpenStatus = false;
        mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_off_selector);
        mPlayerStopBtn.setBackgroundResource(R.drawable.player_play_selector);
        mPlayerControlLl.setVisibility(View.GONE);
        mPlayerPlayLargeBtn.setVisibility(View.VISIBLE);
      }

      @Override
      public void onRealPlayFailed(int errorCode, String moduleCode, String description, String sulution) {
       ToastUtils.show(String.format(Locale.CHINA, "errorCode：%d, %s", errorCode, description));
        // Both flags are cleared for every error code, including the two codes that keep the
        // stream running.
        isPlayOpenStatus = false;
        isSoundOpenStatus = false;
        mProgressBar.setVisibility(View.GONE);
        // 错误码 400035、400036 时不停止播放
        if (errorCode == 400035 || errorCode == 400036) {

        } else {
          stopPlay();
        }
      }
    });
  }

  /*
   * @desc : 停止直播
   * */
  private void stopPlay() {
    // The check covers the case where stopPlay runs before any player was created. Sound is closed
    // before the stream is stopped.
    if (mRealPlayer != null) {
      mRealPlayer.closeSound();
      mRealPlayer.stopRealPlay();
    }
  }

  /*
   * @desc : 开启通话
   * */
  private void startPlayVideoMonitor() {
    // A second start while playing only shows a toast and does not create another player.
    if (!isPlayOpenStatus) {
      startPlay();
      ToastUtils.show("开始通话");
    } else {
      ToastUtils.show("通话已开启，请勿重复操作");
    }
  }

  /*
   * @desc : 停止通话
   * */
  private void stopPlayVideoMonitor() {
    if (isPlayOpenStatus) {
      stopPlay();
      ToastUtils.show("结束通话");
    } else {
      ToastUtils.show("通话已关闭，请勿重复操作");
    }
  }

  /*
   * @desc : 开启声音
   * */
  private void openPlayVideoVoice() {
    if (!isSoundOpenStatus) {
      boolean isSuccess = mRealPlayer.openSound();
      if (isSuccess) {
        isSoundOpenStatus = true;
        ToastUtils.show("声音开启成功");
        mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_selector);
      } else {
        ToastUtils.show("声音开启失败");
      }
    } else {
      ToastUtils.show("声音已开启，请勿重复操作");
    }
  }

  /*
   * @desc : 关闭声音
   * */
  private void closePlayVideoVoice() {
    if (isSoundOpenStatus) {
      boolean isSuccess = mRealPlayer.closeSound();
      if (isSuccess) {
        isSoundOpenStatus = false;
        toast("声音关闭成功");
        mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_off_selector);
      } else {
        ToastUtils.show("声音关闭失败");
      }
    } else {
      ToastUtils.show("声音已关闭，请勿重复操作");
    }
  }

  /*
   * @desc : 开启对讲
   * */
  private void startTalk() {
    // startTalk runs only from the first surfaceCreated. If permission is granted later, talk does
    // not start on this screen.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
      // The listener is attached before the talk starts, so a start failure reaches the toast.
      mRealPlayer.setOnVoicTalkListener(onVoiceTalkListener);
      mRealPlayer.startVoiceTalk();
      toast("全双工对讲开启");
    } else {
      if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
        toast("对讲开启失败，拒绝权限，等待下次询问哦");
      } else {
        toast("对讲开启失败，不再弹出询问框，请前往APP应用设置中打开此权限");
      }
    }
  }

  /*
   * @desc : 结束对讲
   * */
  private void stopTalk() {
    mRealPlayer.stopVoiceTalk();
  }

  /*
   * @desc : 实时视频播放对讲录音监听
   * */
  private CloudVideoPlayer.OnVoiceTalkListener onVoiceTalkListener = new CloudVideoPlayer.OnVoiceTalkListener() {
    @Override
    public void onStartVoiceTalkSuccess() {
    }

    @Override
    public void onStopVoiceTalkSuccess() {
    }

    @Override
    public void onVoiceTalkFail(int errorCode, String moduleCode, String description, String sulution) {
      ToastUtils.show( description);
    }
  };

  @OnClick({R.id.ll_switch_door, R.id.ll_switch_hang_up, R.id.player_play_btn, R.id.realplay_id_surface_v, R.id.play_stop_btn, R.id.play_sound_btn})
  public void onViewClicked(View view) {
    // Only the sound button branch fills this, and it shows the result of the toggle.
    String toastMsg = "";
    boolean isSuccess;
    switch (view.getId()) {
      // 开始通话
      case R.id.player_play_btn:
        startPlayVideoMonitor();
        break;
      // 挂断
      case R.id.ll_switch_hang_up:
        LogUtils.d(TAG, "onViewClicked: 挂断点击 ");
        // The signal and the call log both need mMessageBean. After them the stream and the talk
        // stop and the screen finishes, and onDestroy then sends "hangUp" a second time.
        sendVideoIntercomCallSignal("hangUp");
        uploadHangUpCallLog();
        stopPlayVideoMonitor();
        stopTalk();
        finish();
        break;
      // 开门
      case R.id.ll_switch_door:
        // With no message bean a null id is passed, and openDoor treats it as empty and returns.
        openDoor(mMessageBean == null ? null : mMessageBean.getDeviceId());
        break;
      case R.id.realplay_id_surface_v:
        // Taps on the video toggle the control bar only while a stream is playing.
        if (!isPlayOpenStatus) {
          return;
        }

        if (mPlayerControlLl.getVisibility() == View.VISIBLE) {
          mPlayerControlLl.setVisibility(View.GONE);
        } else {
          mPlayerControlLl.setVisibility(View.VISIBLE);
        }
        break;
      /**
       * 开始 /暂停直播
       */
      case R.id.play_stop_btn:
        // The flag flips at once here rather than waiting for the listener. The listener later
        // sets it again on success, stop or failure.
        if (isPlayOpenStatus) {
          stopPlay();
          isPlayOpenStatus = false;
        } else {
          startPlay();
          isPlayOpenStatus = true;
        }
        break;

      case R.id.play_sound_btn:
        // The sound toggle does nothing without a playing stream. Its toast text depends on which
        // branch ran and whether the player call returned true.
        if (!isPlayOpenStatus) {
          return;
        }
        if (isSoundOpenStatus) {
          isSuccess = mRealPlayer.closeSound();
          if (isSuccess) {
            isSoundOpenStatus = false;
            toastMsg = "声音关闭成功";
            mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_off_selector);
          } else {
            toastMsg = "声音关闭失败";
          }
        } else {
          isSuccess = mRealPlayer.openSound();
          if (isSuccess) {
            isSoundOpenStatus = true;
            toastMsg = "声音开启成功";
            mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_selector);
          } else {
            toastMsg = "声音开启失败";
          }
        }
        ToastUtils.show(toastMsg);
        break;
      default:
        break;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // In landscape the window goes fullscreen and the player area fills the screen, with the
    // controls and navigation keys hidden.
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      ViewGroup.LayoutParams ps = mPlayerAreaRl.getLayoutParams();
      ps.height = RelativeLayout.LayoutParams.MATCH_PARENT;
      ps.width = RelativeLayout.LayoutParams.MATCH_PARENT;
      mPlayerControlArea.setVisibility(View.GONE);
      DisplayUtil.hideNavKey(this);

    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

      // Portrait restores the window flags, a player area 200 dp high converted to pixels, the
      // control area and the navigation keys.
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      ViewGroup.LayoutParams ps = mPlayerAreaRl.getLayoutParams();
      ps.height = DisplayUtil.dip2px(this, 200);
      ps.width = RelativeLayout.LayoutParams.MATCH_PARENT;
      mPlayerControlArea.setVisibility(View.VISIBLE);
      DisplayUtil.showNavKey(this, 0);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int menuId = item.getItemId();
    if (menuId == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBus(PostEvent event) {
    // A cancel event closes the screen, and onDestroy still sends the hangUp signal.
    if (event.what == EventType.EVENT_RESULT_OPEN_DOOR_CANCEL) {
      toast("对方已取消");
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onDestroy() {
    // onDestroy runs on every way out of the screen, so the hangUp signal goes out even without
    // the hang-up button. If a player exists, the stream and the talk are then stopped and the
    // player is released.
    super.onDestroy();
    LogUtils.e(TAG, "视频页面 onDestroy（）");
    sendVideoIntercomCallSignal("hangUp");
    if (mRealPlayer != null) {
      mRealPlayer.stopRealPlay();
      mRealPlayer.stopVoiceTalk();
      mRealPlayer.release();
      LogUtils.e(TAG, "视频页面 资源释放");
    }
  }

  /*
   * @desc : 发送视频对讲信令
   * */
  private void sendVideoIntercomCallSignal(String cmdType) {
    // Without the message data there is no call to signal.
    if (mMessageBean == null) {
      return;
    }
    // Only the serial, the room and the building come from the message data, and the building is
    // set from the community id. The other address parts are fixed at "1", with unit type "wall".
    TalkCallInfo talkCallInfo = new TalkCallInfo();
    talkCallInfo.setDeviceSerial(mDeviceSerial);
    talkCallInfo.setRoomNum(mMessageBean.getHouseNum());
    talkCallInfo.setPeriodNumber("1");
    talkCallInfo.setBuildingNumber(mMessageBean.getCommunityId());
    talkCallInfo.setUnitNumber("1");
    talkCallInfo.setFloorNumber("1");
    talkCallInfo.setDevIndex("1");
    talkCallInfo.setUnitType("wall");
    CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(talkCallInfo, cmdType, new OnCommonCallBack() {

      @Override
      public void onSuccess() {
        LogUtils.d(TAG, "挂断信号发送成功");
      }

      @Override
      public void onFailed(Exception e) {
        LogUtils.d(TAG, "挂断信号发送error " + e.getMessage());
      }
    });
  }

  /*
   * @desc : 上传挂断通话记录
   * */
  private void uploadHangUpCallLog() {
    // Without the message data there is no call to log.
    if (mMessageBean == null) {
      return;
    }
    JSONObject jsonObject = new JSONObject();
    // If put throws, the body is sent with whatever was added before the failure, which can be an
    // empty object.
    try {
      JSONObject jsonCall = new JSONObject();
      jsonCall.put("calledUserId", UserCaches.getInstance().getUserInfo(this).getUserId());
      jsonCall.put("houseNum", mMessageBean.getHouseNum());
      jsonCall.put("communityId", mMessageBean.getCommunityId());
      jsonObject.put("callhistory", jsonCall);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // The body has the shape {"callhistory": {calledUserId, houseNum, communityId}}.
    MediaType contentType = MediaType.parse("application/json");
    RequestBody requestBody = RequestBody.create(contentType, jsonObject.toString());
    Disposable disposable =
      NetWorkManager.getRequestCommunity().finishCallHistory(requestBody)
      .compose(ResponseTransformer.handleIncludeNullResult())
      .compose(SchedulerProvider.getInstance().applySchedulers())
      .subscribe(
        r -> {
          // Success is only logged; errors are shown as a toast with the throwable's message.
          LogUtils.d(TAG, "结束通话上传！");
        },
        throwable -> {
          toast(throwable.getMessage());
        });
    mDisposable.add(disposable);
  }

  private void openDoor(String deviceId) {
    LogUtils.d(TAG, "deviceId = " + deviceId);
    // A null or empty id stops here. This also covers a missing mMessageBean, because
    // onViewClicked passes null in that case.
    if (TextUtils.isEmpty(deviceId)) {
      return;
    }
    // The map is turned into a JSON body by RequestTransformer.createMapToJsonBody.
    Map<String, Object> params = new HashMap<>();
    params.put("deviceId", deviceId);
    params.put("houseNum", mMessageBean.getHouseNum());
    params.put("communityId", mMessageBean.getCommunityId());
    Disposable disposable =
      NetWorkManager.getRequestCommunity().openDoor(RequestTransformer.createMapToJsonBody(params))
      .compose(SchedulerProvider.getInstance().applySchedulers())
      .subscribe(
        r -> {
          // Code 200 means the door opened. Any other code shows the server message, and network
          // errors are logged and shown.
          if (r.getCode() == Response.SUCCESS) {
            toast(getString(R.string.open_door_success_tip));
          } else {
            toast(r.getMessage());
          }
        },
        throwable -> {
          LogUtils.e(TAG, "开门接口异常：error =" + throwable.getMessage());
          toast(throwable.getMessage());
        });
    mDisposable.add(disposable);
  }
}
