/* Stand-in for the unserved Hikvision cloud SDK's account info answer (com.hikvision.cloud.sdk.data.EZAccountInfoResponse), parsed with Gson. */
package com.hikvision.cloud.sdk.data;

/**
 * 萤石账号信息接口的返回：{"code":200,"message":"...","data":{"token":"...","appKey":"..."}}
 */
public class EZAccountInfoResponse {

    private Integer code;
    private String message;
    private Data data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /** 萤石 accessToken */
        private String token;
        /** 萤石 appKey */
        private String appKey;

        public String getToken() {
            return token;
        }

        public String getAppKey() {
            return appKey;
        }
    }
}
