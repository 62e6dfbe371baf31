// Stand-in for the map SDK's annotation lookup (not served by any registry): annotations by their long id.
package collection;

import androidx.collection.LongSparseArray;

public class AnnotationLookup<T> extends LongSparseArray<T> {
}
