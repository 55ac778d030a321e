/*
 * Forwards to the default EventBus. A subscriber gets every event posted through post until it is
 * unregistered. EventBus throws if the same subscriber registers twice.
 */
package app.common.base.util.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers subscribers on, and posts events to, the default EventBus.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
