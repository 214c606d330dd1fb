package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Stands for kotlin.jvm.internal.TypeIntrinsics (asMutable is asMutableCollection, the check
 * behind a cast to a MutableCollection) and kotlin.collections.CollectionsKt.toList, merged under
 * one name.
 */
public final class ContinuationChecks {

    private ContinuationChecks() {
    }

    public static Collection asMutable(Object collection) {
        return TypeIntrinsics.asMutableCollection(collection);
    }

    public static <T> List<T> toList(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }
}
