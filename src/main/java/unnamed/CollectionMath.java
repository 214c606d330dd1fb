package unnamed;

import kotlin.collections.CollectionsKt;

/**
 * Stands for kotlin.collections.CollectionsKt.sum of an Iterable of Int (sumOfInt).
 */
public final class CollectionMath {

    private CollectionMath() {
    }

    public static int sum(Iterable<Integer> iterable) {
        return CollectionsKt.sumOfInt(iterable);
    }
}
