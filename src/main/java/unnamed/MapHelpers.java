package unnamed;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Stands for kotlin.collections.MapsKt.mapOf(key to value): mapOfEntry.
 */
public final class MapHelpers {

    private MapHelpers() {
    }

    public static <K, V> Map<K, V> mapOfEntry(K key, V value) {
        return MapsKt.mapOf(TuplesKt.to(key, value));
    }
}
