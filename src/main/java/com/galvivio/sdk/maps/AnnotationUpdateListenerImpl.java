package com.galvivio.sdk.maps;

import com.galvivio.sdk.maps.annotations.Annotation;

import collection.AnnotationLookup;

/**
 * Only stores the AnnotationIndex and AnnotationLookup it was given, and declares no members of
 * its own.
 */
class AnnotationUpdateListenerImpl implements StyleListener {

  private final AnnotationIndex source;
  private final AnnotationLookup<Annotation> observer;

  AnnotationUpdateListenerImpl(AnnotationIndex source, AnnotationLookup<Annotation> observer) {
    this.source = source;
    this.observer = observer;

  }
}
