/*
 * One community from the community list, Serializable so it can travel in an Intent or Bundle, and
 * able to build two display strings from its fields.
 */
package com.melnevia.bean;

import java.io.Serializable;

/***
 * 小区
 */
public class CommunitysResult implements Serializable {

    private String communityId;
    private String plotName;     //小区名称
    private String province;
    private String city;
    private String region;       //区县
    private String street;
    private String houseNumber;  //门牌号

    public String getCommunityId() {
        return communityId;
    }

    public String getPlotName() {
        return plotName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getStreet() {
        return street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    /**
     * 省市区、街道、门牌号和小区名依次相连，为 null 的部分跳过，不加分隔符
     */
    public String getDetailAddressDesc() {
        StringBuilder builder = new StringBuilder();
        // The order is fixed: province, city, district, street, house number, then community name.
        // Example: province "P" and street "S" with everything else null gives "PS".
        for (String part : new String[]{province, city, region, street, houseNumber, plotName}) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    /**
     * 小区名称（为 null 时为空字符串）
     */
    public String getAddressDesc() {
        // Returns an empty string instead of null, so callers can concatenate or display the
        // result without a null check.
        return plotName == null ? "" : plotName;
    }
}
