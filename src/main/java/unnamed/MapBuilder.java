package unnamed;

import android.content.ContentValues;

import java.util.List;

import androidx.core.content.ContentValuesKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Stands for kotlin.collections.CollectionsKt (listOf, mutableListOf, throwIndexOverflow,
 * throwCountOverflow) and androidx.core.content.ContentValuesKt (toContentValues is contentValuesOf),
 * merged under one name; each hands on to the real function.
 */
public final class MapBuilder {

    private MapBuilder() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    @SafeVarargs
    public static <T> List<T> mutableListOf(T... elements) {
        return CollectionsKt.mutableListOf(elements);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static void throwCountOverflow() {
        CollectionsKt.throwCountOverflow();
    }

    @SafeVarargs
    public static ContentValues toContentValues(Pair<String, ?>... pairs) {
        return ContentValuesKt.contentValuesOf(pairs);
    }
}
