/* Stand-in for the unserved Hikvision cloud SDK's intercom call target bean (com.hikvision.cloud.sdk.core.TalkCallInfo). */
package com.hikvision.cloud.sdk.core;

/**
 * 视频对讲呼叫信令的目标设备信息，字段名即信令请求 JSON 中的键名
 */
public class TalkCallInfo {
    /** 设备序列号 */
    private String deviceSerial;
    /** 房间号 */
    private String roomNum;
    /** 期号 */
    private String periodNumber;
    /** 楼号 */
    private String buildingNumber;
    /** 单元号 */
    private String unitNumber;
    /** 层号 */
    private String floorNumber;
    /** 终端编号 */
    private String devIndex;
    /** 终端类型 */
    private String unitType;

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public void setPeriodNumber(String periodNumber) {
        this.periodNumber = periodNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public void setDevIndex(String devIndex) {
        this.devIndex = devIndex;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }
}
