/*
 * Serializable holder for one advert URL, which the sole constructor sets and setAdvertUrl can
 * later replace.
 */
package com.melnevia.bean;

import java.io.Serializable;

public class AdvertResult implements Serializable {

    private String advertUrl;

    public AdvertResult(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }
}
