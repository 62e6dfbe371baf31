// Stand-in for the map SDK's annotation index (the renderer is not rebuilt): keeps each annotation's screen
// position; a query rectangle is widened by half a marker icon and answers the ids whose position lies in it.
package com.galvivio.sdk.maps;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.LinkedHashMap;
import java.util.Map;

class AnnotationIndex {

    private final float iconSize;
    private final Map<Long, PointF> positions = new LinkedHashMap<>();

    AnnotationIndex(float iconSize) {
        this.iconSize = iconSize;
    }

    void put(long id, PointF position) {
        positions.put(id, position);
    }

    RectF adjustQueryRect(RectF rect) {
        float half = iconSize / 2;
        return new RectF(rect.left - half, rect.top - half, rect.right + half, rect.bottom + half);
    }

    long[] queryAnnotationIds(RectF rect) {
        long[] found = new long[positions.size()];
        int n = 0;
        for (Map.Entry<Long, PointF> entry : positions.entrySet()) {
            PointF p = entry.getValue();
            if (p.x >= rect.left && p.x <= rect.right && p.y >= rect.top && p.y <= rect.bottom) {
                found[n++] = entry.getKey();
            }
        }
        long[] ids = new long[n];
        System.arraycopy(found, 0, ids, 0, n);
        return ids;
    }
}
