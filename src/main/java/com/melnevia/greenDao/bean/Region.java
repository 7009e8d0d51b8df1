package com.melnevia.greenDao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 区域（名称与编码的对应）
 */
@Entity
public class Region {

    @Id(autoincrement = true)
    private Long id;
    private String regionCode;
    private String regionName;

    @Generated
    public Region(Long id, String regionCode, String regionName) {
        this.id = id;
        this.regionCode = regionCode;
        this.regionName = regionName;
    }

    @Generated
    public Region() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRegionCode() {
        return this.regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return this.regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
