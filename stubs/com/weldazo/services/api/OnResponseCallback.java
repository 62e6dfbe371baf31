// Stand-in for the map SDK's result callback (not served by any registry).
package com.weldazo.services.api;

public interface OnResponseCallback<T> {

    void onSuccess(T response);

    void onError(int code, String message);
}
