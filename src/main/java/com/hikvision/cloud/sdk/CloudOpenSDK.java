/*
 * Process-wide entry point that turns an OAuth token into an EZOpenSDK access token and app key,
 * then fronts device calls. The order is getInstance, then init: init stores the token, wipes and
 * refills the SPHelper cache, and starts an asynchronous account-info request. The callback parses
 * the reply, stores the access token and app key in static fields and SharedPreferences,
 * initializes EZOpenSDK and only then sets isInitSuccess. The getters fall back to
 * SharedPreferences when their static field is empty. The PTZ, intercom and player methods only
 * delegate, the intercom ones passing the "type token" Authorization value.
 */
package com.hikvision.cloud.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.ezviz.stream.JsonUtils;
import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.hikvision.cloud.sdk.core.OnCommonCallBack;
import com.hikvision.cloud.sdk.core.OnCommonCallBackV2;
import com.hikvision.cloud.sdk.core.TalkCallInfo;
import com.hikvision.cloud.sdk.core.VideoIntercomCallManager;
import com.hikvision.cloud.sdk.core.ptz.PTZAction;
import com.hikvision.cloud.sdk.core.ptz.PTZCommand;
import com.hikvision.cloud.sdk.core.ptz.PTZManager;
import com.hikvision.cloud.sdk.cst.ApiCst;
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode;
import com.hikvision.cloud.sdk.data.EZAccountInfoResponse;
import com.hikvision.cloud.sdk.http.HikHttp;
import com.hikvision.cloud.sdk.http.simple.SimpleCallback;
import com.hikvision.cloud.sdk.http.simple.SimpleResponse;
import com.hikvision.cloud.sdk.http.simple.SimpleUrlRequest;
import com.hikvision.cloud.sdk.util.CallBackUtils;
import com.hikvision.cloud.sdk.util.LogUtils;
import com.hikvision.cloud.sdk.util.NetWorkUtils;
import com.hikvision.cloud.sdk.util.sp.SPHelper;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * 海康开放云SDK初始化类
 */
public class CloudOpenSDK {

    /**
     * Created lazily by getInstance; the token fields below are static, so their values are shared
     * by the whole process regardless of this instance.
     */
    private static CloudOpenSDK mInstance = null;
    /**
     * Set by init and needed later by the network check and by EZOpenSDK.initLib; it is null until
     * init runs.
     */
    private Application mApplicationContext;
    /**
     * Reset to false at the start of every init and set true only after both the access token and
     * the app key arrive and EZOpenSDK is set up.
     */
    private boolean isInitSuccess = false;

    // oauth_token
    private static String mOauthToken;
    // oauth_token类型
    private static String mTokenType = "bearer";
    // 萤石的accessToken（用于萤石SDK）
    private static String mAccessToken;
    // 萤石的appKey（用于萤石SDK）
    private static String mAppKey;

