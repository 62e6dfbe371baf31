package com.galvivio.sdk.maps;

/**
 * Immutable request value holding a single base URL, created only through the nested builder. The
 * builder's setter rejects null, and build throws IllegalStateException if no URL was set.
 * Equality accepts any BaseStyleRequest and compares URLs through its accessor.
 */
final class StyleRequest extends BaseStyleRequest {

    private final String baseUrl;

    private StyleRequest(String baseUrl) {
        this.baseUrl = baseUrl;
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
        if (o instanceof BaseStyleRequest) {
            BaseStyleRequest that = (BaseStyleRequest) o;
            return baseUrl.equals(that.baseUrl());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash is the constant 1000003 XORed with the baseUrl hash, so it depends only on the
        // URL, just as equals does.
        int h = 1000003;
        h ^= baseUrl.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "GalviVioGetStyle{baseUrl=" + baseUrl + "}";
    }

    static final class StyleRequestBuilder extends BaseStyleRequest.Builder {
        private String baseUrl;

        @Override
        BaseStyleRequest build() {
            // With baseUrl unset, the exception message reads "Missing required properties:
            // baseUrl".
            String missing = "";
            if (baseUrl == null) {
                missing += " baseUrl";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new StyleRequest(baseUrl);
        }

        public BaseStyleRequest.Builder baseUrl(String baseUrl) {
            if (baseUrl == null) {
                throw new NullPointerException("Null baseUrl");
            }
            this.baseUrl = baseUrl;
            return this;
        }
    }
}
