package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Stands for kotlin.collections.MapsKt.mapOf(pair) (ofPairs), merged under one name with a
 * compiler-outlined string concatenation (build joins its three parts).
 */
public final class MapUtil {

    private MapUtil() {
    }

    public static <K, V> Map<K, V> ofPairs(Pair<? extends K, ? extends V> pair) {
        return MapsKt.mapOf(pair);
    }

    public static String build(String first, String second, String third) {
        return first + second + third;
    }
}
