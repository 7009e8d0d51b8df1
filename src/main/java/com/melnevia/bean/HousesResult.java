/*
 * House record that, besides plain fields for location parts, limits, status and householder
 * details, builds display text. getHouseBuildingDesc joins the building, unit, floor and number
 * parts that are not null, each followed by its Chinese suffix; getHouseFullAddressDesc and
 * getHouseAddressDesc put the community's detailed or plain address in front when a community is
 * set and that address is non-empty. All three are rebuilt on every call from current field
 * values, so a setter's change shows up in the next call.
 */
package com.melnevia.bean;

import android.text.TextUtils;

import java.io.Serializable;

/***
 * 房屋
 */
public class HousesResult implements Serializable {

    private String clientId;
    private String theirCommunity;   //所属小区
    private String clientRidgepole;  //坐落栋
    private String clientUnit;    //单元
    private String clientFloor;     //层
    private String houseNumber;   //号
    /**
     * Both limits are ints that read 0 until set, so a 0 may mean no value was ever given.
     */
    private int maxUserNumber;     //允许住户个数
    private int maxAuthTime;   //授权家庭成员授权期限,单位为天
    /**
     * Per the status codes noted here, an instance whose status was never set reads 0, the
     * disabled value.
     */
    private int clientStatus;   //正常1 0 禁用
    private String createUser;
    private String createTime;
    private String householder;   // 户主名字
    private String userName;
    private String userSex; // 户主性别
    private String userIdentityCard; // 户主身份证
    private String userPhone; // 户主电话
    private CommunitysResult community;
    private boolean isOpen;




    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserIdentityCard() {
        return userIdentityCard;
    }

    public void setUserIdentityCard(String userIdentityCard) {
        this.userIdentityCard = userIdentityCard;
    }

    public CommunitysResult getCommunity() {
        return community;
    }

    public void setCommunity(CommunitysResult community) {
        this.community = community;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getTheirCommunity() {
        return theirCommunity;
    }

    public void setTheirCommunity(String theirCommunity) {
        this.theirCommunity = theirCommunity;
    }

    public String getClientRidgepole() {
        return clientRidgepole;
    }

    public void setClientRidgepole(String clientRidgepole) {
        this.clientRidgepole = clientRidgepole;
    }

    public String getClientUnit() {
        return clientUnit;
    }

    public void setClientUnit(String clientUnit) {
        this.clientUnit = clientUnit;
    }

    public String getClientFloor() {
        return clientFloor;
    }

    public void setClientFloor(String clientFloor) {
        this.clientFloor = clientFloor;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public int getMaxUserNumber() {
        return maxUserNumber;
    }

    public void setMaxUserNumber(int maxUserNumber) {
        this.maxUserNumber = maxUserNumber;
    }

    public int getMaxAuthTime() {
        return maxAuthTime;
    }

    public void setMaxAuthTime(int maxAuthTime) {
        this.maxAuthTime = maxAuthTime;
    }

    public int getClientStatus() {
        return clientStatus;
    }

    public void setClientStatus(int clientStatus) {
        this.clientStatus = clientStatus;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getHouseholder() {
        return householder;
    }

    public void setHouseholder(String householder) {
        this.householder = householder;
    }
    /**
     * Example: ridgepole "3", unit "2", floor null, number "501" gives "3栋2单元501号"; the null floor
     * adds nothing.
     */
    public String getHouseBuildingDesc(){
        StringBuilder builder = new StringBuilder();
        // Only null skips a part; an empty string still adds its suffix, so unit "" contributes
        // "单元" alone.
        if(clientRidgepole!=null){
            builder.append(clientRidgepole);
            builder.append("栋");
        }  //坐落栋
        if(clientUnit!=null){
            builder.append(clientUnit);
            builder.append("单元");
        }    //单元
        if(clientFloor!=null){
            builder.append(clientFloor);
            builder.append("层");
        }     //层
        if(houseNumber!=null){
            builder.append(houseNumber);
            builder.append("号");
        }   //号
        // With all four parts null the result is the empty string, never null.
        return builder.toString();
    }
    /**
     * Depends on CommunitysResult.getDetailAddressDesc, whose text is joined to the building text
     * with no separator: address "A" and building "3栋" give "A3栋".
     */
    public String getHouseFullAddressDesc(){
        String houseNum = getHouseBuildingDesc();
        if(community!=null){
            String address = community.getDetailAddressDesc();
            // TextUtils.isEmpty is true for both null and "", so either case falls through to the
            // building text alone.
            if(!TextUtils.isEmpty(address)){
                return address + houseNum;
            }
        }
        return houseNum;
    }
    /**
     * Same steps as getHouseFullAddressDesc except that it takes the community's getAddressDesc
     * text as the prefix.
     */
    public String getHouseAddressDesc(){
        String houseNum = getHouseBuildingDesc();
        if(community!=null){
            String address = community.getAddressDesc();
            if(!TextUtils.isEmpty(address)){
                return address + houseNum;
            }
        }
        // Reached when community is null or its address is empty; may return "" if no building
        // part is set.
        return houseNum;
    }
}
