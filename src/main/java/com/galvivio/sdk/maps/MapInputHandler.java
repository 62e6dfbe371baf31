/*
 * Turns key presses and touches into map pans and zooms, each gated by the matching gesture
 * setting in the view state. Panning goes through the transformer after cancelling any running
 * transition, and zooms focus on the view's center. Releasing Enter or the center key zooms in,
 * and onCenterKey zooms out; a touch lifted before the long-press timeout zooms in, while one held
 * past it zooms out.
 */
package com.galvivio.sdk.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

final class MapInputHandler {

  private final MapTransformer mapTransformer;
  private final MapViewState viewState;
  private final MapZoomController zoomController;

  /**
   * Set on each down and cleared once it zooms out, is cancelled, or the finger lifts; a non-null
   * value on up means the long press has not happened yet.
   */
  private LongPressTask longPressTask;
  // The last touch position, so a move pans by how far the finger went since then.
  private float lastX, lastY;

  MapInputHandler(MapTransformer mapTransformer, MapViewState viewState,
                  MapZoomController zoomController) {
    this.mapTransformer = mapTransformer;
    this.viewState = viewState;
    this.zoomController = zoomController;
  }

  boolean onKeyDown(int keyCode, KeyEvent event) {
    // Held keys step faster: from the fifth repeat on, each press pans 50 instead of 10, so a long
    // hold covers ground quickly.
    double offset = event.getRepeatCount() >= 5 ? 50 : 10;
    switch (keyCode) {
      case KeyEvent.KEYCODE_ENTER:
      case KeyEvent.KEYCODE_DPAD_CENTER:
        // Tracking lets the framework report a long press for this key; the zoom itself waits for
        // onKeyUp.
        event.startTracking();
        return true;
      case KeyEvent.KEYCODE_DPAD_UP:
        if (viewState.isScrollGesturesEnabled()) {
          mapTransformer.cancelTransitions();
          mapTransformer.moveBy(0, offset, 0L);
          return true;
        }
        return false;
      case KeyEvent.KEYCODE_DPAD_DOWN:
        if (viewState.isScrollGesturesEnabled()) {
          mapTransformer.cancelTransitions();
          mapTransformer.moveBy(0, -offset, 0L);
          return true;
        }
        return false;
      case KeyEvent.KEYCODE_DPAD_LEFT:
        if (viewState.isScrollGesturesEnabled()) {
          mapTransformer.cancelTransitions();
          mapTransformer.moveBy(offset, 0, 0L);
          return true;
        }
        return false;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        if (viewState.isScrollGesturesEnabled()) {
          mapTransformer.cancelTransitions();
          mapTransformer.moveBy(-offset, 0, 0L);
          return true;
        }
        return false;
      default:
        return false;
    }
  }

  boolean onCenterKey(int keyCode, KeyEvent event) {
    if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
      return false;
    }
    if (viewState.isZoomGesturesEnabled()) {
      PointF focal = new PointF(viewState.getWidth() / 2f, viewState.getHeight() / 2f);
      zoomController.zoomOutAnimated(focal, true);
      return true;
    }
    return false;
  }

  boolean onKeyUp(int keyCode, KeyEvent event) {
    if (event.isCanceled()) {
      return false;
    }
    switch (keyCode) {
      case KeyEvent.KEYCODE_ENTER:
      case KeyEvent.KEYCODE_DPAD_CENTER:
        if (viewState.isZoomGesturesEnabled()) {
          PointF focal = new PointF(viewState.getWidth() / 2f, viewState.getHeight() / 2f);
          zoomController.zoomInAnimated(focal, true);
          return true;
        }
        return false;
      default:
        return false;
    }
  }

  boolean onTouchEvent(MotionEvent event) {
    int action = event.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        if (longPressTask != null) {
          longPressTask.cancel();
          longPressTask = null;
        }

        longPressTask = new LongPressTask();
        // The task is posted on the main looper after the system long-press timeout; cancelling
        // only sets its flag, so it still runs but does nothing.
        new Handler(Looper.getMainLooper()).postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
        lastX = event.getX();
        lastY = event.getY();

        return true;
      case MotionEvent.ACTION_MOVE:
        if (viewState.isScrollGesturesEnabled()) {
          mapTransformer.cancelTransitions();
          // Deltas come from the previous event, not the down point: going from x 100 to 130 pans
          // by 30, and the next move measures from 130.
          double dx = event.getX() - lastX;
          double dy = event.getY() - lastY;
          lastX = event.getX();
          lastY = event.getY();
          mapTransformer.moveBy(dx, dy, 0L);
          return true;
        }
        return false;
      case MotionEvent.ACTION_UP:
        if (viewState.isZoomGesturesEnabled()) {
          // Zoom in only if the long-press task has not zoomed out already; after it fires it sets
          // the field to null, so release then does nothing more.
          if (longPressTask != null) {
            PointF focal = new PointF(viewState.getWidth() / 2f, viewState.getHeight() / 2f);
            zoomController.zoomInAnimated(focal, true);
            longPressTask.cancel();
            longPressTask = null;
          }
          return true;
        }
        return false;
      case MotionEvent.ACTION_CANCEL:
        if (longPressTask != null) {
          longPressTask.cancel();
          longPressTask = null;
        }
        return true;
      default:
        return false;
    }
  }

  // Runs after the long-press timeout unless cancelled first; it zooms only while zoom gestures are on.
  private class LongPressTask implements Runnable {

    private boolean cancelled;

    LongPressTask() {
      cancelled = false;
    }

    public void cancel() {
      cancelled = true;
    }

    @Override
    public void run() {
      // The field is cleared only when a zoom-out happens, which stops the following up event from
      // also zooming in.
      if (!cancelled && viewState.isZoomGesturesEnabled()) {
        PointF focal = new PointF(viewState.getWidth() / 2f, viewState.getHeight() / 2f);
        zoomController.zoomOutAnimated(focal, true);
        longPressTask = null;
      }
    }
  }
}
