package unnamed;

import kotlin.collections.CollectionsKt;

/**
 * Stands for kotlin.collections.CollectionsKt.collectionSizeOrDefault (under the names the code
 * calls): the size of a collection, else the default.
 */
public final class CollectionSizeUtils {

    private CollectionSizeUtils() {
    }

    public static <T> int sizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
