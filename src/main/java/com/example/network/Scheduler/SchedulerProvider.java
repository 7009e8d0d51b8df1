/*
 * Supplies RxJava schedulers through one shared instance: computation and io map to RxJava's
 * thread pools, and ui maps to the Android main thread. The two transformers are applied with
 * compose(). They make an Observable subscribe on the io pool and then deliver results either on
 * the main thread or still on io.
 */
package com.example.network.Scheduler;

import androidx.annotation.NonNull;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程调度：网络请求在 io 线程，结果回到主线程
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    /**
     * volatile ensures that a thread passing the first unlocked null check in getInstance sees a
     * fully constructed instance.
     */
    private static volatile SchedulerProvider sInstance;

    private SchedulerProvider() {
    }

    public static SchedulerProvider getInstance() {
        if (sInstance == null) {
            synchronized (SchedulerProvider.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (sInstance == null) {
                    sInstance = new SchedulerProvider();
                }
            }
        }
        return sInstance;
    }

    @NonNull
    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @NonNull
    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @NonNull
    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    /**
     * io 线程订阅，主线程观察
     */
    @NonNull
    @Override
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(io()).observeOn(ui());
    }

    /**
     * io 线程订阅，io 线程观察
     */
    @NonNull
    @Override
    public <T> ObservableTransformer<T, T> applySchedulersIo() {
        return upstream -> upstream.subscribeOn(io()).observeOn(io());
    }
}
