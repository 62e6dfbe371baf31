package com.galvivio.sdk.maps;

import com.galvivio.sdk.maps.annotations.Annotation2;

import collection.AnnotationLookup;

/**
 * Only stores the AnnotationIndex and AnnotationLookup it was given, and declares no members of
 * its own.
 */
class AnnotationUpdateListenerImpl implements StyleListener {

  private final AnnotationIndex source;
  private final AnnotationLookup<Annotation2> observer;

  AnnotationUpdateListenerImpl(AnnotationIndex source, AnnotationLookup<Annotation2> observer) {
    this.source = source;
    this.observer = observer;

  }
}
