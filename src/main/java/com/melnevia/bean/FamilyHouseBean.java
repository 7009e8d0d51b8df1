/*
 * Serializable house card whose address, owner name and phone come from the only constructor.
 * houseId and isOpen are not constructor parameters, so they stay 0 and false until setHouseId or
 * setOpen runs.
 */
package com.melnevia.bean;

import java.io.Serializable;

/**
 * 家庭房子信息
 *
 */
public class FamilyHouseBean implements Serializable {
    private boolean isOpen;
    private String houseAddress,houseMaster,houseTel;//房子地址、房主名字、电话
    private int houseId;
    /**
     * With no no-argument constructor, every instance must be given these three strings; null is
     * accepted for any of them.
     */
    public FamilyHouseBean(String houseAddress,String houseMaster,String houseTel){
        this.houseAddress = houseAddress;
        this.houseMaster = houseMaster;
        this.houseTel = houseTel;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getHouseMaster() {
        return houseMaster;
    }

    public void setHouseMaster(String houseMaster) {
        this.houseMaster = houseMaster;
    }

    public String getHouseTel() {
        return houseTel;
    }

    public void setHouseTel(String houseTel) {
        this.houseTel = houseTel;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }
}
