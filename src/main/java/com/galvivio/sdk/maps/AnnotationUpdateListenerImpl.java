/*
 * Package-private StyleListener implementation that holds an AnnotationIndex and an
 * AnnotationLookup, both passed to its constructor. It defines no methods beyond the constructor
 * that sets these two fields.
 */
package com.galvivio.sdk.maps;

import com.galvivio.sdk.maps.annotations.Annotation;

import collection.AnnotationLookup;

class AnnotationUpdateListenerImpl implements StyleListener {

  private final AnnotationIndex annotationIndex;
  private final AnnotationLookup<Annotation> annotationLookup;

  AnnotationUpdateListenerImpl(AnnotationIndex annotationIndex, AnnotationLookup<Annotation> annotationLookup) {
    this.annotationIndex = annotationIndex;
    this.annotationLookup = annotationLookup;

  }
}