    /**
     * The first null test skips locking once the instance exists, and the second test inside the
     * lock stops two racing threads from each creating one.
     */
    public static CloudOpenSDK getInstance() {
        if (mInstance == null) {
            synchronized (CloudOpenSDK.class) {
                if (mInstance == null) {
                    mInstance = new CloudOpenSDK();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置日志调试开关
     *
     * @param isDebug
     *            是否是调试模式
     * @return 返回SDK，方便链式调用
     */
    public CloudOpenSDK setLogDebugMode(boolean isDebug) {
        // Switches this SDK's own logger and EZOpenSDK's log output together, so one flag controls
        // both.
        LogUtils.setDebugMode(isDebug);
        EZOpenSDK.showSDKLog(isDebug);
        return this;
    }

    /**
     * 设置数据缓存转码
     *
     * @param encrypt
     *            是否需要转加密
     * @param encryptKey
     *            加密秘钥
     * @return 返回SDK，方便链式调用
     */
    public CloudOpenSDK setDataCacheEncrypt(boolean encrypt, String encryptKey) {
        // Configures SPHelper, the same store that init writes the tokens into and that the
        // getters read back from.
        SPHelper.getInstance().setEncrypt(encrypt, encryptKey);
        return this;
    }

    /***
     * 初始海康开放云SDK（初始化，使用默认的token类型[Bearer]）
     *
     * @param applicationContext
     *            调用处applcation的getApplicationContext实体
     * @param oauthToken
     *            oauth_token
     * @param cb
     *            初始化SDK的回调
     * @return 返回CloudOpenSDK实体，方便链式调用
     */
    public CloudOpenSDK init(final Application applicationContext, final String oauthToken,
                             final OnCommonCallBack cb) {

        mApplicationContext = applicationContext;

        // Clearing the flag first means isInitSuccess reads false for the whole time the request
        // is in flight, and the response handler also receives this false value.
        isInitSuccess = false;
        mOauthToken = oauthToken;

        SPHelper.getInstance().init(mApplicationContext, LogUtils.isDebugMode());
        // Wipes every cached value, so an access token or app key from an earlier run cannot be
        // returned by the getters if this fetch fails.
        SPHelper.getInstance().clearSharedPreferences();
        // The token and its type are persisted before the request, so getOauthToken and
        // getTokenType can recover them when the static fields are empty.
        SPHelper.getInstance().putString(SP_SDK_OUATH_TOKEN_VAL, mOauthToken);
        SPHelper.getInstance().putString(SP_SDK_OUATH_TOKEN_TYPE, mTokenType);

        LogUtils.deBug("开始初始化SDK");
        // Asynchronous, so init returns before the outcome is known and the result reaches the
        // caller only through cb.
        getAccessTokenFromRemote(cb);

        return this;
    }

    /***
     * 初始海康开放云SDK（token类型不为空时才为token类型赋值，否则使用当前类型，默认为[Bearer]）
     *
     * @param applicationContext
     *            调用处applcation的getApplicationContext实体
     * @param accessTokenType
     *            token类型(一般为：bearer)
     * @param oauthToken
     *            oauth_token
     * @param cb
     *            初始化SDK的回调
     * @return 返回CloudOpenSDK实体，方便链式调用
     */
    public CloudOpenSDK init(final Application applicationContext, final String accessTokenType,
                             final String oauthToken, final OnCommonCallBack cb) {

        // A null or empty type keeps the current mTokenType, which may be a type set by an earlier
        // call rather than the initial "bearer".
        if (!TextUtils.isEmpty(accessTokenType))
            mTokenType = accessTokenType;

        // The type must be assigned before this call, because the Authorization header is built
        // from mTokenType during the request.
        init(applicationContext, oauthToken, cb);

        return this;
    }

    /***
     * 获取萤石SDK的实体（用于调用萤石SDK）
     */
    public static EZOpenSDK getEZOpenSDK() {
        // In the shown code EZOpenSDK.initLib is called only after a successful account-info
        // fetch, so callers should check isInitSuccess first.
        return EZOpenSDK.getInstance();
    }

    /***
     * 获取萤石设备信息
     *
     * @param deviceSerial
     *            设备序列号
     */
    public static EZDeviceInfo getEZDeviceInfo(String deviceSerial) throws BaseException {
        // Any BaseException from EZOpenSDK is passed on to the caller unchanged.
        return getEZOpenSDK().getDeviceInfo(deviceSerial);
    }

    /***
     * 从服务器中获取新的token信息
     *
     * @param cb
     *            更新token信息是否成功的回调
     */
    public void refreshToken(final OnCommonCallBack cb) {
        // Checks the static field and not getOauthToken, so a token held only in SharedPreferences
        // does not count unless a getter has already loaded it.
        if (mOauthToken == null) {
            throw new NullPointerException("OauthToken参数不能为空");
        }
        // Unlike init, this neither clears the cache nor resets isInitSuccess, so a previous
        // success stays reported while the refresh runs.
        getAccessTokenFromRemote(cb);
    }

    /***
     * 从远程服务器获取AccessToken参数
     *
     * @param cb
     *            获取AccessToken状态的回调
     */
    private void getAccessTokenFromRemote(final OnCommonCallBack cb) {

        // The offline early return happens only when a callback exists; with cb null, as from
        // refreshToken(), the request is sent even without a network.
        if (!NetWorkUtils.isNetAvailable(mApplicationContext) && cb != null) {
            cb.onFailed(new RuntimeException("网络不可得"));
            return;
        }

        // The header value is the type and the token joined by one space, for example "bearer
        // abc123".
        SimpleUrlRequest.Api urlRequest = HikHttp.get(ApiCst.EZVIZ_ACCOUNT_INFO).addHeader("Authorization",
                mTokenType + " " + mOauthToken);
        urlRequest.perform(new SimpleCallback<String>() {

            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                SimpleCallback.ProcessedResponse<String> processedResponse = onHandleResponse(CloudOpenSDK.this.isInitSuccess(), response);

                LogUtils.deBug(String.format("methodName:%s,\napi:%s,\ncode:%d,\nresponse:%s", "SDK.init",
                        ApiCst.EZVIZ_ACCOUNT_INFO, processedResponse.getHttpCode(), processedResponse.getData()));
                // On a failed HTTP result the error code from the processed response is passed to
                // cb; on success an empty body falls through to the SERVER_RETURN_DATA_ERROR
                // report at the end.
                if (processedResponse.isSuccess()) {
                    if (!TextUtils.isEmpty(processedResponse.getData())) {
                        EZAccountInfoResponse ezAccountInfoResponse;
                        try {
                            // Malformed JSON is reported as SDK_INIT_ERROR and logged, and the
                            // method stops without touching any stored token.
                            ezAccountInfoResponse = JsonUtils.fromJson(processedResponse.getData(), EZAccountInfoResponse.class);
                        } catch (Exception e) {
                            CallBackUtils.onHandleCommonBackFailed(CloudErrorCode.SDK_INIT_ERROR, cb);
                            LogUtils.error(String.format("method:%s,\nerror:%s", "SDK.init", e.getMessage()));
                            return;
                        }

                        if (ezAccountInfoResponse != null) {
                            // Both 0 and 200 count as success codes, but a null code or missing
                            // data counts as failure.
                            if (ezAccountInfoResponse.getCode() != null && (ezAccountInfoResponse.getCode() == 0 || ezAccountInfoResponse.getCode() == 200)
                                    && ezAccountInfoResponse.getData() != null) {

                                // These static fields are overwritten even when a value is null,
                                // and in that case the getters fall back to a SharedPreferences
                                // store that init has already cleared.
                                mAccessToken = ezAccountInfoResponse.getData().getToken();
                                mAppKey = ezAccountInfoResponse.getData().getAppKey();

                                // Both values are required; if either is missing the result is
                                // SERVER_RETURN_DATA_ERROR and isInitSuccess stays false.
                                if (mAccessToken != null && mAppKey != null) {
                                    SPHelper.getInstance().putString(SP_SDK_EZ_ACCESS_TOKEN, mAccessToken);
                                    SPHelper.getInstance().putString(SP_SDK_EZ_APP_KEY, mAppKey);

                                    // The library is initialized with the app key first, and only
                                    // then given the access token.
                                    EZOpenSDK.initLib(mApplicationContext, mAppKey);
                                    EZOpenSDK.getInstance().setAccessToken(mAccessToken);
                                    // The flag is set before the success callback, so code in cb
                                    // already sees isInitSuccess as true.
                                    isInitSuccess = true;

                                    LogUtils.deBug("SDK初始化成功");
                                    CallBackUtils.onHandleCommonBackSuccess(cb);
                                } else {
                                    CallBackUtils.onHandleCommonBackFailed(CloudErrorCode.SERVER_RETURN_DATA_ERROR, cb);
                                }
                                return;
                            } else {
                                // The server's message is appended after a comma, giving for
                                // example "<SDK_INIT_ERROR message>,<server message>".
                                String errMsg = CloudErrorCode.SDK_INIT_ERROR.getMsg();

                                if (ezAccountInfoResponse.getMessage() != null) {
                                    errMsg += "," + ezAccountInfoResponse.getMessage();
                                }

                                CallBackUtils.onHandleCommonBackFailed(CloudErrorCode.SDK_INIT_ERROR.getCode(), errMsg, cb);
                                return;
                            }
                        } else {
                            // A null parse result, as from a JSON null body, is treated as bad
                            // server data and not as an init error.
                            CallBackUtils.onHandleCommonBackFailed(CloudErrorCode.SERVER_RETURN_DATA_ERROR, cb);
                            return;
                        }
                    }
                } else {
                    CallBackUtils.onHandleCommonBackFailed(processedResponse.getErrorCode(), cb);
                    return;
                }
                // Reached only when the HTTP call succeeded but the body was empty.
                CallBackUtils.onHandleCommonBackFailed(CloudErrorCode.SERVER_RETURN_DATA_ERROR, cb);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
                // The exception itself is handed to cb after the base class's own handling.
                CallBackUtils.onHandleCommonBackFailed(e, cb);
                LogUtils.error(String.format("method:%s,\nerror:%s", "SDK.init", e.getMessage()));
            }
        });
    }

    /***
     * 获取OauthToken参数（注意，该参数是缓存数据，不一定是最新的）
     *
     * @return 授权信息
     */
    public String getOauthToken() {
        // Lazy fallback: after the process restarts the static field is empty, so the value
        // persisted by init is read back and kept.
        if (TextUtils.isEmpty(mOauthToken)) {
            mOauthToken = SPHelper.getInstance().getString(SP_SDK_OUATH_TOKEN_VAL);
        }
        return mOauthToken;
    }

    /***
     * 获取当前token类型（注意，该参数是缓存数据，不一定是最新的）
     *
     * @return 授权类型
     */
    public String getTokenType() {
        if (TextUtils.isEmpty(mTokenType)) {
            mTokenType = SPHelper.getInstance().getString(SP_SDK_OUATH_TOKEN_TYPE);
        }
        return mTokenType;
    }

    /***
     * 获取AccessToken（注意，该参数是缓存数据，不一定是最新的,如果需要最新的授权信息，请先调用init或refreshToken接口）
     *
     * @return 萤石AccessToken
     */
    public String getAccessToken() {
        // This value is persisted only after a successful fetch, and init clears it beforehand, so
        // it can be empty between the start of init and that success.
        if (TextUtils.isEmpty(mAccessToken)) {
            mAccessToken = SPHelper.getInstance().getString(SP_SDK_EZ_ACCESS_TOKEN);
        }
        return mAccessToken;
    }

    /***
     * 获取已初始化的AppKey（用于调用萤石SDK）（注意，该参数是缓存数据，不一定是最新的,如果需要最新的授权信息，请先调用init或refreshToken接口）
     *
     * @return 萤石AppKey
     */
    public String getAppKey() {
        // Follows the same cache rules as getAccessToken: it is written only on success and wiped
        // at the start of every init.
        if (TextUtils.isEmpty(mAppKey)) {
            mAppKey = SPHelper.getInstance().getString(SP_SDK_EZ_APP_KEY);
        }
        return mAppKey;
    }

    /***
     * 获取标准的授权值（例如 bearer adhgfashgdfjsagfjhsdfg）
     *
     * @return 标准的授权的token值
     */
    public String getAuthorizationVal() {
        String tokenType = getTokenType();
        String oauthToken = getOauthToken();

        // Returns null if either part is empty, for example when no token exists; with "bearer"
        // and "abc" it returns "bearer abc".
        if (!TextUtils.isEmpty(tokenType) && !TextUtils.isEmpty(oauthToken))
            return tokenType + " " + oauthToken;

        return null;
    }

    /***
     * 从服务器中获取新的token信息
     */
    public void refreshToken() {
        // Passes a null callback, so the offline check is skipped and no caller is told of the
        // outcome.
        refreshToken(null);
    }

    /***
     * 云台控制
     *
     * @param deviceSerial
     *            设备序列号
     * @param channelNo
     *            频道号
     * @param command
     *            动作(上下左右等)
     * @param action
     *            操作(开始、结束)
     * @param speed
     *            云台速度
     * @param cb
     *            请求回调
     */
    public void controlPTZ(final String deviceSerial, final int channelNo, final PTZCommand command,
                           final PTZAction action, final int speed, final OnCommonCallBack cb) {
        // Delegates directly without checking isInitSuccess; this call takes no Authorization
        // value.
        PTZManager.controlPTZ(deviceSerial, channelNo, command, action, speed, cb);
    }

    /***
     * 获取设备的视频对讲呼叫状态
     *
     * @param deviceSerial
     *            设备序列号
     * @return 呼叫状态
     * @throws Exception
     */
    public String getVideoIntercomCallStatus(final String deviceSerial) throws Exception {
        // getAuthorizationVal may return null when no token is known, and that null is passed on
        // to VideoIntercomCallManager unchanged.
        return VideoIntercomCallManager.getVideoIntercomCallStatus(getAuthorizationVal(), deviceSerial);
    }

    /***
     * 获取设备的视频对讲呼叫状态
     *
     * @param deviceSerial
     *            设备序列号
     * @param cb
     *            回调
     */
    public void getVideoIntercomCallStatus(final String deviceSerial, final OnCommonCallBackV2<String> cb) {
        // The asynchronous form of the status query, using the same Authorization value; its
        // result goes to cb.
        VideoIntercomCallManager.getVideoIntercomCallStatus(getAuthorizationVal(), deviceSerial, cb);
    }

    /***
     * 发送视频对讲呼叫信令
     *
     * @param talkCallInfo
     *            需要操作的设备基本信息
     * @param cmdType
     *            命令类型
     * @param cb
     *            操作回调
     */
    public void sendVideoIntercomCallSignal(final TalkCallInfo talkCallInfo, final String cmdType,
                                            final OnCommonCallBack cb) {
        // Sends the command type for the given device together with the current Authorization
        // value; the outcome is reported through cb.
        VideoIntercomCallManager.sendVideoIntercomCallSignal(getAuthorizationVal(), talkCallInfo, cmdType, cb);
    }

    /***
     * 获取播放器实体
     *
     * @param deviceSerial
     *            设备序列号
     * @param cameraNo
     *            通道号
     * @return 返回播放器实体
     */
    public CloudVideoPlayer createPlayer(String deviceSerial, int cameraNo) {
        // Builds a new player on every call and does not check whether initialization succeeded.
        return new CloudVideoPlayer(deviceSerial, cameraNo);
    }

    public boolean isInitSuccess() {
        return isInitSuccess;
    }

    public String getVersion() {
        return VesionInfo.getVersion();
    }

    /**
     * Keys under which SPHelper stores the four cached values; init clears the store and then
     * rewrites the first two at once, while the last two are written only after a successful
     * fetch.
     */
    public static final String SP_SDK_OUATH_TOKEN_VAL = "_sdk_ouath_token_val";
    public static final String SP_SDK_OUATH_TOKEN_TYPE = "_sdk_ouath_token_type";
    public static final String SP_SDK_EZ_ACCESS_TOKEN = "_sdk_ez_access_token";
    public static final String SP_SDK_EZ_APP_KEY = "_sdk_ez_app_key";
}
