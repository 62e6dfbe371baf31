/*
 * Routes lifecycle events to an AppLifecycle: ON_START calls onMoveToForeground and ON_STOP calls
 * onMoveToBackground. Every other event, and any call with onAny set, does nothing. When a
 * MethodCallsLogger is given, each call runs only if approveCall allows it for that method name.
 */
package com.misaza.rideguide;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLifecycle_LifecycleAdapter implements GeneratedAdapter {
  final AppLifecycle lifecycle;

  AppLifecycle_LifecycleAdapter(AppLifecycle lifecycle) {
    this.lifecycle = lifecycle;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
        lifecycle.onMoveToForeground();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
        lifecycle.onMoveToBackground();
      }
      return;
    }
  }
}
