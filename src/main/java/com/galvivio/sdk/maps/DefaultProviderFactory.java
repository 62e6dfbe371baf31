/*
 * Supplies the network layer, with each call returning a new DefaultHttpProvider or
 * DefaultFileSource rather than a cached instance.
 */
package com.galvivio.sdk.maps;

import com.galvivio.sdk.maps.http.HttpProvider;

import filesource.DefaultFileSource;
import httpprovider.DefaultHttpProvider;

public class DefaultProviderFactory implements NetworkProviderFactory {

    @Override
    public HttpProvider getHttpProvider() {
        return new DefaultHttpProvider();
    }

    @Override
    public FileSource getFileSource() {
        return new DefaultFileSource();
    }
}
