// Stand-in for play-services-maps' BitmapDescriptorFactory (see
// com.google.android.gms.maps.SupportMapFragment); the real one needs the Google Play services app.
package com.google.android.gms.maps.model;

import com.google.android.gms.dynamic.ObjectWrapper;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
    }
}
