/* Stand-in for the unserved Hikvision cloud SDK's PTZ control (com.hikvision.cloud.sdk.core.ptz.PTZManager), over HTTP (OkHttp) to the video cloud. */
package com.hikvision.cloud.sdk.core.ptz;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.cst.ApiCst;
import com.hikvision.cloud.sdk.http.HikHttp;
import com.hikvision.cloud.sdk.util.CallBackUtils;

/**
 * 云台控制：POST api/v1/ptz/control，JSON
 * {"deviceSerial":"..","channelNo":1,"command":"UP","action":"START","speed":1}，应答 {"code":200,"message":".."}
 */
public class PTZManager {

    private PTZManager() {
    }

    public static void controlPTZ(String deviceSerial, int channelNo, PTZCommand command, PTZAction action,
                                  int speed, final OnCommonCallBack cb) {
        String authorization = CloudOpenSDK.getInstance().getAuthorizationVal();
        if (TextUtils.isEmpty(authorization)) {
            CallBackUtils.onHandleCommonBackFailed(new IllegalStateException("授权信息为空，请先初始化CloudOpenSDK"), cb);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("deviceSerial", deviceSerial);
        body.addProperty("channelNo", channelNo);
        body.addProperty("command", command.name());
        body.addProperty("action", action.name());
        body.addProperty("speed", speed);
        HikHttp.postCommand(ApiCst.PTZ_CONTROL, authorization, body, cb);
    }
}
