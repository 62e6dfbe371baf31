/*
 * Package-private marker interface with no methods, implemented by AnnotationListenerImpl.
 */
package com.galvivio.sdk.maps;

interface AnnotationListener {
}
