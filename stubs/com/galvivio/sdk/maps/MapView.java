// Stand-in for the map SDK's map view (the renderer is not rebuilt): a plain view holding the compass view;
// getMapAsync hands over the map on the main thread.
package com.galvivio.sdk.maps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MapView extends FrameLayout {

    private final ImageView compassView;
    private GalviVioMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        compassView = new ImageView(context);
        addView(compassView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map == null) {
                map = new GalviVioMap(getContext());
            }
            callback.onMapReady(map);
        });
    }

    public ImageView getCompassView() {
        return compassView;
    }
}
