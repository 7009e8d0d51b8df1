/*
 * Read-only car record for the user's car list: id, name, phone, plate, parking space and photo
 * address.
 */
package com.melnevia.bean;

/***
 * 我的车辆
 */
public class MyCarResult {

    private String vehicleId;
    private String vehicleName;
    private String vehiclePhone;
    private String vehicleNumber;   //车牌号
    private String vehicleDotno;    //车位号
    /**
     * A photo address string that must be loaded separately, not image data.
     */
    private String photoUrl;

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public String getVehiclePhone() {
        return vehiclePhone;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVehicleDotno() {
        return vehicleDotno;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
