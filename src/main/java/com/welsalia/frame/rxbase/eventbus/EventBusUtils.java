/*
 * Thin wrappers over EventBus's default instance. register and unregister check isRegistered
 * first, so registering twice or unregistering an unknown subscriber does nothing.
 */
package com.welsalia.frame.rxbase.eventbus;

import org.greenrobot.eventbus.EventBus;

/** The older screens' events, on the app's one event bus. */
public final class EventBusUtils {
    private EventBusUtils() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(BaseEvent event) {
        EventBus.getDefault().post(event);
    }
}
