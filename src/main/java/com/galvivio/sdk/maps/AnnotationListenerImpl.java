package com.galvivio.sdk.maps;

import com.galvivio.sdk.maps.annotations.Annotation;

import collection.AnnotationLookup;

/**
 * Only stores an AnnotationIndex and an AnnotationLookup. AnnotationListener declares no methods.
 */
class AnnotationListenerImpl implements AnnotationListener {

  private final AnnotationIndex source;
  private final AnnotationLookup<Annotation> observer;

  AnnotationListenerImpl(AnnotationIndex source, AnnotationLookup<Annotation> handler) {
    this.source = source;
    this.observer = handler;
  }

}
