/*
 * Mutable city entry for a city list, holding a display name, a grouping key and a city code.
 */
package com.melnevia.bean;

/***
 * 城市列表中的城市
 */
public class CityEntity {

    private String name;
    /**
     * Entries that share the same key fall under one letter header.
     */
    private String key;        //首字母分组
    private String cityCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
