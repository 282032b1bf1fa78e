/*
 * Stand-in for the shopping app's SDK: its keyed result dispatcher.
 */
package com.jingdong.common.listui;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes values to actions by key. A requester hands a result to post from any thread; the
 * action subscribed to that key gets it on the main thread, if the key is still subscribed then.
 */
public class Observable {
    /**
     * Receives the values posted to its key.
     */
    public interface Action<T> {
        void call(T param);
    }

    private final Map<String, Action<?>> actions = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Subscribes action to key, replacing an earlier action of that key; returns this.
     */
    public Observable subscribe(String key, Action<?> action) {
        actions.put(key, action);
        return this;
    }

    /**
     * Drops all subscriptions, so values posted later reach no action.
     */
    public void clear() {
        actions.clear();
    }

    /**
     * Calls the action of key with value on the main thread.
     */
    public void post(String key, Object value) {
        handler.post(new Delivery(this, key, value));
    }

    private static final class Delivery implements Runnable {
        private final Observable observable;
        private final String key;
        private final Object value;

        Delivery(Observable observable, String key, Object value) {
            this.observable = observable;
            this.key = key;
            this.value = value;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            Action<Object> action = (Action<Object>) observable.actions.get(key);
            if (action != null) {
                action.call(value);
            }
        }
    }
}
