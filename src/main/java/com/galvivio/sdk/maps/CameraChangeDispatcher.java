/*
 * Relays camera move-started, move, dismiss and idle callbacks to registered listeners through a
 * Handler, so they are delivered from its message queue. The four callbacks map to message codes 0
 * to 3. The idle flag pairs the events: a start is delivered only while idle and flips it to
 * false, and an idle is delivered only while moving and flips it back. Move and dismiss are
 * delivered only between those two events. The listener lists are copy-on-write, so adding or
 * removing listeners during a dispatch loop does not disturb the iteration.
 */
package com.galvivio.sdk.maps;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

class CameraChangeDispatcher implements MapController.CameraMoveStartedListener, MapController.CameraMoveListener, MapController.CameraMoveCanceledListener, MapController.CameraIdleListener {

  /**
   * The Handler is built without an explicit Looper, so it binds to the looper of the thread that
   * constructs this dispatcher.
   */
  private final CameraHandler handler = new CameraHandler(this);
  private boolean idle = true;

  // Reason handed on to move-started listeners
  private int reason;

  private final CopyOnWriteArrayList<MapController.CameraMoveStartedListener> moveStartedListeners
          = new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<MapController.CameraMoveCanceledListener> dismissListeners
          = new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<MapController.CameraMoveListener> moveListeners
          = new CopyOnWriteArrayList<>();
  private final CopyOnWriteArrayList<MapController.CameraIdleListener> idleListeners
          = new CopyOnWriteArrayList<>();

  private static class CameraHandler extends Handler {
    /**
     * The weak reference keeps queued messages from holding the dispatcher alive. A message
     * handled after collection does nothing.
     */
    private WeakReference<CameraChangeDispatcher> dispatcher;

    CameraHandler(CameraChangeDispatcher dispatcher) {
      this.dispatcher = new WeakReference<>(dispatcher);
    }

    void sendEvent(int event) {
      CameraChangeDispatcher d = dispatcher.get();
      if (d != null) {
        boolean ignoreFirstCameraStart = false;
        // A start always drops any queued idle (3) and dismiss (2) messages. If the camera was
        // still moving and one of those was pending, the start is dropped too. For example, while
        // moving, onCameraIdle queues a 3, and then onCameraMoveStarted arrives before it runs.
        // The 3 is removed and no start is sent, so listeners see one continuous move with no
        // idle/start pair.
        if (event == 0) {
          ignoreFirstCameraStart = !d.idle && (hasMessages(3) || hasMessages(2));
          removeMessages(3);
          removeMessages(2);
          if (ignoreFirstCameraStart) {
            return;
          }
        }

        Message msg = new Message();
        msg.what = event;
        sendMessage(msg);
      }
    }

    @Override
    public void handleMessage(Message msg) {
      CameraChangeDispatcher d = dispatcher.get();
      if (d != null) {
        switch (msg.what) {
          case 0:
            d.dispatchMoveStarted();
            break;
          case 1:
            d.dispatchCameraMove();
            break;
          case 2:
            d.dispatchDismiss();
            break;
          case 3:
            d.dispatchIdle();
        }

      }
    }
  }

  @Override
  public void onCameraMoveStarted(int reason) {
    // The reason is stored before the message is queued and read only when the message is handled.
    // A second start arriving before then overwrites it.
    this.reason = reason;
    handler.sendEvent(0);
  }

  @Override
  public void onCameraMove() {
    handler.sendEvent(1);
  }

  @Override
  public void onCameraDismiss() {
    handler.sendEvent(2);
  }

  @Override
  public void onCameraIdle() {
    handler.sendEvent(3);
  }

  void addMoveStartedListener(MapController.CameraMoveStartedListener moveStartedListener) {
    moveStartedListeners.add(moveStartedListener);
  }

  void addMoveListener(MapController.CameraMoveListener moveListener) {
    moveListeners.add(moveListener);
  }

  void removeMoveListener(MapController.CameraMoveListener moveListener) {
    if (moveListeners.contains(moveListener)) {
      moveListeners.remove(moveListener);
    }
  }

  void addIdleListener(MapController.CameraIdleListener idleListener) {
    idleListeners.add(idleListener);
  }

  void removeIdleListener(MapController.CameraIdleListener idleListener) {
    if (idleListeners.contains(idleListener)) {
      idleListeners.remove(idleListener);
    }
  }

  void clearListeners() {
    // Passing null removes every pending message, so no queued event reaches the cleared lists.
    handler.removeCallbacksAndMessages(null);
    moveStartedListeners.clear();
    dismissListeners.clear();
    moveListeners.clear();
    idleListeners.clear();
  }

  private void dispatchMoveStarted() {
    // A start while already moving is ignored, which keeps starts from repeating until an idle is
    // delivered.
    if (!idle) {
      return;
    }

    idle = false;
    if (!moveStartedListeners.isEmpty()) {
      for (MapController.CameraMoveStartedListener moveStartedListener : moveStartedListeners) {
        moveStartedListener.onCameraMoveStarted(reason);
      }
    }
  }

  private void dispatchCameraMove() {
    if (!moveListeners.isEmpty() && !idle) {
      for (MapController.CameraMoveListener moveListener : moveListeners) {
        moveListener.onCameraMove();
      }
    }
  }

  private void dispatchDismiss() {
    if (!dismissListeners.isEmpty() && !idle) {
      for (MapController.CameraMoveCanceledListener canceledListener : dismissListeners) {
        canceledListener.onCameraDismiss();
      }
    }
  }

  private void dispatchIdle() {
    // An idle while already idle is ignored. This also drops an idle that arrives before any
    // start.
    if (idle) {
      return;
    }

    idle = true;
    if (!idleListeners.isEmpty()) {
      for (MapController.CameraIdleListener idleListener : idleListeners) {
        idleListener.onCameraIdle();
      }
    }

  }
}
