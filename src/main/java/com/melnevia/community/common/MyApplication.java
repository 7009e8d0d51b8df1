/*
 * Application entry point that keeps a static reference to itself. In onCreate it sets up
 * networking, toasts, an Activity stack tracker and the region database session, in that order.
 */
package com.melnevia.community.common;

import android.app.Application;

import com.example.network.NetWorkManager;
import com.hjq.toast.ToastUtils;
import com.melnevia.community.helper.ActivityStackManager;
import com.melnevia.community.helper.DBManager;
import com.melnevia.greenDao.DaoMaster;

/**
 * 应用入口：初始化网络、Toast，并登记 Activity 栈
 */
public final class MyApplication extends Application {

    private static Application sApplication;

    /**
     * 当前应用（onCreate 之后可用）
     */
    public static Application getApplication() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the initializers below, and anything they call, can already reach
        // getApplication().
        sApplication = this;
        // 网络请求（所有 NetWorkManager.getRequestXxx() 之前必须初始化）
        NetWorkManager.getInstance().init(this);
        // Toast
        ToastUtils.init(this);
        // Activity 栈（退出登录、退出应用时结束所有界面）
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        // 地区库（greenDAO）
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "region.db");
        // The writable database is opened synchronously here, so the session is ready before any
        // screen is created.
        DBManager.getInstance().init(new DaoMaster(helper.getWritableDb()).newSession());
    }
}
