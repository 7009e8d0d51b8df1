/*
 * Serializable record of one call-log entry whose status, address and time are plain strings
 * passed to the only constructor and replaceable through setters. Declaring that constructor
 * removes the implicit no-argument one, so every instance is built with all three values, any of
 * which may be null.
 */
package com.melnevia.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class CallLogResult implements Serializable {
    private String callStatus;
    private String callAddress;
    private String callTime;

    public CallLogResult(String callStatus, String callAddress, String callTime) {
        this.callStatus = callStatus;
        this.callAddress = callAddress;
        this.callTime = callTime;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public String getCallAddress() {
        return callAddress;
    }

    public void setCallAddress(String callAddress) {
        this.callAddress = callAddress;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    /**
     * Each field is quoted and null prints as null, e.g. CallLogResult{callStatus='null',
     * callAddress='A', callTime='t'}.
     */
    @NonNull
    @Override
    public String toString() {
        return "CallLogResult{" +
                "callStatus='" + callStatus + '\'' +
                ", callAddress='" + callAddress + '\'' +
                ", callTime='" + callTime + '\'' +
                '}';
    }
}
