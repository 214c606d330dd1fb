package unnamed;

import kotlin.collections.CollectionsKt;

/**
 * Stands for kotlin.collections.CollectionsKt.collectionSizeOrDefault (under the names the code
 * calls): the size of a collection, else the default.
 */
public final class CollectionSizes {

    private CollectionSizes() {
    }

    public static <T> int collectionSizeOrDefault(Iterable<? extends T> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
