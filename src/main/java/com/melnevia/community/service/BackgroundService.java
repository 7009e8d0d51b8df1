/*
 * Android service that keeps an AMap location client running and handles two intent actions: a
 * location request with a chosen purpose, and a lookup of the user's identity in the selected
 * house. Location fixes that include a district and code are stored in UserCaches. Only a fix that
 * follows an explicit location request is also posted on the event bus. The house identity result,
 * or its failure, updates UserCaches and posts an identity event. onDestroy stops the location
 * client and disposes pending requests.
 */
package com.melnevia.community.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.network.NetWorkManager;
import com.example.network.Scheduler.SchedulerProvider;
import com.example.network.request.RequestTransformer;
import com.example.network.response.ResponseTransformer;
import com.melnevia.base.utils.LogUtils;
import com.melnevia.base.utils.UserCaches;
import com.melnevia.bean.HouseMembers;
import com.melnevia.bean.HousesResult;
import com.melnevia.bean.UserInfoResult;
import com.melnevia.community.config.AppCacheHelper;
import com.melnevia.community.other.EventBusManager;
import com.melnevia.community.other.EventType;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 后台服务
 */

public class BackgroundService extends Service implements AMapLocationListener {

    private static final String TAG = "BackgroundService";

    /**
     * 请求地址信息 action
     */
    public static final String REQUEST_LOCATION_ACTION = "com.melnevia.community.location";
    /**
     * 请求地址信息参数传递
     */
    public static final String REQUEST_LOCATION_TYPE = "com.melnevia.community.location.type";
    /**
     * 请求房屋权限信息 action
     */
    public static final String REQUEST_HOUSE_IDENTITY_ACTION = "com.melnevia.community.house.identity";
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Created in onCreate and disposed in onDestroy; it holds the house-identity requests.
     */
    private CompositeDisposable mDisposable;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;

    /**
     * 0 marks the default source, so fixes are stored but not posted. Any other value causes the
     * next stored fix to be posted once.
     */
    private static final int DEFAULT_LOCATION_SOURCE = 0;
    //请求地址信息来源
    private int mRequestLocationSource = DEFAULT_LOCATION_SOURCE;

    @Override
    public void onCreate() {
        super.onCreate();
        mDisposable = new CompositeDisposable();
        LogUtils.d(TAG, "call onCreate()");
        // Set true here and false in onDestroy, so it tracks the service's lifetime.
        AppCacheHelper.sBackServiceAlive = true;
        //启动定位
        resetLocalLocation(AMapLocationClientOption.AMapLocationPurpose.SignIn);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && REQUEST_LOCATION_ACTION.equals(intent.getAction())) {
            LogUtils.d(TAG, "call onStartCommand(), location TYPE");
            // The purpose arrives as a serializable extra. A missing extra gives null, which
            // resetLocalLocation replaces with SignIn.
            AMapLocationClientOption.AMapLocationPurpose sLocationType = (AMapLocationClientOption.AMapLocationPurpose) intent.getSerializableExtra
                    (REQUEST_LOCATION_TYPE);
            resetLocalLocation(sLocationType);
            // Set after the restart so that the next successful fix with district data is posted
            // to the event bus.
            mRequestLocationSource = 1;
        } else if (intent != null && REQUEST_HOUSE_IDENTITY_ACTION.equals(intent.getAction())) {
            getSelectedHouseIdentity();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 定位初始化,不同场景传递不同参数
     *
     * @param sLocationType 具体定位参数
     */
    private void resetLocalLocation(AMapLocationClientOption.AMapLocationPurpose sLocationType) {
        // The client and option are created once and reused; later calls only change the purpose
        // and restart location.
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
        }
        if (mLocationOption == null) {
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
        }
        if (sLocationType == null) {
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        } else {
            mLocationOption.setLocationPurpose(sLocationType);
        }
        // Stopping and then starting on every call restarts location with the updated option,
        // whether or not it was already running.
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            //停止定位后，本地定位服务并不会被销毁
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; they use onStartCommand intents instead.
        return null;
    }

