/*
 * Supplies the RxJava schedulers for computation, I/O and UI work, plus transformers that move an
 * Observable onto them; implementations choose the actual schedulers.
 */
package com.example.network.Scheduler;

import androidx.annotation.NonNull;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

/**
 * 线程调度方式的抽象接口
 */

public interface BaseSchedulerProvider {
    @NonNull
    Scheduler computation();

    @NonNull
    Scheduler io();

    @NonNull
    Scheduler ui();

    @NonNull
    <T> ObservableTransformer<T, T> applySchedulers();

    @NonNull
    <T> ObservableTransformer<T,T> applySchedulersIo();
}
