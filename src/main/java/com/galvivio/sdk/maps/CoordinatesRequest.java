package com.galvivio.sdk.maps;

/**
 * Immutable request value holding a base URL and a formatted eLoc string. It is created only
 * through the nested builder, which rejects null in each setter and checks at build time that both
 * fields were set. Equality compares the two fields through the BaseCoordinatesRequest accessors,
 * and the hash combines the same two fields.
 */
final class CoordinatesRequest extends BaseCoordinatesRequest {

    private final String baseUrl;
    private final String formattedELoc;

    private CoordinatesRequest(String baseUrl, String formattedELoc) {
        this.baseUrl = baseUrl;
        this.formattedELoc = formattedELoc;
    }

    @Override
    String formattedELoc() {
        return formattedELoc;
    }

    @Override
    protected String baseUrl() {
        return baseUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any BaseCoordinatesRequest subclass can compare equal, because the comparison goes
        // through its accessors rather than its class.
        if (o instanceof BaseCoordinatesRequest) {
            BaseCoordinatesRequest that = (BaseCoordinatesRequest) o;
            return baseUrl.equals(that.baseUrl()) && formattedELoc.equals(that.formattedELoc());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The seed is XORed with the baseUrl hash, multiplied by 1000003, then XORed with the
        // formattedELoc hash. Int overflow wraps silently.
        int h = 1000003;
        h ^= baseUrl.hashCode();
        h *= 1000003;
        h ^= formattedELoc.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "GalviVioGetCoordinates{baseUrl=" + baseUrl + ", formattedELoc=" + formattedELoc + "}";
    }

    static final class CoordinatesRequestBuilder extends BaseCoordinatesRequest.Builder {
        private String baseUrl;
        private String formattedELoc;

        @Override
        BaseCoordinatesRequest build() {
            // All missing names are collected before throwing. With neither field set, the message
            // reads "Missing required properties: baseUrl formattedELoc".
            String missing = "";
            if (baseUrl == null) {
                missing += " baseUrl";
            }
            if (formattedELoc == null) {
                missing += " formattedELoc";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new CoordinatesRequest(baseUrl, formattedELoc);
        }

        @Override
        BaseCoordinatesRequest.Builder formattedELoc(String formattedELoc) {
            if (formattedELoc == null) {
                throw new NullPointerException("Null formattedELoc");
            }
            this.formattedELoc = formattedELoc;
            return this;
        }

        public BaseCoordinatesRequest.Builder baseUrl(String baseUrl) {
            if (baseUrl == null) {
                throw new NullPointerException("Null baseUrl");
            }
            this.baseUrl = baseUrl;
            return this;
        }
    }
}
