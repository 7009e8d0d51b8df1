/*
 * Groups the people tied to one house: an owner, a family-member list, a single tenant and a
 * tenant list, each entry a nested HouseMemberInfo. All four are stored and returned as the same
 * references with no copying or null handling, so an unset list reads as null and callers must
 * check before iterating. Java serialization of the group needs every reachable field type to be
 * serializable, including HousesResult and UserInfoResult inside each member.
 */
package com.melnevia.bean;

import java.io.Serializable;
import java.util.List;

public class HouseMembers implements Serializable {

    private HouseMemberInfo houseOwner;//房主
    /**
     * Changes a caller makes to the list returned by getFamilyMember show up in this object,
     * because it is the same list.
     */
    private List<HouseMemberInfo> familyMember;//家庭成员
    private HouseMemberInfo tenant;//老版本租客
    /**
     * Nothing here merges tenant with this list; reading every tenant means checking both fields.
     */
    private List<HouseMemberInfo> tenantMembers;//租客中存在租客未id 新租客也是从这里加载解决

    public HouseMemberInfo getHouseOwner() {
        return houseOwner;
    }

    public void setHouseOwner(HouseMemberInfo houseOwner) {
        this.houseOwner = houseOwner;
    }

    public List<HouseMemberInfo> getFamilyMember() {
        return familyMember;
    }

    public void setFamilyMember(List<HouseMemberInfo> familyMember) {
        this.familyMember = familyMember;
    }

    public HouseMemberInfo getTenant() {
        return tenant;
    }

    public void setTenant(HouseMemberInfo tenant) {
        this.tenant = tenant;
    }

    public List<HouseMemberInfo> getTenantMembers() {
        return tenantMembers;
    }

    public void setTenantMembers(List<HouseMemberInfo> tenantMembers) {
        this.tenantMembers = tenantMembers;
    }

    /**
     * Static, so a member object needs no enclosing HouseMembers and can be serialized or passed
     * around alone.
     */
    public static class HouseMemberInfo implements Serializable {
        private String rowCode;
        private String houseNum;
        private String userId;
        /**
         * An int here but a String in EmpowerRecordResult, so values copied between the two need
         * conversion.
         */
        private int userRelation; //用户与授权人的关系,认为填写
        private int userType;//1=业主、2=家庭成员、4=租客、8=物业管理员、16=物业客服、32=物业保安;
        private String userParentId;//禁用id
        /**
         * Defaults to 0 when never set, so an unset status is indistinguishable from a stored 0.
         */
        private int clientStatus;//禁用状态
        private String authExpireTime;//过期时间
        private String privilegedTime;//被授权的时间
        private String authorizedTime;//授权时间
        private HousesResult house;
        /**
         * Both flags start false and change only through setSelect and setOpen, and only their own
         * getters read them.
         */
        private boolean isSelect;
        private boolean isOpen;
        private UserInfoResult userInfo;

        public String getPrivilegedTime() {
            return privilegedTime;
        }

        public void setPrivilegedTime(String privilegedTime) {
            this.privilegedTime = privilegedTime;
        }

        public String getAuthorizedTime() {
            return authorizedTime;
        }

        public void setAuthorizedTime(String authorizedTime) {
            this.authorizedTime = authorizedTime;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public int getUserRelation() {
            return userRelation;
        }

        public void setUserRelation(int userRelation) {
            this.userRelation = userRelation;
        }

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

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUserParentId() {
            return userParentId;
        }

        public void setUserParentId(String userParentId) {
            this.userParentId = userParentId;
        }

        public int getClientStatus() {
            return clientStatus;
        }

        public void setClientStatus(int clientStatus) {
            this.clientStatus = clientStatus;
        }

        public String getAuthExpireTime() {
            return authExpireTime;
        }

        public void setAuthExpireTime(String authExpireTime) {
            this.authExpireTime = authExpireTime;
        }

        public HousesResult getHouse() {
            return house;
        }

        public void setHouse(HousesResult house) {
            this.house = house;
        }

        /**
         * Returns the stored object, so edits through it change this member's user info.
         */
        public UserInfoResult getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoResult userInfo) {
            this.userInfo = userInfo;
        }
    }
}
