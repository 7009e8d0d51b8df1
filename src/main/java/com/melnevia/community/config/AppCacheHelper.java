/*
 * Starts BackgroundService with an action string that selects which job it runs, and holds a
 * static flag for whether the service exists.
 */
package com.melnevia.community.config;

import android.content.Context;
import android.content.Intent;

import com.melnevia.community.service.BackgroundService;

/**
 * 后台服务的启动入口与运行状态
 */
public final class AppCacheHelper {

    /**
     * BackgroundService 创建后置为 true
     */
    public static boolean sBackServiceAlive = false;

    private AppCacheHelper() {
    }

    /**
     * 请求一次定位；BackgroundService 定位成功后发出 EventType.EVENT_RESULT_LOCATION
     */
    public static void startLocationService(Context context) {
        Intent intent = new Intent(context, BackgroundService.class);
        intent.setAction(BackgroundService.REQUEST_LOCATION_ACTION);
        // startService hands the intent to the running service, creating the service first if
        // needed. Each call is a separate request.
        context.startService(intent);
    }

    /**
     * 请求刷新当前房屋下的用户身份；BackgroundService 取到后发出 1206
     */
    public static void startGetHouseIdentityService(Context context) {
        Intent intent = new Intent(context, BackgroundService.class);
        intent.setAction(BackgroundService.REQUEST_HOUSE_IDENTITY_ACTION);
        context.startService(intent);
    }
}
