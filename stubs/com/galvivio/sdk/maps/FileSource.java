// Stand-in for the map SDK's tile/file source type (the renderer is not rebuilt); nothing is loaded.
package com.galvivio.sdk.maps;

public interface FileSource {
}
