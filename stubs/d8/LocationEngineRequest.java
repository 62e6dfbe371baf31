// Stand-in for the map SDK's location request (not served by any registry): interval, priority, fastest.
package d8;

public class LocationEngineRequest {

    final long interval;
    final int priority;
    final long fastestInterval;

    LocationEngineRequest(long interval, int priority, long fastestInterval) {
        this.interval = interval;
        this.priority = priority;
        this.fastestInterval = fastestInterval;
    }

    public static class Builder {
        private final long interval;
        private int priority;
        private long fastestInterval;

        public Builder(long interval) {
            this.interval = interval;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setFastestInterval(long fastestInterval) {
            this.fastestInterval = fastestInterval;
            return this;
        }

        public LocationEngineRequest build() {
            return new LocationEngineRequest(interval, priority, fastestInterval);
        }
    }
}
