package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Stands for kotlin.collections.MapsKt under the names the code calls: mapOf, mutableMapOf,
 * mapOfLinked (mutableMapOf, a LinkedHashMap) and toReadOnlyMap (toMap); each hands on to the real
 * function.
 */
public final class MapUtils {

    private MapUtils() {
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mutableMapOf(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mutableMapOf(pairs);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mapOfLinked(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mutableMapOf(pairs);
    }

    public static <K, V> Map<K, V> toReadOnlyMap(Map<? extends K, ? extends V> map) {
        return MapsKt.toMap(map);
    }
}
