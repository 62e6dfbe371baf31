package com.misaza.rideguide;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Turns start and stop events from whatever it observes into listener callbacks.
 */
public class AppLifecycle implements LifecycleObserver {

    private ActionCallback listener;

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Stop calls onBackground and start calls onForeground. With no listener set, both events are
     * ignored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        //App in background
        if (listener != null)
            listener.onBackground();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        //App in foreground
        if (listener != null)
            listener.onForeground();
    }
}
