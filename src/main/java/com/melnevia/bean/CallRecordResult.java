/*
 * Mutable record bean, built by the implicit no-argument constructor and filled field by field
 * through setters, that mixes door-opening data (way, card number, QR code, open count and times)
 * with call data (caller and callee ids and names, call time, duration) and links to a house and
 * community. Every scalar, counts and durations included, is a String, so nothing here parses or
 * checks values; callers convert before doing arithmetic or comparisons. The class does not
 * implement Serializable, so Java object serialization of an instance throws
 * NotSerializableException.
 */
package com.melnevia.bean;

/***
 * 视频呼叫、来电记录
 */
public class CallRecordResult {
    private String way;//1=蓝牙开门、2=钥匙开门、3=发卡开门、4=IC卡、
    private String id;//记录id
    private String qrCodeUrl;
    private String userId;
    private String cardNo;
    private String startTime;
    private String endTime;
    /**
     * A count stored as text; parse it before use and handle null, since an unset field stays
     * null.
     */
    private String openTimes;//开门次数
    private String createName;//创建人
    /**
     * Holds a CommunitysResult independently of community below; no code here copies one into the
     * other, so a record may carry either, both or neither.
     */
    private CommunitysResult communityInfo;
    private String createTime;//创建时间
    private String openDoorTime;//一次性二维码的开门时间
    private String status;
    private String rowCode;
    private String callOutTime; //呼叫本地时间
    /**
     * Text only, with no unit or format enforced by this class.
     */
    private String callDuration; //通话时长
    /**
     * Caller and callee are four separate fields; their ids and names are never checked against
     * each other.
     */
    private String callUserId;//主叫方ID
    private String callUserName;
    private String calledUserId;//被叫方id
    private String calledUserName;
    /**
     * A plain string kept apart from the house object; setting house does not fill houseNum, nor
     * the reverse.
     */
    private String houseNum;
    private HousesResult house;//大门权限的房屋信息
    private CommunitysResult community;//大门权限的小区信息
    /**
     * Independent of community: changing community leaves communityId as it was.
     */
    private String communityId;

    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOpenTimes() {
        return openTimes;
    }

    public void setOpenTimes(String openTimes) {
        this.openTimes = openTimes;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public CommunitysResult getCommunityInfo() {
        return communityInfo;
    }

    public void setCommunityInfo(CommunitysResult communityInfo) {
        this.communityInfo = communityInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOpenDoorTime() {
        return openDoorTime;
    }

    public void setOpenDoorTime(String openDoorTime) {
        this.openDoorTime = openDoorTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRowCode() {
        return rowCode;
    }

    public void setRowCode(String rowCode) {
        this.rowCode = rowCode;
    }

    public String getCallOutTime() {
        return callOutTime;
    }

    public void setCallOutTime(String callOutTime) {
        this.callOutTime = callOutTime;
    }

    public String getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = callDuration;
    }

    public String getCallUserId() {
        return callUserId;
    }

    public void setCallUserId(String callUserId) {
        this.callUserId = callUserId;
    }

    public String getCallUserName() {
        return callUserName;
    }

    public void setCallUserName(String callUserName) {
        this.callUserName = callUserName;
    }

    public String getCalledUserId() {
        return calledUserId;
    }

    public void setCalledUserId(String calledUserId) {
        this.calledUserId = calledUserId;
    }

    public String getCalledUserName() {
        return calledUserName;
    }

    public void setCalledUserName(String calledUserName) {
        this.calledUserName = calledUserName;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    /**
     * Returns the stored HousesResult itself, so edits through it change this record's house.
     */
    public HousesResult getHouse() {
        return house;
    }

    public void setHouse(HousesResult house) {
        this.house = house;
    }

    /**
     * Reads community only; getCommunityInfo returns the separate communityInfo field.
     */
    public CommunitysResult getCommunity() {
        return community;
    }

    public void setCommunity(CommunitysResult community) {
        this.community = community;
    }
}
