/*
 * Flat, mutable copy of one tree node, so provinces, cities and districts can share one list type.
 * regionLevel tells which level an item is, for example 2 for a city.
 */
package com.melnevia.bean;

/***
 * 区域选择列表中的一项（省、市或区县），由 AreaResult 的节点复制而来
 */
public class ProvinceListBean {

    private String regionId;
    private String regionCode;
    private String regionName;
    private String regionShortName;
    /**
     * Copied from the source node: 1 for a province, 2 for a city, 3 for a district, as in
     * AreaResult.
     */
    private int regionLevel;
    private String regionParentId;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegionShortName(String regionShortName) {
        this.regionShortName = regionShortName;
    }

    public int getRegionLevel() {
        return regionLevel;
    }

    public void setRegionLevel(int regionLevel) {
        this.regionLevel = regionLevel;
    }

    public void setRegionParentId(String regionParentId) {
        this.regionParentId = regionParentId;
    }
}
