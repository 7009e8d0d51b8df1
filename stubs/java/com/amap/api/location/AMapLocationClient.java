/* Stand-in for the unserved AMap location SDK: a device stand-in that reports the location set in System properties. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 定位客户端。startLocation() 后在主线程把一次定位结果交给监听器，结果取自 System properties：
 * amap.latitude / amap.longitude（度）、amap.province、amap.city、amap.district、amap.adcode、amap.poi；
 * amap.errorCode 不为 0 时报告定位失败（amap.errorInfo 为说明）。未设置的取下面的默认值。
 */
public class AMapLocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mReport = this::report;
    private AMapLocationListener mListener;

    /**
     * The context is ignored.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /** 只有单次定位这一种用法，参数不影响结果。 */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    /**
     * Nothing is located: each call drops any pending result and posts one new result to the main
     * looper, built from System properties when it runs.
     */
    public void startLocation() {
        mHandler.removeCallbacks(mReport);
        mHandler.post(mReport);
    }

    /** 取消还没送达的结果。 */
    public void stopLocation() {
        mHandler.removeCallbacks(mReport);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void report() {
        if (mListener == null) {
            return;
        }
        AMapLocation location = new AMapLocation();
        int errorCode = Integer.parseInt(System.getProperty("amap.errorCode", "0"));
        if (errorCode != 0) {
            location.setError(errorCode, System.getProperty("amap.errorInfo", "location failed"));
        } else {
            location.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", "39.908823")));
            location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "116.397470")));
            location.setAddress(System.getProperty("amap.province", "北京市"),
                    System.getProperty("amap.city", "北京市"),
                    System.getProperty("amap.district", "东城区"),
                    System.getProperty("amap.adcode", "110101"),
                    System.getProperty("amap.poi", "天安门"));
        }
        mListener.onLocationChanged(location);
    }
}
