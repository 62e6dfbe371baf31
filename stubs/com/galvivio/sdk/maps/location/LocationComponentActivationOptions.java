// Stand-in for the map SDK's location component activation options (the renderer is not rebuilt).
package com.galvivio.sdk.maps.location;

import android.content.Context;

import com.galvivio.sdk.maps.Style;

public class LocationComponentActivationOptions {

    final Context context;

    LocationComponentActivationOptions(Context context) {
        this.context = context;
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public Builder locationComponentOptions(LocationComponentOptions options) {
            return this;
        }

        public LocationComponentActivationOptions build() {
            return new LocationComponentActivationOptions(context);
        }
    }

    public static Builder builder(Context context, Style style) {
        return new Builder(context);
    }
}
