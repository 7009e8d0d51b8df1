/* Stand-in for the unserved AMap location SDK: a device stand-in, only the members this app calls. */
package com.amap.api.location;

/** 定位参数；这里只有定位场景。 */
public class AMapLocationClientOption {

    public AMapLocationClientOption setLocationPurpose(AMapLocationPurpose purpose) {
        return this;
    }

    /** 定位场景；SignIn = 签到，单次定位。 */
    public enum AMapLocationPurpose {
        SignIn
    }
}
