/* Stand-in for the unserved Hikvision cloud SDK's API constants (com.hikvision.cloud.sdk.cst.ApiCst): the video cloud address and the paths the stand-in SDK calls. */
package com.hikvision.cloud.sdk.cst;

/**
 * 视频云接口地址。路径相对于 {@link #getBaseUrl()}，由 HikHttp 在每次请求时拼接
 */
public class ApiCst {

    /** 未设置 System 属性 community.server 时的视频云地址 */
    private static final String DEFAULT_BASE_URL = "https://api2.hik-cloud.com/";

    /** GET 萤石账号信息（token、appKey），请求头 Authorization: "<type> <oauth token>" */
    public static final String EZVIZ_ACCOUNT_INFO = "api/v1/ezviz/account/info";
    /** GET 视频对讲呼叫状态，参数 deviceSerial */
    public static final String VIDEO_INTERCOM_CALL_STATUS = "api/v1/videoIntercom/callStatus";
    /** POST 视频对讲呼叫信令（JSON） */
    public static final String VIDEO_INTERCOM_CALL_SIGNAL = "api/v1/videoIntercom/callSignal";
    /** POST 云台控制（JSON） */
    public static final String PTZ_CONTROL = "api/v1/ptz/control";

    private ApiCst() {
    }

    /**
     * 视频云地址：设置了 System 属性 community.server 时为 "${community.server}cloud/"，否则为 SDK 的地址。
     * 每次调用都重新读取属性
     */
    public static String getBaseUrl() {
        String server = System.getProperty("community.server");
        if (server != null && !server.isEmpty()) {
            return server + "cloud/";
        }
        return DEFAULT_BASE_URL;
    }
}
