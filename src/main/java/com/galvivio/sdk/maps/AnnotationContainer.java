package com.galvivio.sdk.maps;

import com.galvivio.sdk.maps.annotations.Annotation2;

/**
 * Annotations are stored and looked up by their long id.
 */
interface AnnotationContainer {

  void addAnnotation(Annotation2 annotation);

  Annotation2 getAnnotation(long id);

  void clearAnnotations();
}
