package com.misaza.rideguide;

/**
 * Reports whether an action succeeded or failed, with no result data.
 */
public interface ActionCallback {
    void onSuccess();
    void onFailure();
}
