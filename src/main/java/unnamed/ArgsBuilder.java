package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.math.MathKt;

/**
 * Stands for kotlin.collections.MapsKt.mapOf(pair) (toMap, build) and kotlin.math.MathKt.roundToInt,
 * merged under one name.
 */
public class ArgsBuilder {

    protected ArgsBuilder() {
    }

    public static <K, V> Map<K, V> toMap(Pair<? extends K, ? extends V> pair) {
        return MapsKt.mapOf(pair);
    }

    public static <K, V> Map<K, V> build(Pair<? extends K, ? extends V> pair) {
        return MapsKt.mapOf(pair);
    }

    public static int roundToInt(float value) {
        return MathKt.roundToInt(value);
    }
}
