// Stand-in for the map SDK's annotation options type (the renderer is not rebuilt).
package com.galvivio.sdk.maps.annotations;

public class AnnotationOptions {
}
