package com.misaza.rideguide;

/**
 * Reports that the app moved to the foreground or to the background.
 */
public interface ActionCallback {
    void onForeground();
    void onBackground();
}
