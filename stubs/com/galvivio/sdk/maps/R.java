// Stands in for the map SDK's generated R class (its resources live in the app's res here).
package com.galvivio.sdk.maps;

public final class R {

    public static final class layout {
        public static final int mapbox_attribution_title = com.misaza.rideguide.R.layout.mapbox_attribution_title;
        public static final int mapbox_attribution_item_layout = com.misaza.rideguide.R.layout.mapbox_attribution_item_layout;
    }
}
