/*
 * Factory contract that supplies an HttpProvider and a FileSource.
 */
package com.galvivio.sdk.maps;

import com.galvivio.sdk.maps.http.HttpProvider;

public interface NetworkProviderFactory {
    HttpProvider getHttpProvider();
    FileSource getFileSource();
}
