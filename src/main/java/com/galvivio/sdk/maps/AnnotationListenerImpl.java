/*
 * Package-private AnnotationListener implementation that holds an AnnotationIndex and an
 * AnnotationLookup, both passed to its constructor. AnnotationListener declares no methods, and
 * this class defines no methods beyond the constructor.
 */
package com.galvivio.sdk.maps;

import com.galvivio.sdk.maps.annotations.Annotation;

import collection.AnnotationLookup;

class AnnotationListenerImpl implements AnnotationListener {

  private final AnnotationIndex annotationIndex;
  private final AnnotationLookup<Annotation> annotationLookup;

  AnnotationListenerImpl(AnnotationIndex annotationIndex, AnnotationLookup<Annotation> annotationLookup) {
    this.annotationIndex = annotationIndex;
    this.annotationLookup = annotationLookup;
  }

}
