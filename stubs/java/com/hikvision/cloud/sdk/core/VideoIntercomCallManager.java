/* Stand-in for the unserved Hikvision cloud SDK's video intercom calls (com.hikvision.cloud.sdk.core.VideoIntercomCallManager), over HTTP (OkHttp) to the video cloud. */
package com.hikvision.cloud.sdk.core;

/*
 * The video cloud requests (base = ApiCst.getBaseUrl(): "${community.server}cloud/" when the System
 * property community.server is set, else https://api2.hik-cloud.com/). Every request carries the header
 * "Authorization: <token type> <oauth token>" (e.g. "bearer abc123", CloudOpenSDK.getAuthorizationVal()).
 * Every answer is JSON {"code":200,"message":"...","data":...}; HTTP 2xx with code 0 or 200 is success,
 * anything else fails with "message(code)".
 *
 * 1. Call status:  GET  api/v1/videoIntercom/callStatus?deviceSerial=<serial>
 *    answer data: {"callStatus":"<status>"}; the callers treat "ring" as "the door station is ringing"
 *    (other values are the server's, e.g. "idle", "onCall"). The data string is handed to the caller.
 * 2. Call signal:  POST api/v1/videoIntercom/callSignal, Content-Type application/json, body
 *    {"cmdType":"answer"|"reject"|"hangUp","deviceSerial":"..","roomNum":"..","periodNumber":"1",
 *     "buildingNumber":"..","unitNumber":"1","floorNumber":"1","devIndex":"1","unitType":"wall"}
 *    (the TalkCallInfo fields; a field that is null is left out). answer: {"code":200,"message":".."}
 *    (data not read).
 * (Also served by the same cloud: GET api/v1/ezviz/account/info for CloudOpenSDK.init, answer
 *  {"code":200,"message":"..","data":{"token":"<EZ access token>","appKey":"<EZ app key>"}}; and
 *  POST api/v1/ptz/control from PTZManager.)
 */

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hikvision.cloud.sdk.cst.ApiCst;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.hikvision.cloud.sdk.http.HikHttp;
import com.hikvision.cloud.sdk.http.simple.SimpleCallback;
import com.hikvision.cloud.sdk.http.simple.SimpleResponse;
import com.hikvision.cloud.sdk.http.simple.SimpleUrlRequest;
import com.hikvision.cloud.sdk.util.CallBackUtils;
import com.hikvision.cloud.sdk.util.LogUtils;

import java.net.URLEncoder;

/**
 * 视频对讲呼叫：查询呼叫状态、发送呼叫信令（接听 answer、拒接 reject、挂断 hangUp 等，由调用处给出）
 */
public class VideoIntercomCallManager {

    private static final String NO_AUTHORIZATION = "授权信息为空，请先初始化CloudOpenSDK";

    private VideoIntercomCallManager() {
    }

    /**
     * 同步查询设备的视频对讲呼叫状态（在调用线程发请求，不要在主线程调用）
     *
     * @return 呼叫状态，如 "ring"
     */
    public static String getVideoIntercomCallStatus(String authorization, String deviceSerial) throws Exception {
        if (TextUtils.isEmpty(authorization)) {
            throw new IllegalStateException(NO_AUTHORIZATION);
        }
        return readCallStatus(statusRequest(authorization, deviceSerial).perform());
    }

    /**
     * 异步查询设备的视频对讲呼叫状态，结果在主线程回调
     */
    public static void getVideoIntercomCallStatus(String authorization, String deviceSerial,
                                                  final OnCommonCallBackV2<String> cb) {
        if (TextUtils.isEmpty(authorization)) {
            cb.onFailed(new IllegalStateException(NO_AUTHORIZATION));
            return;
        }
        SimpleUrlRequest.Api request;
        try {
            request = statusRequest(authorization, deviceSerial);
        } catch (Exception e) {
            cb.onFailed(e);
            return;
        }
        request.perform(new SimpleCallback<String>() {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                String status;
                try {
                    status = readCallStatus(response);
                } catch (Exception e) {
                    cb.onFailed(e);
                    return;
                }
                cb.onSuccess(status);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                cb.onFailed(e);
            }
        });
    }

    /**
     * 发送视频对讲呼叫信令，结果在主线程回调
     *
     * @param cmdType 信令类型：answer 接听，reject 拒接，hangUp 挂断
     */
    public static void sendVideoIntercomCallSignal(String authorization, TalkCallInfo talkCallInfo, final String cmdType,
                                                   final OnCommonCallBack cb) {
        if (TextUtils.isEmpty(authorization)) {
            CallBackUtils.onHandleCommonBackFailed(new IllegalStateException(NO_AUTHORIZATION), cb);
            return;
        }
        JsonObject body = new Gson().toJsonTree(talkCallInfo).getAsJsonObject();
        body.addProperty("cmdType", cmdType);
        LogUtils.deBug("sendVideoIntercomCallSignal: " + body);
        HikHttp.postCommand(ApiCst.VIDEO_INTERCOM_CALL_SIGNAL, authorization, body, cb);
    }

    private static SimpleUrlRequest.Api statusRequest(String authorization, String deviceSerial) throws Exception {
        String path = ApiCst.VIDEO_INTERCOM_CALL_STATUS + "?deviceSerial="
                + URLEncoder.encode(String.valueOf(deviceSerial), "UTF-8");
        return HikHttp.get(path).addHeader("Authorization", authorization);
    }

    private static String readCallStatus(SimpleResponse<String, String> response) throws Exception {
        JsonObject answer = HikHttp.checkAnswer(response);
        JsonElement data = answer.get("data");
        if (data == null || !data.isJsonObject()) {
            throw new Exception(CloudErrorCode.SERVER_RETURN_DATA_ERROR.getMsg());
        }
        JsonElement status = data.getAsJsonObject().get("callStatus");
        if (status == null || !status.isJsonPrimitive()) {
            throw new Exception(CloudErrorCode.SERVER_RETURN_DATA_ERROR.getMsg());
        }
        return status.getAsString();
    }
}
