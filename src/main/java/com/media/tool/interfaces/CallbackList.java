/*
 * Keeps a set of listeners and runs an action on each one by posting it to a Handler, so listeners
 * are called later on that handler's thread rather than on the dispatching thread. A listener
 * removed after dispatch returns still gets the actions already posted for it.
 */
package com.media.tool.interfaces;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners that an action is run on, each on the given handler's thread.
 */
public class CallbackList<T> {
    private final CopyOnWriteArrayList<T> callbacks = new CopyOnWriteArrayList<>();

    public interface CallbackAction<T> {
        void invokeOn(T object);
    }

    public void add(T callback) {
        // addIfAbsent keeps each listener once, so adding it twice does not make one dispatch call
        // it twice.
        callbacks.addIfAbsent(callback);
    }

    public void remove(T callback) {
        callbacks.remove(callback);
    }

    public void dispatch(Handler handler, final CallbackAction<T> action) {
        // The copy-on-write list's iterator is a snapshot, so add or remove during a dispatch
        // leaves that dispatch's set of listeners unchanged.
        for (final T callback : callbacks) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    action.invokeOn(callback);
                }
            });
        }
    }
}