    /**
     * 可在其中解析amapLocation获取相应内容。
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }
        // Error code 0 is the success case; any other code is only logged.
        if (aMapLocation.getErrorCode() == 0) {
            String district = aMapLocation.getDistrict();
            String districtCode = aMapLocation.getAdCode();
            LogUtils.d(TAG, "aMapLocation =" + aMapLocation.toString());
            // Both the district and the ad code must be non-empty, otherwise the fix changes
            // nothing in the cache.
            if (!TextUtils.isEmpty(district) && !TextUtils.isEmpty(districtCode)) {
                UserCaches.getInstance().setLocationArea(district, districtCode);
                UserCaches.getInstance().setCommunityName(aMapLocation.getPoiName());
                // Example: after a REQUEST_LOCATION_ACTION intent the source is 1, so this fix is
                // posted and the source returns to 0. Later fixes only update the cache until the
                // next request.
                if (mRequestLocationSource != DEFAULT_LOCATION_SOURCE) {
                    //重置为默认来源
                    mRequestLocationSource = DEFAULT_LOCATION_SOURCE;
                    LogUtils.d(TAG, "发送了消息,district =" + district + ",code =" + districtCode);
                    EventBusManager.post(EventType.EVENT_RESULT_LOCATION, district);
                }
            }
        } else {
            LogUtils.e(TAG, "Location ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
        }
    }


    // ----------------------------- 服务 - 启动相关服务 ---------------------------------- //


    /**
     * 获取当前用户在选定房产的身份信息
     */
    private void getSelectedHouseIdentity() {
        //1.获取用户信息
        UserInfoResult userInfo = UserCaches.getInstance().getUserInfo(this);
        //2.获取房产信息
        HousesResult housesResult = UserCaches.getInstance().getHousesResult();
        HashMap<String, Object> map = new HashMap<>();
        // Both cached objects are dereferenced directly, so a user and a selected house must
        // already be cached before this action is sent.
        map.put("userId", userInfo.getUserId());
        map.put("houseNum", housesResult.getClientId());
        Disposable disposable = NetWorkManager.getRequestCommunity().getHousePower(RequestTransformer.createMapToJsonBody(map)).compose
                (ResponseTransformer.handleExcludeNullResult()).compose(SchedulerProvider.getInstance().applySchedulers()).subscribe
                ((houseMemberInfoList -> {
                    // Only the first member entry is used. An empty list leaves the cached
                    // identity unchanged and posts no event.
                    if (!houseMemberInfoList.isEmpty()) {
                        HouseMembers.HouseMemberInfo houseMemberInfo = houseMemberInfoList.get(0);
                        int userType = houseMemberInfo.getUserType();
                        UserCaches.getInstance().setUserIdentity(getApplicationContext(), userType);
                        //通知房屋身份信息已更新
                        EventBusManager.post(EventType.EVENT_RESULT_HOUSE_IDENTITY, null);
                    }
                }), throwable -> {
                    //获取失败时重置用户身份
                    UserCaches.getInstance().resetUserIdentity(getApplicationContext());
                    // Posting on failure as well lets listeners refresh after the identity has
                    // been reset.
                    EventBusManager.post(EventType.EVENT_RESULT_HOUSE_IDENTITY, null);
                });
        mDisposable.add(disposable);
    }


    // ----------------------------- 服务:注销相关 ---------------------------------- //

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppCacheHelper.sBackServiceAlive = false;
        // Stopping and then calling onDestroy releases the client created in resetLocalLocation.
        if (mLocationClient != null) {
            //关闭定位
            mLocationClient.stopLocation();
            //销毁定位
            mLocationClient.onDestroy();
        }
        if (mDisposable != null) {
            if (!mDisposable.isDisposed()) {
                //解除绑定
                mDisposable.dispose();
            }
        }
    }

}
