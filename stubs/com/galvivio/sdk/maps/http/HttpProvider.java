// Stand-in for the map SDK's tile HTTP provider type (the renderer is not rebuilt); nothing is fetched.
package com.galvivio.sdk.maps.http;

public interface HttpProvider {
}
