/*
 * Mutable authorization-record bean filled through setters after the implicit no-argument
 * constructor. Its fields match HouseMembers.HouseMemberInfo by name, but userType, clientStatus
 * and userRelation are Strings here rather than ints, it adds operatorUser and operatorUserName,
 * and it has no select or open flags. It does not implement Serializable, unlike HouseMemberInfo.
 */
package com.melnevia.bean;

/***
 * 钥匙记录
 */
public class EmpowerRecordResult {
    private String rowCode;
    private String houseNum;
    private String userId;
    /**
     * A String, so compare with "1" or "2" rather than numbers; the int in HouseMemberInfo is not
     * interchangeable without parsing.
     */
    private String userType;//1=管理员、2=家庭成员
    private String userParentId;//禁用id
    /**
     * Unset means null here, whereas the int clientStatus in HouseMemberInfo defaults to 0.
     */
    private String clientStatus;//禁用状态
    private String authExpireTime;//过期时间
    private String privilegedTime;//被授权得时间
    private String operatorUser;//授权人
    /**
     * Set separately from operatorUser; neither is derived from the other.
     */
    private String operatorUserName;//授权人
    private String authorizedTime;//授权时间
    /**
     * A free String here but an int in HouseMemberInfo, so values moving between the two need
     * conversion.
     */
    private String userRelation;
    /**
     * The house and user objects are returned as stored, so changes made through getHouse or
     * getUserInfo alter this record.
     */
    private HousesResult house;
    private UserInfoResult userInfo;

    public String getRowCode() {
        return rowCode;
    }

    public void setRowCode(String rowCode) {
        this.rowCode = rowCode;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserParentId() {
        return userParentId;
    }

    public void setUserParentId(String userParentId) {
        this.userParentId = userParentId;
    }

    public String getClientStatus() {
        return clientStatus;
    }

    public void setClientStatus(String clientStatus) {
        this.clientStatus = clientStatus;
    }

    public String getAuthExpireTime() {
        return authExpireTime;
    }

    public void setAuthExpireTime(String authExpireTime) {
        this.authExpireTime = authExpireTime;
    }

    public String getPrivilegedTime() {
        return privilegedTime;
    }

    public void setPrivilegedTime(String privilegedTime) {
        this.privilegedTime = privilegedTime;
    }

    public String getOperatorUser() {
        return operatorUser;
    }

    public void setOperatorUser(String operatorUser) {
        this.operatorUser = operatorUser;
    }

    public String getOperatorUserName() {
        return operatorUserName;
    }

    public void setOperatorUserName(String operatorUserName) {
        this.operatorUserName = operatorUserName;
    }

    public String getAuthorizedTime() {
        return authorizedTime;
    }

    public void setAuthorizedTime(String authorizedTime) {
        this.authorizedTime = authorizedTime;
    }

    public String getUserRelation() {
        return userRelation;
    }

    public void setUserRelation(String userRelation) {
        this.userRelation = userRelation;
    }

    public HousesResult getHouse() {
        return house;
    }

    public void setHouse(HousesResult house) {
        this.house = house;
    }

    public UserInfoResult getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoResult userInfo) {
        this.userInfo = userInfo;
    }

}
