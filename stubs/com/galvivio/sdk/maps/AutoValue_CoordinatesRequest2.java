// Stands in for the class the AutoValue processor generates for CoordinatesRequest2 (the build runs no
// annotation processors): the value class holding the joined elocs and base URL, and its builder.
package com.galvivio.sdk.maps;

final class AutoValue_CoordinatesRequest2 extends CoordinatesRequest2 {

    private final String elocs;
    private final String baseUrl;

    private AutoValue_CoordinatesRequest2(String elocs, String baseUrl) {
        this.elocs = elocs;
        this.baseUrl = baseUrl;
    }

    @Override
    String elocs() {
        return elocs;
    }

    @Override
    protected String baseUrl() {
        return baseUrl;
    }

    static final class Builder extends CoordinatesRequest2.CoordinatesRequestBuilder {
        private String elocs;
        private String baseUrl;

        @Override
        CoordinatesRequest2.CoordinatesRequestBuilder setElocs(String elocs) {
            if (elocs == null) {
                throw new NullPointerException("Null elocs");
            }
            this.elocs = elocs;
            return this;
        }

        @Override
        CoordinatesRequest2.CoordinatesRequestBuilder setBaseUrl(String baseUrl) {
            if (baseUrl == null) {
                throw new NullPointerException("Null baseUrl");
            }
            this.baseUrl = baseUrl;
            return this;
        }

        @Override
        CoordinatesRequest2 autoBuild() {
            String missing = "";
            if (elocs == null) {
                missing += " elocs";
            }
            if (baseUrl == null) {
                missing += " baseUrl";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_CoordinatesRequest2(elocs, baseUrl);
        }
    }
}
