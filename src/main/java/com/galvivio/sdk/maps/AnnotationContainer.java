/*
 * Interface for adding annotations, looking one up by a long id, and clearing them all.
 */
package com.galvivio.sdk.maps;

import com.galvivio.sdk.maps.annotations.Annotation;

interface AnnotationContainer {

  void addAnnotation(Annotation annotation);

  Annotation getAnnotation(long id);

  void clearAnnotations();
}
