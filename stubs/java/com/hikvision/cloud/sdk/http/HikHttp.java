/* Stand-in for the unserved Hikvision cloud SDK's HTTP facade (com.hikvision.cloud.sdk.http.HikHttp), handing on to OkHttp through SimpleUrlRequest. */
package com.hikvision.cloud.sdk.http;

import com.ezviz.stream.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.cst.ApiCst;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.hikvision.cloud.sdk.http.simple.SimpleCallback;
import com.hikvision.cloud.sdk.http.simple.SimpleResponse;
import com.hikvision.cloud.sdk.http.simple.SimpleUrlRequest;
import com.hikvision.cloud.sdk.util.CallBackUtils;
import com.hikvision.cloud.sdk.util.LogUtils;

/**
 * 视频云 HTTP 请求入口，路径（见 ApiCst）拼接在 {@link ApiCst#getBaseUrl()} 之后
 */
public class HikHttp {

    private HikHttp() {
    }

    public static SimpleUrlRequest.Api get(String path) {
        return new SimpleUrlRequest.Api(ApiCst.getBaseUrl() + path, "GET");
    }

    public static SimpleUrlRequest.Api post(String path) {
        return new SimpleUrlRequest.Api(ApiCst.getBaseUrl() + path, "POST");
    }

    /**
     * 带授权头 POST 一条 JSON 命令，应答经 {@link #checkAnswer} 校验后在主线程回调 cb（失败时另记一条错误日志）
     */
    public static void postCommand(final String path, String authorization, JsonObject body, final OnCommonCallBack cb) {
        post(path)
                .addHeader("Authorization", authorization)
                .setJsonBody(body.toString())
                .perform(new SimpleCallback<String>() {
                    @Override
                    public void onResponse(SimpleResponse<String, String> response) {
                        try {
                            checkAnswer(response);
                        } catch (Exception e) {
                            LogUtils.error(path + ": " + e.getMessage());
                            CallBackUtils.onHandleCommonBackFailed(e, cb);
                            return;
                        }
                        CallBackUtils.onHandleCommonBackSuccess(cb);
                    }

                    @Override
                    public void onException(Exception e) {
                        super.onException(e);
                        CallBackUtils.onHandleCommonBackFailed(e, cb);
                    }
                });
    }

    /**
     * 校验视频云的 JSON 应答 {"code":..,"message":..,"data":..}：HTTP 2xx 且 code 为 0 或 200 时返回整个应答，
     * 否则抛出异常，信息为 "message(code)"；应答不是这种 JSON 时为 "服务器返回数据异常(HTTP 状态码)"
     */
    public static JsonObject checkAnswer(SimpleResponse<String, String> response) throws Exception {
        String body = response.isSucceed() ? response.succeed() : response.failed();
        JsonObject answer = null;
        try {
            answer = JsonUtils.fromJson(body, JsonObject.class);
        } catch (RuntimeException e) {
            // not JSON: reported below
        }
        if (answer == null || !answer.has("code") || !answer.get("code").isJsonPrimitive()) {
            throw new Exception(CloudErrorCode.SERVER_RETURN_DATA_ERROR.getMsg() + "(" + response.code() + ")");
        }
        int code = answer.get("code").getAsInt();
        if (response.isSucceed() && (code == 0 || code == 200)) {
            return answer;
        }
        JsonElement message = answer.get("message");
        String msg = message != null && message.isJsonPrimitive()
                ? message.getAsString() : CloudErrorCode.SERVER_RETURN_DATA_ERROR.getMsg();
        throw new Exception(msg + "(" + code + ")");
    }
}
