// Stand-in for the map SDK's style request base (not served by any registry): base URL and builder contract.
package com.galvivio.sdk.maps;

abstract class BaseStyleRequest {

    protected abstract String baseUrl();

    abstract static class Builder {
        abstract BaseStyleRequest build();
    }
}
