/*
 * Tracks every live Activity through lifecycle callbacks so that all screens can be finished with
 * one call. Activities are added when created and removed when destroyed. finishAllActivities
 * walks a snapshot of that list and finishes each activity whose exact class is not in the keep
 * list.
 */
package com.melnevia.community.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理：由 MyApplication 注册为生命周期回调，记录所有存活的界面
 */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityStackManager sInstance;

    /**
     * 存活的 Activity，按创建顺序
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        // Double-checked locking. The volatile field makes other threads see a fully built
        // instance.
        if (sInstance == null) {
            synchronized (ActivityStackManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityStackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 结束所有 Activity，类型在 keepClasses 中的除外
     */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... keepClasses) {
        // 复制一份再遍历：finish 可能引起回调修改列表
        for (Activity activity : new ArrayList<>(mActivities)) {
            boolean keep = false;
            for (Class<? extends Activity> clazz : keepClasses) {
                // Exact class match, so a subclass of a kept class is still finished.
                if (activity.getClass() == clazz) {
                    keep = true;
                    break;
                }
            }
            // Activities that are already finishing are skipped, so finish is not requested twice.
            // With no keepClasses, every tracked activity is finished.
            if (!keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
