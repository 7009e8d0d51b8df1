/*
 * Wraps the default EventBus so that every event is a PostEvent carrying an int code and an
 * optional payload. register first scans the subscriber's own class chain for @Subscribe methods.
 * Both register and unregister check the current registration, so calling either twice changes
 * nothing.
 */
package com.melnevia.community.other;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * EventBus 封装：事件统一包装成 {@link PostEvent}（what = 事件码，object = 附带数据）
 */
public final class EventBusManager {

    private EventBusManager() {
    }

    /**
     * 注册订阅者；没有 @Subscribe 方法的对象不注册（EventBus 对它们会抛异常），已注册的不重复注册
     */
    public static void register(Object subscriber) {
        // subscriber must be non-null, because getClass is called on it before anything else.
        if (hasSubscriberMethod(subscriber.getClass()) && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 注销订阅者（未注册时什么也不做）
     */
    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 发送事件
     *
     * @param what 事件码（见 {@link EventType}）
     * @param obj  附带数据，可为 null
     */
    public static void post(int what, Object obj) {
        PostEvent event = new PostEvent();
        event.what = what;
        event.object = obj;
        EventBus.getDefault().post(event);
    }

    /**
     * 该类或其父类（项目自己的类）是否声明了 @Subscribe 方法
     */
    private static boolean hasSubscriberMethod(Class<?> clazz) {
        // The walk stops at the first java, javax, android or androidx class, so only app classes
        // are scanned. An annotated method declared on a framework superclass is not counted.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                    || name.startsWith("androidx.")) {
                break;
            }
            // The first annotated method found ends the whole search with true; a chain with none
            // returns false.
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
