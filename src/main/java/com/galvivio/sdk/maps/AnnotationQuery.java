package com.galvivio.sdk.maps;

import android.graphics.RectF;

import com.galvivio.sdk.maps.annotations.Annotation2;

import java.util.List;

/**
 * Returns the annotations found within the given selection area.
 */
interface AnnotationQuery {

    List<Annotation2> queryAnnotations(RectF selectionArea);
}
