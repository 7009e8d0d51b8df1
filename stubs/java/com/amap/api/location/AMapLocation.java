/* Stand-in for the unserved AMap location SDK: a device stand-in, only the members this app calls. */
package com.amap.api.location;

import android.location.Location;

/** 一次定位结果：坐标（继承自 Location）、行政区划、POI，以及错误码（0 为成功）。 */
public class AMapLocation extends Location {

    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mAdCode;
    private String mPoiName;
    private int mErrorCode;
    private String mErrorInfo = "success";

    /**
     * Only this package can create one here, whereas the SDK's class also has public constructors
     * that take a provider name or a Location.
     */
    AMapLocation() {
        super("lbs");
    }

    void setAddress(String province, String city, String district, String adCode, String poiName) {
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mAdCode = adCode;
        mPoiName = poiName;
    }

    void setError(int errorCode, String errorInfo) {
        mErrorCode = errorCode;
        mErrorInfo = errorInfo;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public String getPoiName() {
        return mPoiName;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    @Override
    public String toString() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#province=" + mProvince
                + "#city=" + mCity + "#district=" + mDistrict + "#adCode=" + mAdCode + "#poiName=" + mPoiName
                + "#errorCode=" + mErrorCode + "#errorInfo=" + mErrorInfo;
    }
}
