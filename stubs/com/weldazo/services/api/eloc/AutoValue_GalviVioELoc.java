// Stands in for the class the AutoValue processor generates for GalviVioELoc (the build runs no annotation
// processors): the value class holding the eLoc and base URL, and its builder.
package com.weldazo.services.api.eloc;

final class AutoValue_GalviVioELoc extends GalviVioELoc {

    private final String eLoc;
    private final String baseUrl;

    private AutoValue_GalviVioELoc(String eLoc, String baseUrl) {
        this.eLoc = eLoc;
        this.baseUrl = baseUrl;
    }

    @Override
    String eLoc() {
        return eLoc;
    }

    @Override
    protected String baseUrl() {
        return baseUrl;
    }

    @Override
    public String toString() {
        return "GalviVioELoc{eLoc=" + eLoc + ", baseUrl=" + baseUrl + "}";
    }

    static final class Builder extends GalviVioELoc.Builder {
        private String eLoc;
        private String baseUrl;

        @Override
        GalviVioELoc.Builder eLoc(String eLoc) {
            if (eLoc == null) {
                throw new NullPointerException("Null eLoc");
            }
            this.eLoc = eLoc;
            return this;
        }

        @Override
        public GalviVioELoc.Builder baseUrl(String baseUrl) {
            if (baseUrl == null) {
                throw new NullPointerException("Null baseUrl");
            }
            this.baseUrl = baseUrl;
            return this;
        }

        @Override
        GalviVioELoc autoBuild() {
            String missing = "";
            if (eLoc == null) {
                missing += " eLoc";
            }
            if (baseUrl == null) {
                missing += " baseUrl";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_GalviVioELoc(eLoc, baseUrl);
        }
    }
}
