/*
 * Drives the app's video-intercom flow end to end under Robolectric: a backend is asked to
 * simulate a door-station call, the result is delivered as a push message, and the call screen and
 * video screen it starts are clicked through. ring logs in, simulates the call, keeps the device
 * serial in mSerial and opens the started call screen. answer builds on ring: it answers, grants
 * audio permission, fires the surface callbacks and waits for the call status. Tests then check
 * toasts, vibration, finishing activities, server records and cloud SDK callback strings collected
 * into lists.
 */
package com.melnevia.community;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.ezviz.stream.MD5Util;
import com.google.gson.JsonObject;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.core.TalkCallInfo;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.CallRecordResult;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.common.MyApplication;
import com.melnevia.community.mvp.copy.CopyMvpActivity;
import com.melnevia.community.ui.activity.ComingCallActivity;
import com.melnevia.community.ui.activity.RealPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push and video intercom: a door-station call, answer with video and talk, opening the door, hanging up; the MVP template. */
public class IntercomTest extends AppTest {

    /**
     * House number sent with every simulated call and used again to query call and open-door
     * records, so both sides of a test see the same house.
     */
    private static final String HOUSE = "5eed0000000000000000000000000101";
    private static final String UNIT_DOOR = "30b8ef4b501340869d1d5817862df3d7";
    private static final String EAST_GATE = "5c0e7a9b3d2f4e6a8b1c0d9e8f7a6b5c";
    /**
     * Serial used directly to create players and send signals without any simulated call.
     */
    private static final String LAKE_SERIAL = "D71234569";

    /**
     * Serial of the device from the last simulated call. Only ring sets it, so any
     * callStatus(mSerial) check must come after a ring in the same test.
     */
    private String mSerial;

    @After
    public void resetScheduler() {
        // Restores the default computation scheduler so the virtual clock of the timeout test
        // cannot leak into later tests, where its timers would never fire.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void callMessageOpensComingCallWhichRejectsOnHangUp() throws Exception {
        // Vibration is checked right after ring returns, then the test waits for the call screen
        // to log its ring status.
        ComingCallActivity coming = ring(UNIT_DOOR);
        assertTrue(vibrating());
        waitFor(() -> ShadowLog.getLogsForTag("ComingCallActivity").stream().anyMatch(l -> l.msg.equals("通话状态：ring")));

        // Hanging up on the call screen rejects the call: the screen finishes, vibration stops and
        // the device status eventually returns to idle.
        click(coming, R.id.ll_switch_hang_up);
        assertTrue(coming.isFinishing());
        assertFalse(vibrating());
        waitFor(() -> callStatus(mSerial).equals("idle"));
    }

