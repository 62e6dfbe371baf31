/*
 * Answers a rectangle query in two steps: the index first adjusts the rectangle and then returns
 * the matching ids, which are turned into annotation objects through the lookup.
 */
package com.galvivio.sdk.maps;

import android.graphics.RectF;

import collection.AnnotationLookup;

import com.galvivio.sdk.maps.annotations.Annotation;

import java.util.ArrayList;
import java.util.List;

class AnnotationRectQuery implements AnnotationQuery {

    private final AnnotationIndex annotationIndex;
    private final AnnotationLookup<Annotation> annotationLookup;

    AnnotationRectQuery(AnnotationIndex annotationIndex,
                        AnnotationLookup<Annotation> annotationLookup) {
        this.annotationIndex = annotationIndex;
        this.annotationLookup = annotationLookup;
    }

    /**
     * Ids with no entry in the lookup are skipped, so the list may be shorter than the id array,
     * and an empty array gives an empty list.
     */
    private List<Annotation> annotationsForIds(long[] ids) {
        List<Annotation> annotationList = new ArrayList<>();
        for (long id : ids) {
            Annotation annotation = annotationLookup.get(id);
            if (annotation != null) {
                annotationList.add(annotation);
            }
        }
        return annotationList;
    }

    @Override
    public List<Annotation> queryAnnotations(RectF selectionArea) {
        selectionArea = annotationIndex.adjustQueryRect(selectionArea);
        return annotationsForIds(annotationIndex.queryAnnotationIds(selectionArea));
    }
}
