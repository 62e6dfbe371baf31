// Stand-in for the map SDK's location puck options (the renderer is not rebuilt).
package com.galvivio.sdk.maps.location;

import android.content.Context;

public class LocationComponentOptions {

    public static class Builder {
        private boolean accuracyAnimation;
        private float accuracyAlpha;
        private int accuracyColor;

        public Builder accuracyAnimationEnabled(boolean accuracyAnimation) {
            this.accuracyAnimation = accuracyAnimation;
            return this;
        }

        public Builder accuracyAlpha(float accuracyAlpha) {
            this.accuracyAlpha = accuracyAlpha;
            return this;
        }

        public Builder accuracyColor(int accuracyColor) {
            this.accuracyColor = accuracyColor;
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions();
        }
    }

    public static Builder builder(Context context) {
        return new Builder();
    }
}
