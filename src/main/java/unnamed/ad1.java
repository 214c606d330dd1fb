package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Stands for kotlin.collections.MapsKt (obfuscated name): k is mapOf(vararg pairs).
 */
public final class ad1 {

    private ad1() {
    }

    @SafeVarargs
    public static <K, V> Map<K, V> k(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }
}
