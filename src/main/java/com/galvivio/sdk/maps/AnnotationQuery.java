/*
 * Contract for returning the annotations found within a selection rectangle.
 */
package com.galvivio.sdk.maps;

import android.graphics.RectF;

import com.galvivio.sdk.maps.annotations.Annotation;

import java.util.List;

interface AnnotationQuery {

    List<Annotation> queryAnnotations(RectF selectionArea);
}