    @Test
    public void unansweredCallClosesAfter50Seconds() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler becomes the virtual clock, so the call screen's timeout only
        // moves with advanceTimeBy. It must be installed before ring so the timer is created on
        // it. At 49 s the screen is still open; one more second reaches 50 s and closes it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        ComingCallActivity coming = ring(UNIT_DOOR);
        clock.advanceTimeBy(49, TimeUnit.SECONDS);
        assertFalse(coming.isFinishing());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(coming.isFinishing());
        assertFalse(vibrating());
    }

    @Test
    public void answerPlaysVideoWithTalkUntilTheCallerCancels() throws Exception {
        RealPlayerActivity player = answer(EAST_GATE);
        View progress = player.findViewById(R.id.realplay_id_pb);
        // The progress bar going away marks playback as started; the latest toast then reports
        // that talk is on.
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals("全双工对讲开启", ShadowToast.getTextOfLatestToast());

        click(player, R.id.play_sound_btn);
        assertEquals("声音关闭成功", ShadowToast.getTextOfLatestToast());
        // Stopping shows the play button; pressing it again must bring back the talk toast without
        // showing the progress bar.
        click(player, R.id.play_stop_btn);
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_play_btn).getVisibility());
        click(player, R.id.player_play_btn);
        assertEquals("开始通话", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, progress.getVisibility());

        // A cancel push with empty JSON bodies is enough to end the video screen.
        JPushInterface.deliverMessage(app(), "cancel", "{}", "{}");
        waitFor(player::isFinishing);
        assertEquals("对方已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openDoorDuringTheCallIsRecorded() throws Exception {
        RealPlayerActivity player = answer(UNIT_DOOR);
        // The count is taken before the click; the door record must add exactly one entry, and the
        // first entry's way must be "1".
        int before = records("getOpenDoorRecords").size();
        click(player, R.id.ll_switch_door);
        waitFor(() -> player.getString(R.string.open_door_success_tip).equals(ShadowToast.getTextOfLatestToast()));
        List<CallRecordResult> after = records("getOpenDoorRecords");
        assertEquals(before + 1, after.size());
        assertEquals("1", after.get(0).getWay());
    }

    @Test
    public void hangUpEndsTheCallAndStoresItInTheLog() throws Exception {
        RealPlayerActivity player = answer(EAST_GATE);
        // Hanging up must leave this count unchanged, so it changes the status of an existing
        // history entry instead of adding one.
        int before = records("getCallHistorys").size();
        click(player, R.id.ll_switch_hang_up);
        assertTrue(player.isFinishing());
        waitFor(() -> "1".equals(records("getCallHistorys").get(0).getStatus()));
        CallRecordResult call = records("getCallHistorys").get(0);
        assertEquals(before, records("getCallHistorys").size());
        // The called user is the one cached by login inside ring.
        assertEquals(UserCaches.getInstance().getUserInfo(app()).getUserId(), call.getCalledUserId());
        assertEquals("idle", callStatus(mSerial));
    }

    @Test
    public void copyTemplateLoadsItsList() throws Exception {
        // Opens the MVP template screen directly and waits for its commit button to produce the
        // expected toast.
        CopyMvpActivity copy = open(new Intent(app(), CopyMvpActivity.class));
        click(copy, R.id.btn_login_commit);
        waitFor(() -> "登录成功了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cloudSdkInitAndSignalBranches() throws Exception {
        List<String> results = new ArrayList<>();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, init fails before any request: the first result is read without
        // waiting. The saved network is put back at once so later calls can reach the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        CloudOpenSDK.getInstance().init(MyApplication.getApplication(), cloudToken(), record(results));
        shadowOf(cm).setActiveNetworkInfo(network);
        assertEquals("网络不可得", results.get(0));

        // A bad token fails asynchronously with the error code in the message, and the SDK stays
        // uninitialised.
        CloudOpenSDK.getInstance().init(MyApplication.getApplication(), "wrong", record(results));
        waitFor(() -> results.size() == 2);
        assertEquals("SDK初始化失败(10001)", results.get(1));
        assertFalse(CloudOpenSDK.getInstance().isInitSuccess());

        initCloud();
        TalkCallInfo info = new TalkCallInfo();
        info.setDeviceSerial(LAKE_SERIAL);
        // After a valid init, an answer signal for a device with no call fails with code 400 in
        // the message.
        CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(info, "answer", record(results));
        waitFor(() -> results.size() == 3);
        assertEquals("设备当前没有呼叫(400)", results.get(2));
    }

    @Test
    public void playerTurnsSdkMessagesIntoCallbacks() throws Exception {
        initCloud();
        List<String> events = new ArrayList<>();
        CloudVideoPlayer player = CloudOpenSDK.getInstance().createPlayer(LAKE_SERIAL, 1);
        listen(player, events);
        // Each start and stop reports through the listeners; idle lets the posted callbacks run
        // before sound and talk are changed.
        player.startRealPlay();
        player.startVoiceTalk();
        idle();
        assertTrue(player.openSound());
        player.stopVoiceTalk();
        idle();
        player.startVoiceTalk(); // a new talk soon after the stop: the stop's ten-second check must not fail it
        player.stopRealPlay();
        // Eleven seconds of looper time let any delayed check posted by the stop run. The expected
        // list shows the second talk still on and a single stopped event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(List.of("play", "talk on", "talk off", "talk on", "stopped"), events);
        assertFalse(player.closeSound());

        // After release, startRealPlay returns false and adds no event: the expected list goes
        // straight from stopped to the empty-serial failures.
        player.release();
        assertFalse(player.startRealPlay());
        // An empty serial makes both play and talk fail through the listeners, play with code
        // 400001.
        CloudVideoPlayer noSerial = CloudOpenSDK.getInstance().createPlayer("", 1);
        listen(noSerial, events);
        noSerial.startRealPlay();
        noSerial.startVoiceTalk();
        idle();
        assertEquals(List.of("play", "talk on", "talk off", "talk on", "stopped", "play failed 400001 设备序列号为空",
                "talk failed 设备序列号为空"), events);
    }

    @Test
    public void callScreenWithoutPushDataAnswersAndItsVideoScreenOpensTheDoorAndClosesWithoutIt() throws Exception {
        // The call screen opened without push extras must still start the video screen when
        // answered. The door click and the full pause, stop and destroy sequence run without a
        // surface.
        ComingCallActivity coming = open(new Intent(app(), ComingCallActivity.class));
        click(coming, R.id.ll_switch_call_answer);
        Intent next = started(coming);
        assertEquals(RealPlayerActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<RealPlayerActivity> player = Robolectric.buildActivity(RealPlayerActivity.class, next).setup();
        click(player.get(), R.id.ll_switch_door);
        player.pause().stop().destroy();
    }

    /** A door station rings the house: the push reaches the app's receiver, which opens the call screen. */
    private ComingCallActivity ring(String deviceId) throws Exception {
        // Login comes first so the simulated call is accepted and the user cache is filled for
        // later checks.
        login();
        JsonObject call = post("admin/simulateCall", null, "{\"deviceId\":\"" + deviceId + "\",\"houseNum\":\"" + HOUSE + "\"}").getAsJsonObject("data");
        // The serial is kept for status checks; the four device fields are then copied unchanged
        // into the push payload.
        mSerial = call.get("deviceSerial").getAsString();
        JsonObject result = new JsonObject();
        for (String key : new String[]{"deviceSerial", "houseNum", "communityId", "deviceId"}) {
            result.add(key, call.get(key));
        }
        // Channel, validate code and a fresh cloud token are added. cloudToken logs in again
        // before requesting the token.
        result.addProperty("chanelNum", "1");
        result.addProperty("validateCode", "ABCDEF");
        result.addProperty("token", cloudToken());
        // The payload is wrapped under a result key and delivered as a call message to the app's
        // receiver.
        JPushInterface.deliverMessage(app(), "call", "{\"result\":" + result + "}", "{}");
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(ComingCallActivity.class.getName(), intent.getComponent().getClassName());
        // The receiver starts the screen from a non-activity context, which Android only allows
        // with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ComingCallActivity coming = open(intent);
        // The call screen starts cloud SDK init; waiting here lets later status queries and
        // signals succeed.
        waitFor(() -> CloudOpenSDK.getInstance().isInitSuccess());
        return coming;
    }

    /** Rings, answers on the call screen and opens the video screen it starts, whose surface then appears. */
    private RealPlayerActivity answer(String deviceId) throws Exception {
        ComingCallActivity coming = ring(deviceId);
        click(coming, R.id.ll_switch_call_answer);
        Intent next = started(coming);
        assertEquals(RealPlayerActivity.class.getName(), next.getComponent().getClassName());
        // Audio permission is granted before the video screen opens so its talk can start.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RealPlayerActivity player = open(next);
        // Robolectric never creates real surfaces, so surfaceCreated is fired by hand to let
        // playback begin. The callbacks are copied first so callbacks that register or remove
        // others cannot break the loop.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) player.findViewById(R.id.realplay_id_surface_v))
                .getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The call counts as answered only once the SDK reports onCall for the serial.
        waitFor(() -> "onCall".equals(callStatus(mSerial)));
        return player;
    }

    private static void click(Activity activity, int id) {
        // Runs the main-looper tasks posted by the click handler, so assertions see their results.
        activity.findViewById(id).performClick();
        idle();
    }

    private boolean vibrating() {
        return shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating();
    }

    private static void idle() {
        // Runs only tasks that are due now; delayed ones need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs 张三 in through the network layer and caches him as the app does after login. */
    private void login() {
        Map<String, Object> map = new HashMap<>();
        map.put("loginname", "13800000000");
        // The password is sent as an MD5 hash; blockingFirst waits for the response, and the
        // transformer unwraps the result.
        map.put("password", MD5Util.getMD5String("123456"));
        map.put("userOstype", "0");
        UserInfoResult user = api().loginUser(RequestTransformer.createMapToJsonBody(map))
                .compose(ResponseTransformer.handleExcludeNullResult()).blockingFirst();
        // Token and user are cached so later requests are authorised and the called-user check has
        // a user id.
        UserCaches.getInstance().setUserToken(app(), user.getToken());
        UserCaches.getInstance().setUserInfo(app(), user);
    }

    private String cloudToken() {
        login();
        // The device token request needs the user token that login has just cached.
        return api().getDeviceTokenInfo()
                .compose(ResponseTransformer.handleExcludeNullResult()).blockingFirst().getAccess_token();
    }

    private void initCloud() {
        // No callback is passed; success is polled instead.
        CloudOpenSDK.getInstance().init(MyApplication.getApplication(), cloudToken(), null);
        waitFor(() -> CloudOpenSDK.getInstance().isInitSuccess());
    }

    /**
     * The checked exception becomes an AssertionError so the call fits inside waitFor lambdas.
     */
    private static String callStatus(String serial) {
        try {
            return CloudOpenSDK.getInstance().getVideoIntercomCallStatus(serial);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private List<CallRecordResult> records(String method) {
        Map<String, Object> map = new HashMap<>();
        map.put("houseNum", HOUSE);
        RequestBody body = RequestTransformer.createMapToJsonBody(map);
        // Any name other than getCallHistorys queries open-door records for the house.
        return ("getCallHistorys".equals(method) ? api().getCallHistorys(body)
                : api().getOpenDoorRecords(body))
                .compose(ResponseTransformer.handleExcludeNullResult()).blockingFirst();
    }

    /**
     * Success adds "ok" and failure adds the exception message, so tests compare results in order
     * of arrival.
     */
    private static OnCommonCallBack record(List<String> results) {
        return new OnCommonCallBack() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onFailed(Exception e) {
                results.add(e.getMessage());
            }
        };
    }

    /**
     * Each callback becomes a short string in events; a video size change would appear as
     * width:height, and none is expected.
     */
    private static void listen(CloudVideoPlayer player, List<String> events) {
        player.setOnRealPlayListener(new CloudVideoPlayer.OnRealPlayListener() {
            @Override
            public void onStopRealPlaySuccess() {
                events.add("stopped");
            }

            @Override
            public void onRealPlayFailed(int errorCode, String moduleCode, String description, String solution) {
                events.add("play failed " + errorCode + " " + description);
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                events.add(width + ":" + height);
            }

            @Override
            public void onRealPlaySuccess() {
                events.add("play");
            }
        });
        // Talk failures record only the description, without the error code.
        player.setOnVoicTalkListener(new CloudVideoPlayer.OnVoiceTalkListener() {
            @Override
            public void onStartVoiceTalkSuccess() {
                events.add("talk on");
            }

            @Override
            public void onVoiceTalkFail(int errorCode, String moduleCode, String description, String solution) {
                events.add("talk failed " + description);
            }

            @Override
            public void onStopVoiceTalkSuccess() {
                events.add("talk off");
            }
        });
    }
}
