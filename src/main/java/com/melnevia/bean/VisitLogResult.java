/*
 * Serializable record of one visit-log entry, holding opening way, address and time as strings
 * passed to the only constructor and replaceable through setters. No no-argument constructor
 * exists, so each instance starts from these three values, any of which may be null.
 */
package com.melnevia.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class VisitLogResult implements Serializable {
    private String openWay;
    private String visitAddress;
    private String visitTime;

    public VisitLogResult(String openWay, String visitAddress, String visitTime) {
        this.openWay = openWay;
        this.visitAddress = visitAddress;
        this.visitTime = visitTime;
    }

    public String getOpenWay() {
        return openWay;
    }

    public void setOpenWay(String openWay) {
        this.openWay = openWay;
    }

    public String getVisitAddress() {
        return visitAddress;
    }

    public void setVisitAddress(String visitAddress) {
        this.visitAddress = visitAddress;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    /**
     * Quotes each field and prints null as null, e.g. VisitLogResult{openWay='null',
     * visitAddress='A', visitTime='t'}.
     */
    @NonNull
    @Override
    public String toString() {
        return "VisitLogResult{" +
                "openWay='" + openWay + '\'' +
                ", visitAddress='" + visitAddress + '\'' +
                ", visitTime='" + visitTime + '\'' +
                '}';
    }
}
