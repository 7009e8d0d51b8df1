/*
 * Incoming-call push payload wrapping a ResultBean. Both classes are Serializable, so the whole
 * object can be put into an Intent extra.
 */
package com.melnevia.bean;

import java.io.Serializable;

/***
 * 推送的来电消息 {"result":{...}}，通过 Intent 传递
 */
public class JPushMessageBean implements Serializable {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * This class must be Serializable too, because Java serialization also writes the referenced
     * result object and would throw NotSerializableException otherwise.
     */
    public static class ResultBean implements Serializable {

        private String deviceSerial;   //设备序列号
        /**
         * Stored as a string, so any numeric use needs Integer.parseInt, and a non-numeric value
         * would throw NumberFormatException.
         */
        private String chanelNum;      //通道号（数字字符串）
        private String validateCode;   //设备验证码
        private String token;          //视频云 token
        private String houseNum;
        private String communityId;
        private String deviceId;

        public String getDeviceSerial() {
            return deviceSerial;
        }

        public String getChanelNum() {
            return chanelNum;
        }

        public String getValidateCode() {
            return validateCode;
        }

        public String getToken() {
            return token;
        }

        public String getHouseNum() {
            return houseNum;
        }

        public String getCommunityId() {
            return communityId;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
