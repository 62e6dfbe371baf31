// Stand-in for the map SDK's attribution builder (not served by any registry): one entry per distinct title,
// in the order given.
package com.galvivio.sdk.maps.attribution;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class AttributionBuilder {

    private final Set<Attribution> attributions;

    private AttributionBuilder(Set<Attribution> attributions) {
        this.attributions = attributions;
    }

    public Set<Attribution> getAttributions() {
        return attributions;
    }

    public static class Builder {
        private final Context context;
        private boolean compact;
        private boolean telemetry;
        private String[] titles = new String[0];

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCompact(boolean compact) {
            this.compact = compact;
            return this;
        }

        public Builder setTelemetry(boolean telemetry) {
            this.telemetry = telemetry;
            return this;
        }

        public Builder setAttributions(String... titles) {
            this.titles = titles;
            return this;
        }

        public AttributionBuilder build() {
            Set<Attribution> set = new LinkedHashSet<>();
            for (String title : titles) {
                set.add(new Attribution(title));
            }
            return new AttributionBuilder(set);
        }
    }
}
