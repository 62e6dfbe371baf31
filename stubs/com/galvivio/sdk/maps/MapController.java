// Stand-in for the map SDK's map controller (the renderer is not rebuilt): the camera and marker callback
// types its own classes implement and take.
package com.galvivio.sdk.maps;

public class MapController {

    public interface CameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface CameraMoveListener {
        void onCameraMove();
    }

    public interface CameraMoveCanceledListener {
        void onCameraDismiss();
    }

    public interface CameraIdleListener {
        void onCameraIdle();
    }

    public interface MarkerOptionsCallback {
    }
}
